/*
 * Covers setting up an arena and the checks around it: placing a core and receiving its bound key,
 * marking bounds with the wand, who may open the core dashboard, the start button's entry rules,
 * Edit Mode swapping spawn markers, and state surviving a server restart. Helpers place a core
 * from below, open it with an empty hand, press the start button two blocks east of CORE, and
 * click dashboard slots. Chat and action-bar text is read back through GameTestBase. click() acts
 * on whatever menu the last openCore() or other use left open, so each click sequence depends on
 * that earlier call.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilin.challengearena.arena.ArenaLinkedChests;
import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.menu.CoreDashboardMenu;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static net.minecraft.world.InteractionHand.MAIN_HAND;

class ArenaSetupTest extends GameTestBase {
    private static final BlockPos BUTTON = CORE.offset(2, 0, 0);

    /**
     * Lists the edit keys in the main inventory; keys(x).get(0) throws when there are none.
     */
    private static List<ItemStack> keys(ServerPlayer p) {
        return p.getInventory().items.stream().filter(s -> s.is(ModItems.ARENA_EDIT_KEY.get())).toList();
    }

    /**
     * Uses the core item on the block beneath at, so a core that is accepted ends up at at itself.
     */
    private static void placeCore(ServerPlayer p, BlockPos at) {
        hold(p, ModItems.ARENA_CORE.get());
        p.gameMode.useItemOn(MAIN_HAND, at.below());
    }

    private static void click(ServerPlayer p, int... slots) {
        for (int s : slots) p.containerMenu.m_150399_(s, 0, ClickType.PICKUP, p);
    }

    private static void openCore(ServerPlayer p) {
        // Empties the selected slot so the use reaches the core as an empty-hand click, not as the
        // use of a held item.
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        p.gameMode.useItemOn(MAIN_HAND, CORE);
    }

    private void press(ServerPlayer p) {
        // Clears chat first, so chat(p) afterwards holds only the button's reply.
        p.messages.clear();
        p.gameMode.useItemOn(MAIN_HAND, BUTTON);
    }

    private ArenaState arena() {
        return ArenaManager.get(level).getArena(CORE);
    }

    @Test
    void placingCoreGivesBoundKeyUnlessCancelled() {
        setUpArena("A");
        ServerPlayer b = player("B", 4.5, 65, 9.5);
        // This spot is outside A's arena, so the placement succeeds. It yields one key named and
        // tagged with the core position and the placer's UUID.
        BlockPos c = new BlockPos(4, 65, 10);
        placeCore(b, c);
        assertTrue(level.getBlockState(c).is(ModBlocks.ARENA_CORE.get()));
        ItemStack key = keys(b).get(0);
        assertEquals("Arena Key: 4, 65, 10", key.getHoverName().getString());
        assertEquals(c.asLong(), key.getTag().getLong("F3VS_BOUND_CORE_POS"));
        assertEquals(b.getUUID(), key.getTag().getUUID("F3VS_KEY_OWNER"));
        assertEquals("Bound Arena Key created for this Arena Core.", chat(b));
        // A core at (2, 65, 2), inside A's bounds, is cancelled: no block appears and no extra key
        // is given.
        placeCore(b, new BlockPos(2, 65, 2));
        assertTrue(level.getBlockState(new BlockPos(2, 65, 2)).isAir());
        assertEquals(1, keys(b).size());
    }

    @Test
    void wandSetsPositionsAndSavesBox() {
        floor();
        ServerPlayer p = player("A", 0.5, 65, 8.5);
        placeCore(p, CORE);
        level.setBlock(BOX_MIN, Blocks.f_50075_.defaultBlockState(), 3);
        hold(p, ModItems.ARENA_WAND.get());
        // Sneak-using the wand on the core before any position is set only prints a hint.
        p.setShiftKeyDown(true);
        p.gameMode.useItemOn(MAIN_HAND, CORE);
        p.setShiftKeyDown(false);
        // Breaking with the wand sets Position 1 and leaves the block at BOX_MIN standing; using
        // the wand on BOX_MAX sets Position 2.
        p.gameMode.destroyBlock(BOX_MIN);
        p.gameMode.useItemOn(MAIN_HAND, BOX_MAX);
        p.setShiftKeyDown(true);
        // The second sneak-use on the core stores the bounds in the arena state.
        p.gameMode.useItemOn(MAIN_HAND, CORE);
        assertEquals("Bound Arena Key created for this Arena Core.\nSet Position 1 and Position 2 first.\n"
                + "Arena Position 1 set: -6, 65, -6\nArena Position 2 set: 6, 70, 6\n"
                + "Arena bounds saved to this Arena Core.", chat(p));
        assertTrue(level.getBlockState(BOX_MIN).is(Blocks.f_50075_));
        assertEquals(BOX_MIN, arena().box.min);
        assertEquals(BOX_MAX, arena().box.max);
    }

    @Test
    void coreOpensDashboardOnlyForItsKeyOrSneakingOperator() {
        ServerPlayer a = setUpArena("A");
        openCore(a);
        assertEquals(CORE, ((CoreDashboardMenu) a.containerMenu).getCorePos());
        BlockPos c2 = new BlockPos(4, 65, 10);
        placeCore(a, c2);
        a.messages.clear();
        // A second core that has no bounds replies with a setup hint instead of opening a menu.
        a.gameMode.useItemOn(MAIN_HAND, c2);
        assertEquals("Arena is not configured. Use Arena Wand first.", chat(a));

        ServerPlayer b = player("B", -3.5, 65, 9.5);
        placeCore(b, new BlockPos(-4, 65, 10));
        // B tries A's core twice, first with only B's own key and then with a copy of A's key
        // placed in slot 5. Both attempts get the same refusal and no dashboard opens.
        openCore(b);
        b.getInventory().items.set(5, keys(a).get(0).copy());
        openCore(b);
        assertFalse(b.containerMenu instanceof CoreDashboardMenu);
        assertEquals("This Arena Core requires its own bound Arena Key.\n"
                + "This Arena Core requires its own bound Arena Key.", actionBar(b));

        ServerPlayer op = player("Op", 0.5, 65, 8.5);
        // An operator at level 2 who is sneaking opens the dashboard without any key.
        op.setPermissionLevel(2);
        op.setShiftKeyDown(true);
        op.gameMode.useItemOn(MAIN_HAND, CORE);
        assertTrue(op.containerMenu instanceof CoreDashboardMenu);
    }

    @Test
    void editKeyOnOtherBlockHints() {
        floor();
        ServerPlayer p = player("A", 0.5, 65, 0.5);
        hold(p, ModItems.ARENA_EDIT_KEY.get());
        p.gameMode.useItemOn(MAIN_HAND, new BlockPos(0, 64, 0));
        assertEquals("Use this key on Arena Core to open protected controls.", chat(p));
    }

    @Test
    void startButtonStartsOnlyWhenAllRulesPass() {
        ServerPlayer a = setUpArena("A");
        level.setBlock(new BlockPos(60, 65, 60), ModBlocks.ARENA_START_BUTTON.get().defaultBlockState(), 3);
        // A button with no configured core in range refuses with its own message.
        a.gameMode.useItemOn(MAIN_HAND, new BlockPos(60, 65, 60));
        assertEquals("No configured Arena Core found nearby.", chat(a));
        a.setPos(0.5, 65, 8.5);
        a.messages.clear();
        // At 0.5, 65, 8.5 the player is outside the box, so the start is refused.
        startRun(a);
        assertEquals("Stand inside the arena first.", chat(a));
        a.setPos(0.5, 65, 0.5);
        openCore(a);
        // Slot 12 turns Edit Mode on, which blocks the start; the second click on 12 turns it off
        // again.
        click(a, 12);
        press(a);
        assertEquals("Turn Edit Mode OFF before starting.", chat(a));
        click(a, 12);
        arena().settings.minPlayers = 2;
        press(a);
        assertEquals("Need at least 2 player(s).", chat(a));
        arena().settings.minPlayers = 1;
        // B standing inside exceeds the maximum of one player.
        ServerPlayer b = player("B", 1.5, 65, 1.5);
        press(a);
        assertEquals("Too many players. Max: 1", chat(a));
        // After slots 8 and 16 are clicked, the start waits until every player has pressed Ready.
        click(a, 8, 16);
        press(a);
        assertEquals("All players must press Ready.", chat(a));
        b.setPos(0.5, 65, 20.5);
        // With B moved out and slots 0 and 11 clicked, the start succeeds silently: chat is empty
        // and there is a Wave 1 boss bar, a title and a Get ready subtitle.
        click(a, 0, 11);
        press(a);
        assertEquals("", chat(a));
        assertEquals("Wave 1", bossBar(a));
        assertEquals(List.of("Wave 1"), titles(a));
        assertTrue(a.packets.stream().anyMatch(t -> t instanceof ClientboundSetSubtitleTextPacket s
                && s.getText().getString().equals("Get ready")));
    }

    @Test
    void editModeShowsAndHidesSpawnMarkers() {
        ServerPlayer a = setUpArena("A");
        BlockPos m = new BlockPos(3, 65, 3);
        level.setBlock(m, ModBlocks.SPAWN_MARKER.get().defaultBlockState(), 3);
        openCore(a);
        // Each toggle of Edit Mode swaps the marker at m between SPAWN_MARKER and
        // EDIT_SPAWN_MARKER.
        click(a, 12);
        assertTrue(level.getBlockState(m).is(ModBlocks.EDIT_SPAWN_MARKER.get()));
        click(a, 12);
        assertTrue(level.getBlockState(m).is(ModBlocks.SPAWN_MARKER.get()));
        assertEquals("Edit Mode ON\nEdit Mode OFF", chat(a));
    }

    @Test
    void arenasRecordsAndChestsOutliveRestart() {
        ServerPlayer a = setUpArena("A");
        startRun(a);
        // Leaving right after the start ends the run and records one attempt at wave 0 for A.
        a.setPos(0.5, 65, 20.5);
        ticks(1);
        a.setPos(0.5, 65, 0.5);
        BlockPos chest = CORE.offset(-2, 0, 0);
        hold(a, ModItems.REWARD_CHEST.get());
        a.gameMode.useItemOn(MAIN_HAND, chest.below());
        hold(a, ModItems.ARENA_CHEST_WAND.get());
        // Sneak-using the chest wand on the chest and then on the core links the two.
        a.setShiftKeyDown(true);
        a.gameMode.useItemOn(MAIN_HAND, chest);
        a.gameMode.useItemOn(MAIN_HAND, CORE);
        a.setShiftKeyDown(false);
        openCore(a);
        // After these clicks, the saved state has Edit Mode on, ready required with A ready, and
        // maxPlayers set to 4. server.save() writes all of it out.
        click(a, 11, 8, 16, 0, 12);
        server.save();

        // A new MinecraftServer on the same world folder reads back the bounds, settings,
        // leaderboard lines, chest link and chest block from disk.
        ServerLevel l2 = new MinecraftServer(gameDir.resolve("world")).overworld();
        ArenaManager m = ArenaManager.get(l2);
        ArenaState s = m.getArena(CORE);
        assertEquals(BOX_MAX, s.box.max);
        assertTrue(s.editMode && s.settings.requireReady && s.readyPlayers.contains(a.getUUID()));
        assertEquals(4, s.settings.maxPlayers);
        assertEquals(List.of("A - Wave 0 | Attempts: 1"), m.topLines());
        assertEquals(chest, ArenaLinkedChests.get(l2).getChest(CORE));
        assertTrue(l2.getBlockState(chest).is(ModBlocks.REWARD_CHEST.get()));
    }
}
