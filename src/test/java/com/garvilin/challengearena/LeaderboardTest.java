/*
 * Tests the leaderboard block's 3x2 panel and the champion statue. place sets a player three
 * blocks south of a spot, facing north, who places the item on a supporting block. A board placed
 * that way faces south and fills five part blocks. parts reads their PART values in a fixed cell
 * order, giving -1 where no part is. run makes one leaderboard record by starting a run and at
 * once stepping out of the box. The refresh tests count ticks to show that boards and statues
 * update on a 100-tick step. Boards placed away from the player keep their never-refreshed
 * "Waiting..." lines.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilin.challengearena.block.ArenaLeaderboardPartBlock;
import com.garvilin.challengearena.blockentity.ChampionStatueBlockEntity;
import com.garvilin.challengearena.blockentity.LeaderboardBlockEntity;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class LeaderboardTest extends GameTestBase {
    /**
     * Board position 20 blocks east of the arena's centre, clear of the box and the core.
     */
    private static final BlockPos B = new BlockPos(20, 65, 0);
    private static final List<String> EMPTY = List.of("Arena Champions", "1. Waiting...", "2. Waiting...", "3. Waiting...");
    private static final List<String> ONE = List.of("Arena Champions", "1. Run - Wave 0 | Attempts: 1", "2. ---", "3. ---");

    /** A player facing north places item on an iron block at pos.below(). */
    private ServerPlayer place(Item item, BlockPos pos) {
        level.setBlock(pos.below(), Blocks.f_50075_.defaultBlockState(), 3);
        ServerPlayer p = player("Placer", pos.getX() + 0.5, pos.getY(), pos.getZ() + 3.5);
        // Yaw 180 turns the player north, toward the board spot.
        p.setYRot(180);
        hold(p, item);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos.below());
        return p;
    }

    /** The five parts of the board at b (facing south): their PART numbers, -1 where none is. */
    private List<Integer> parts(BlockPos b) {
        // Cell order: bottom right, bottom left, top right, top middle, top left. A whole panel
        // therefore reads 0 to 4.
        BlockPos[] cells = {b.offset(1, 0, 0), b.offset(-1, 0, 0), b.offset(1, 1, 0), b.above(), b.offset(-1, 1, 0)};
        return Arrays.stream(cells).map(level::getBlockState)
                .map(s -> s.is(ModBlocks.LEADERBOARD_PART.get()) ? s.getValue(ArenaLeaderboardPartBlock.PART) : -1).toList();
    }

    private List<String> lines(BlockPos b) {
        // List.copyOf snapshots the lines, so a comparison sees them as they were when read.
        return List.copyOf(((LeaderboardBlockEntity) level.getBlockEntity(b)).getLines());
    }

    /** A run that ends at once with its owner leaving the box: one record, "Run", wave 0. */
    private ServerPlayer run() {
        ServerPlayer p = setUpArena("Run");
        startRun(p);
        ticks(2);
        // z 20.5 is outside the box, which ends at z 6, so the run ends at wave 0 after one
        // attempt.
        p.setPos(0.5, 65, 20.5);
        ticks(2);
        return p;
    }

    @Test
    void placingBuildsPanelFacingPlayerOrRefusesBlockedSpace() {
        place(ModItems.LEADERBOARD.get(), B);
        assertEquals(Direction.SOUTH, level.getBlockState(B).getValue(HorizontalDirectionalBlock.f_54117_));
        assertEquals(List.of(0, 1, 2, 3, 4), parts(B));
        assertEquals(Direction.SOUTH, level.getBlockState(B.offset(1, 0, 0)).getValue(HorizontalDirectionalBlock.f_54117_));
        BlockPos c = B.offset(10, 0, 0);
        // A block in the top-left cell leaves no room for the panel.
        level.setBlock(c.offset(-1, 1, 0), Blocks.f_50075_.defaultBlockState(), 3);
        ServerPlayer p = place(ModItems.LEADERBOARD.get(), c);
        assertEquals("Leaderboard needs clear 3x2 space.", chat(p));
        // A refused placement leaves neither the board nor any part.
        assertTrue(level.getBlockState(c).isAir());
        assertEquals(List.of(-1, -1, -1, -1, -1), parts(c));
    }

    @Test
    void boardClickRepairsAndWritesTopThreePartClickOnlyPrints() {
        ServerPlayer p = place(ModItems.LEADERBOARD.get(), B);
        run();
        BlockState s = level.getBlockState(B.above());
        // The top-middle part is set to PART 5 instead of 3, giving a damaged panel to repair.
        level.setBlock(B.above(), s.setValue(ArenaLeaderboardPartBlock.PART, 5), 3);
        p.messages.clear();
        // Clicking a part only prints the champions and leaves the damaged part as it is.
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, B.offset(1, 0, 0));
        assertEquals("===== Arena Champions =====\nRun - Wave 0 | Attempts: 1\n"
                + "Renderer board active: text updates when right-clicked.", chat(p));
        assertEquals(List.of(0, 1, 2, 5, 4), parts(B));
        p.messages.clear();
        // Clicking the board itself rebuilds the parts and writes its top-three lines.
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, B);
        assertTrue(chat(p).startsWith("Leaderboard repaired into renderer 3x2 panel.\n===== Arena Champions =====\n"
                + "Run - Wave 0 | Attempts: 1"), chat(p));
        assertEquals(List.of(0, 1, 2, 3, 4), parts(B));
        assertEquals(ONE, lines(B));
    }

    @Test
    void breakingAPartOrTheBoardRemovesThePanel() {
        ServerPlayer p = place(ModItems.LEADERBOARD.get(), B);
        // Breaking one part removes the board and every other part.
        p.gameMode.destroyBlock(B.offset(-1, 1, 0));
        assertTrue(level.getBlockState(B).isAir());
        assertEquals(List.of(-1, -1, -1, -1, -1), parts(B));
        place(ModItems.LEADERBOARD.get(), B);
        p.gameMode.destroyBlock(B);
        assertEquals(List.of(-1, -1, -1, -1, -1), parts(B));
    }

    @Test
    void boardsNearPlayersRefreshEvery100Ticks() {
        // far is 60 blocks east of the player spot. high is right above it but 13 blocks up.
        // Neither gets refreshed, while B, about 28 blocks away at the same height, does.
        BlockPos far = B.offset(40, 0, 20), high = new BlockPos(0, 78, 20);
        place(ModItems.LEADERBOARD.get(), B).setPos(0.5, 65, 20.5);
        place(ModItems.LEADERBOARD.get(), far).setPos(0.5, 65, 20.5);
        place(ModItems.LEADERBOARD.get(), high).setPos(0.5, 65, 20.5);
        ServerPlayer p = run();
        // Polls up to 100 ticks for B's first refresh after the run is recorded.
        for (int i = 0; i < 100 && !lines(B).equals(ONE); i++) ticks(1);
        assertEquals(ONE, lines(B));
        assertEquals(EMPTY, lines(far));
        assertEquals(EMPTY, lines(high));
        p.setPermissionLevel(2);
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena leaderboard reset");
        // After the reset, B keeps its old lines for 99 ticks and changes on the 100th. That shows
        // the 100-tick refresh step.
        ticks(99);
        assertEquals(ONE, lines(B));
        ticks(1);
        // A refreshed empty board says "No champions yet", unlike a never-refreshed board's
        // "Waiting...".
        assertEquals(List.of("Arena Champions", "1. No champions yet", "2. ---", "3. ---"), lines(B));
    }

    @Test
    void statueTakesTopNameEvery100TicksAndKeepsIt() {
        run();
        place(ModItems.CHAMPION_STATUE.get(), B);
        // A statue placed after the run picks up the top name only on the 100th tick.
        ticks(99);
        assertEquals("", ((ChampionStatueBlockEntity) level.getBlockEntity(B)).getChampionName());
        ticks(1);
        assertEquals("Run", ((ChampionStatueBlockEntity) level.getBlockEntity(B)).getChampionName());
        server.save();
        // Reading the saved world in a new server shows that the statue keeps the name.
        level = new MinecraftServer(gameDir.resolve("world")).overworld();
        assertEquals("Run", ((ChampionStatueBlockEntity) level.getBlockEntity(B)).getChampionName());
    }
}
