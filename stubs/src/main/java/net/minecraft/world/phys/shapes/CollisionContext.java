// Stand-in for Minecraft 1.20.1's net.minecraft.world.phys.shapes.CollisionContext: only what this mod and the stand-in call.
package net.minecraft.world.phys.shapes;

/** Who asks for a shape; the stand-in only has the context of no entity. */
public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
