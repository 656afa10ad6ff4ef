/*
 * Client-only mod-bus handler that registers the fallen champion entity type's renderer, building
 * a FallenChampionRenderer from each renderer context.
 */
package com.garvilin.challengearena.client;

import com.garvilin.challengearena.registry.ModEntities;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class FallenChampionClientEvents {
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.FALLEN_CHAMPION.get(), FallenChampionRenderer::new);
    }
}
