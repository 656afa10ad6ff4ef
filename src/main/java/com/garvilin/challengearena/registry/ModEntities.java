/*
 * Registers the single 'fallen_champion' entity type in the MONSTER category, with
 * FallenChampionEntity::new as its factory. register(bus) attaches ENTITIES to the given event
 * bus. That call must happen before Forge fires registry events, otherwise the supplier never runs
 * and FALLEN_CHAMPION never resolves.
 */
package com.garvilin.challengearena.registry;

import com.garvilin.challengearena.entity.FallenChampionEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "f3vs_challenge_arena");

    public static final RegistryObject<EntityType<FallenChampionEntity>> FALLEN_CHAMPION = ENTITIES.register(
            "fallen_champion",
            () -> EntityType.Builder.m_20704_(FallenChampionEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6f, 1.95f)
                    .m_20702_(10)
                    .m_20712_("fallen_champion")
    );

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
    }
}
