// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.storage.LevelResource: only what this mod calls.
package net.minecraft.world.level.storage;

/** A named place inside the world folder; the server resolves it against that folder. */
public class LevelResource {
    /** The world folder itself (ROOT). */
    public static final LevelResource f_78182_ = new LevelResource(".");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
