// Stand-in for Minecraft 1.20.1's net.minecraft.core.registries.BuiltInRegistries: only the creative tab registry.
package net.minecraft.core.registries;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

public class BuiltInRegistries {
    /** Filled by CreativeModeTabs (vanilla tabs) and by DeferredRegisters of Registries.f_279569_. */
    public static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TAB = new ForgeRegistry<>(Registries.CREATIVE_MODE_TAB);
}
