/*
 * Declares block entity types for the leaderboard, reward chest and champion statue blocks in a
 * DeferredRegister under the f3vs_challenge_arena namespace. Each type is built inside a supplier
 * that Forge runs only when it fills the block entity type registry, which happens after blocks
 * exist. That order is what lets the ModBlocks get() calls inside these suppliers resolve.
 * BLOCK_ENTITIES must stay above the three fields, because static fields initialize in textual
 * order and each register call goes through it.
 */
package com.garvilin.challengearena.registry;

import com.garvilin.challengearena.blockentity.ChampionStatueBlockEntity;
import com.garvilin.challengearena.blockentity.LeaderboardBlockEntity;
import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "f3vs_challenge_arena");

    /**
     * Each type binds one constructor reference to exactly one block. The path 'leaderboard' also
     * appears in ModBlocks and ModItems, which works because each registry keeps its own ids.
     */
    public static final RegistryObject<BlockEntityType<LeaderboardBlockEntity>> LEADERBOARD =
            BLOCK_ENTITIES.register("leaderboard", () ->
                    BlockEntityType.Builder.m_155273_(LeaderboardBlockEntity::new,
                            ModBlocks.LEADERBOARD.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<RewardChestBlockEntity>> REWARD_CHEST =
            BLOCK_ENTITIES.register("reward_chest", () ->
                    BlockEntityType.Builder.m_155273_(RewardChestBlockEntity::new,
                            ModBlocks.REWARD_CHEST.get()).m_58966_(null));

    public static final RegistryObject<BlockEntityType<ChampionStatueBlockEntity>> CHAMPION_STATUE =
            BLOCK_ENTITIES.register("champion_statue", () ->
                    BlockEntityType.Builder.m_155273_(ChampionStatueBlockEntity::new,
                            ModBlocks.CHAMPION_STATUE.get()).m_58966_(null));
}
