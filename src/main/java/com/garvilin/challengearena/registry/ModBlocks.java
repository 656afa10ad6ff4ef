/*
 * Registers the mod's eight blocks in a DeferredRegister under the f3vs_challenge_arena namespace,
 * each created by a supplier that runs when Forge fills the block registry. Seven of them start
 * from BlockBehaviour.Properties.m_284310_() and chain per-block values; CHAMPION_STATUE starts
 * from Blocks.f_50075_ instead. Other registers reach these blocks through the returned
 * RegistryObjects, whose get() only works after block registration. BLOCKS comes first because
 * every later static initializer registers through it.
 */
package com.garvilin.challengearena.registry;

import com.garvilin.challengearena.block.ArenaCoreBlock;
import com.garvilin.challengearena.block.ArenaEditSpawnMarkerBlock;
import com.garvilin.challengearena.block.ArenaHiddenSpawnMarkerBlock;
import com.garvilin.challengearena.block.ArenaLeaderboardBlock;
import com.garvilin.challengearena.block.ArenaLeaderboardPartBlock;
import com.garvilin.challengearena.block.ArenaRewardChestBlock;
import com.garvilin.challengearena.block.ArenaStartButtonBlock;
import com.garvilin.challengearena.block.ChampionStatueBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "f3vs_challenge_arena");

    /**
     * The m_60953_ lambda ignores its state argument and returns 10, so every state of this block
     * gets the same value. The other blocks follow the same pattern with their own constants, from
     * 0 up to 12.
     */
    public static final RegistryObject<Block> ARENA_CORE = BLOCKS.register("arena_core",
            () -> new ArenaCoreBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(8.0f, 1200.0f)
                    .m_60999_()
                    .m_60953_(state -> 10)
                    .m_60918_(net.minecraft.world.level.block.SoundType.f_154654_)));

    public static final RegistryObject<Block> ARENA_START_BUTTON = BLOCKS.register("arena_start_button",
            () -> new ArenaStartButtonBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(3.0f, 1200.0f)
                    .m_60955_()
                    .m_60953_(state -> 6)
                    .m_60918_(net.minecraft.world.level.block.SoundType.f_56725_)));

    /**
     * LEADERBOARD and LEADERBOARD_PART are configured with identical chained values, and only the
     * block class differs. Of the two, only LEADERBOARD has a block entity type in
     * ModBlockEntities and an item in ModItems.
     */
    public static final RegistryObject<Block> LEADERBOARD = BLOCKS.register("leaderboard",
            () -> new ArenaLeaderboardBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(4.0f, 1200.0f)
                    .m_60955_()
                    .m_60953_(state -> 8)
                    .m_60918_(net.minecraft.world.level.block.SoundType.f_154663_)));

    // Supporting part of the leaderboard. Not shown in the creative tab.
    public static final RegistryObject<Block> LEADERBOARD_PART = BLOCKS.register("leaderboard_part",
            () -> new ArenaLeaderboardPartBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283757_)
                    .m_60913_(4.0f, 1200.0f)
                    .m_60955_()
                    .m_60953_(state -> 8)
                    .m_60918_(net.minecraft.world.level.block.SoundType.f_154663_)));

    /**
     * SPAWN_MARKER is the only block here that calls m_60996_, and the only m_284310_ chain
     * without an m_60918_ sound call; its m_60953_ value is 0. ModItems gives it no item of its
     * own, because the 'spawn_marker' item wraps EDIT_SPAWN_MARKER.
     */
    public static final RegistryObject<Block> SPAWN_MARKER = BLOCKS.register("spawn_marker",
            () -> new ArenaHiddenSpawnMarkerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283808_)
                    .m_60913_(0.2f, 1200.0f)
                    .m_60910_()
                    .m_60955_()
                    .m_60996_()
                    .m_60953_(state -> 0)));

    /**
     * EDIT_SPAWN_MARKER shares the m_60910_ and m_60955_ calls with SPAWN_MARKER. It takes
     * ARENA_CORE's map color and sound constants, and it has the highest m_60953_ value in this
     * file, 12.
     */
    public static final RegistryObject<Block> EDIT_SPAWN_MARKER = BLOCKS.register("edit_spawn_marker",
            () -> new ArenaEditSpawnMarkerBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283889_)
                    .m_60913_(2.0f, 1200.0f)
                    .m_60910_()
                    .m_60955_()
                    .m_60953_(state -> 12)
                    .m_60918_(net.minecraft.world.level.block.SoundType.f_154654_)));

    /**
     * REWARD_CHEST reuses ARENA_START_BUTTON's map color and sound constants; its block entity
     * type is REWARD_CHEST in ModBlockEntities.
     */
    public static final RegistryObject<Block> REWARD_CHEST = BLOCKS.register("reward_chest",
            () -> new ArenaRewardChestBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283913_)
                    .m_60913_(4.0f, 1200.0f)
                    .m_60955_()
                    .m_60953_(state -> 7)
                    .m_60918_(net.minecraft.world.level.block.SoundType.f_56725_)));

    /**
     * Unlike the others, this chain starts from Blocks.f_50075_, so no map color or sound call
     * appears here. Its second m_60913_ argument is 6.0f, where every other block passes 1200.0f.
     */
    public static final RegistryObject<Block> CHAMPION_STATUE = BLOCKS.register("champion_statue",
            () -> new ChampionStatueBlock(BlockBehaviour.Properties.m_60926_(net.minecraft.world.level.block.Blocks.f_50075_)
                    .m_60955_()
                    .m_60913_(3.0f, 6.0f)));
}
