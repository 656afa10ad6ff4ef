/*
 * Entry point of the mod, loaded through the @Mod annotation. Its constructor does all setup in
 * one pass. It hands the mod's entity, block, item, creative tab, menu and block entity registries
 * to the mod event bus, registers the common config spec, and subscribes one ArenaEvents instance
 * to the global Forge event bus.
 */
package com.garvilin.challengearena;

import com.garvilin.challengearena.config.F3VSCommonConfig;
import com.garvilin.challengearena.events.ArenaEvents;
import com.garvilin.challengearena.registry.ModBlockEntities;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModCreativeTab;
import com.garvilin.challengearena.registry.ModEntities;
import com.garvilin.challengearena.registry.ModItems;
import com.garvilin.challengearena.registry.ModMenus;
import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(F3VSChallengeArena.MOD_ID)
public class F3VSChallengeArena {
    public static final String MOD_ID = "f3vs_challenge_arena";
    public static final Logger LOGGER = LogUtils.getLogger();

    public F3VSChallengeArena() {
        LOGGER.info("F3VS Challenge Arena v0.3.0-final loaded");

        // Registries go on the mod-specific bus, while gameplay listeners go on
        // MinecraftForge.EVENT_BUS below.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModEntities.register(modBus);
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModCreativeTab.TABS.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);

        // The COMMON config is read from the named toml file and checked against
        // F3VSCommonConfig.SPEC.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, F3VSCommonConfig.SPEC, "f3vs-challenge-arena-common.toml");
        MinecraftForge.EVENT_BUS.register(new ArenaEvents());
    }
}
