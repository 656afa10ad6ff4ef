// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: the mod being loaded and its configs.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
    /** The mod the loader works on now; after loading, the last mod loaded. */
    private static ModLoadingContext current;

    private final String modId;
    private final FMLJavaModLoadingContext extension;
    final List<ModConfig> configs = new ArrayList<>();

    ModLoadingContext(String modId, FMLJavaModLoadingContext extension) {
        this.modId = modId;
        this.extension = extension;
    }

    /**
     * One static context serves all threads, and it throws while no mod is set. Forge keeps a
     * context per thread, and its get() never throws.
     */
    public static ModLoadingContext get() {
        if (current == null) throw new IllegalStateException("No mod is being loaded (call ModLoader.loadMods first)");
        return current;
    }

    static void setCurrent(ModLoadingContext context) {
        current = context;
    }

    @SuppressWarnings("unchecked")
    public <T> T extension() {
        return (T) extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, modId, fileName));
    }
}
