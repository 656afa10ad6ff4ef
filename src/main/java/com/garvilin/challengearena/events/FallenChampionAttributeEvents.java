/*
 * Registers the Fallen Champion's attribute set on the mod event bus during
 * EntityAttributeCreationEvent. Forge needs this so the entity type has attributes such as health
 * when it is created.
 */
package com.garvilin.challengearena.events;

import com.garvilin.challengearena.entity.FallenChampionEntity;
import com.garvilin.challengearena.registry.ModEntities;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "f3vs_challenge_arena", bus = Mod.EventBusSubscriber.Bus.MOD)
public class FallenChampionAttributeEvents {
    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(ModEntities.FALLEN_CHAMPION.get(), FallenChampionEntity.createAttributes().build());
    }
}
