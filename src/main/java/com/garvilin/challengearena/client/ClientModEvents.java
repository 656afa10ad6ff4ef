/*
 * Client-only mod-bus handlers that link the mod's menus and block entities to their client views.
 * During client setup, each menu type is bound to a factory for its screen. When the renderer
 * event fires, the leaderboard, champion statue and reward chest block entity types are bound to
 * their renderer constructors.
 */
package com.garvilin.challengearena.client;

import com.garvilin.challengearena.registry.ModBlockEntities;
import com.garvilin.challengearena.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The bindings are queued through enqueueWork instead of running directly inside the event
        // handler.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(ModMenus.CORE_DASHBOARD.get(), (menu, inventory, title) -> new CoreDashboardScreen(menu, inventory, title));
            MenuScreens.m_96206_(ModMenus.REWARD_CHEST.get(), (menu, inventory, title) -> new RewardChestScreen(menu, inventory, title));
        });
    }

    @SubscribeEvent
    public static void registerBlockEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each constructor reference receives the provider context; LeaderboardRenderer takes it
        // but does not use it.
        event.registerBlockEntityRenderer(ModBlockEntities.LEADERBOARD.get(), LeaderboardRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.CHAMPION_STATUE.get(), ChampionStatueRenderer::new);
        event.registerBlockEntityRenderer(ModBlockEntities.REWARD_CHEST.get(), RewardChestRenderer::new);
    }
}
