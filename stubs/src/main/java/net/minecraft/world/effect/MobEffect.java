// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect: an effect kind (its workings are not rebuilt).
package net.minecraft.world.effect;

public class MobEffect {
    private final int color;

    protected MobEffect(int color) {
        this.color = color;
    }

    public int getColor() { return color; }
}
