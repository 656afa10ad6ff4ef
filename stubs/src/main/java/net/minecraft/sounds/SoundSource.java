// Stand-in for Minecraft 1.20.1's net.minecraft.sounds.SoundSource: only the categories this mod names.
package net.minecraft.sounds;

public enum SoundSource {
    HOSTILE("hostile"),
    BLOCKS("block"),
    PLAYERS("player");

    private final String name;

    SoundSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
