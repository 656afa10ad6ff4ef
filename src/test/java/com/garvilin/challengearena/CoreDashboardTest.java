/*
 * Tests the arena core's dashboard menu as a player uses it. The player opens the menu by using
 * the core with an empty hand, then clicks slots and reads back slot names, chat messages and
 * arena settings. Slots 0 and 8 move to the previous and next page, and the pages wrap around. The
 * cycle runs Main, presets, Reward Editor, Rules, then back to Main. Slots from 27 up are the
 * player's own inventory and move items as in any container. The tests cover the main-page
 * buttons, the quick presets, the reward editor with a placed reward chest, and the rule toggles.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaSettings;
import com.garvilin.challengearena.menu.CoreDashboardMenu;
import com.garvilin.challengearena.registry.ModItems;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class CoreDashboardTest extends GameTestBase {
    private static AbstractContainerMenu open(ServerPlayer p) {
        // The selected slot is emptied first, so using the core opens its menu instead of using a
        // held item.
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, CORE);
        return p.containerMenu;
    }

    private static String click(ServerPlayer p, int... slots) {
        p.messages.clear();
        // Chat is cleared before the clicks, which run in the given order. The returned text
        // therefore holds only the messages those clicks produced.
        for (int s : slots) p.containerMenu.m_150399_(s, 0, ClickType.PICKUP, p);
        return chat(p);
    }

    private static String name(AbstractContainerMenu m, int slot) {
        ItemStack s = m.getSlot(slot).m_7993_();
        // Slots without a custom name read as "", so empty slots and unnamed filler look the same.
        return s.hasCustomHoverName() ? s.getHoverName().getString() : "";
    }

    private ArenaSettings settings() {
        // The settings are looked up on every call because presets can replace the settings
        // object, as the preset test checks.
        return ArenaManager.get(level).getArena(CORE).settings;
    }

    @Test
    void pagesWrapShowTheirButtonsAndLeaveInventoryClicksAlone() {
        ServerPlayer p = setUpArena("Owner");
        AbstractContainerMenu m = open(p);
        assertTrue(m instanceof CoreDashboardMenu);
        // Slot 4 holds each page's title.
        assertEquals("Arena Core - Main", name(m, 4));
        // Previous from Main wraps round to the last page, Rules.
        click(p, 0);
        assertEquals("Arena Rules", name(m, 4));
        assertEquals("", name(m, 9));
        click(p, 8);
        // Next from Rules wraps back to Main, where slot 10 is the start button.
        assertEquals("Start Arena", name(m, 10));
        click(p, 8, 8);
        assertEquals("Reward Editor - no JSON needed", name(m, 4));
        assertEquals("Aqeeq weapons/armor rewards ON/OFF", name(m, 22));
        // Next from the Reward Editor reaches Rules, which has nothing in slot 22.
        click(p, 8);
        assertEquals("", name(m, 22));
        assertEquals("Previous Page", name(m, 0));
        assertEquals("Next Page", name(m, 8));
        assertTrue(m.getSlot(1).m_7993_().is(Items.f_42183_));

        // Menu slot 27 is inventory slot 9 and slot 28 is inventory slot 10. The five items are
        // picked up from 27, stay carried after clicking dashboard slot 2, then are put down in
        // 28.
        p.getInventory().items.set(9, new ItemStack(Items.f_42412_, 5));
        click(p, 27);
        assertEquals(5, m.getCarried().getCount());
        assertTrue(p.getInventory().items.get(9).isEmpty());
        click(p, 2);
        assertEquals(5, m.getCarried().getCount());
        click(p, 28);
        assertTrue(m.getCarried().isEmpty());
        assertEquals(5, p.getInventory().items.get(10).getCount());
    }

    @Test
    void mainPageButtons() {
        ServerPlayer p = setUpArena("Owner");
        open(p);
        // Slot 11 toggles ready state on and off.
        assertEquals("Ready", click(p, 11));
        assertEquals("Not Ready", click(p, 11));
        String s = click(p, 13);
        // Slot 13 prints a summary of the settings, including the reward editor wave, which starts
        // at 10.
        assertTrue(s.startsWith("Mode=Default Preset=mixed Rewards=Default Aqeeq=ON\nReward Editor Wave: 10 |"), s);
        // Slot 14 reports when no run is active, and slot 15 reports how many arenas it stopped.
        assertEquals("No active arena.", click(p, 14));
        assertEquals("Stopped arenas: 0", click(p, 15));
        assertEquals("F3VS leaderboard reset.", click(p, 16));
        // Slot 10 starts the run, which sends the Wave 1 title.
        click(p, 10);
        assertTrue(ArenaManager.get(level).getArena(CORE).active);
        assertEquals(List.of("Wave 1"), titles(p));
        // With a run active, slot 14 prints nothing, and slot 15 then stops one arena.
        assertEquals("", click(p, 14));
        assertEquals("Stopped arenas: 1", click(p, 15));
        assertFalse(ArenaManager.get(level).getArena(CORE).active);
    }

    @Test
    void quickPresetsSetTheirValues() {
        ServerPlayer p = setUpArena("Owner");
        open(p);
        // Next page from Main: the quick presets, with slots 10 to 16 each applying one named
        // preset.
        click(p, 8);
        assertEquals("Preset applied: easy | Aqeeq OFF", click(p, 10));
        assertEquals("undead", settings().enemyPreset);
        assertEquals(20, settings().timeBetweenWaves);
        assertEquals("Preset applied: normal | Aqeeq OFF", click(p, 11));
        assertEquals(1.0, settings().healthMultiplier);
        assertEquals("Preset applied: hard | Aqeeq ON", click(p, 12));
        assertEquals(1.45, settings().rewardMultiplier);
        assertEquals("Preset applied: nightmare | Aqeeq ON", click(p, 13));
        assertEquals("nether", settings().enemyPreset);
        assertEquals("Preset applied: bossrush | Aqeeq ON", click(p, 14));
        assertEquals("boss_rush", settings().enemyPreset);
        assertEquals(5, settings().timeBetweenWaves);
        assertEquals("Preset applied: loot | Aqeeq OFF", click(p, 15));
        assertEquals(1.8, settings().rewardMultiplier);
        assertEquals("Preset applied: server | Aqeeq ON", click(p, 16));
        assertEquals(4, settings().maxPlayers);
        assertTrue(settings().requireReady && settings().customMode);
        // The old object is kept so the check below can show that slot 9 installs a new settings
        // object.
        ArenaSettings old = settings();
        assertEquals("Preset: Default F3VS. Aqeeq rewards enabled.", click(p, 9));
        // The default preset turns off ready checks and custom mode and allows one player.
        assertTrue(old != settings() && !settings().requireReady && !settings().customMode);
        assertEquals(1, settings().maxPlayers);
    }

    @Test
    void rewardEditorWaveSaveClearAndSwitches() {
        ServerPlayer p = setUpArena("Owner");
        open(p);
        // Two pages forward reaches the Reward Editor.
        click(p, 8, 8);
        // Traced from wave 10: slot 9 gives 1, and slot 10 leaves it at 1, so 1 is the floor. Slot
        // 13 adds 10 to give 11, and slot 12 adds 1 to give 12.
        assertEquals("Reward editor wave: 1", click(p, 9));
        assertEquals("Reward editor wave: 1", click(p, 10));
        assertEquals("Reward editor wave: 11", click(p, 13));
        assertEquals("Reward editor wave: 12", click(p, 12));
        // Saving with no reward items still records wave 12 and turns custom rewards on.
        assertEquals("Saved 0 reward item(s) for Wave 12. Custom Rewards ON.", click(p, 14));

        // Two pages back from the editor reaches Main, then Main's slot 12 is clicked.
        click(p, 0, 0, 12);
        hold(p, ModItems.REWARD_CHEST.get());
        // The reward chest goes on the floor inside the box, at (-5, 65, -5). Using it with an
        // empty hand then opens its container, not the dashboard.
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, BOX_MIN.offset(1, -1, 1));
        p.getInventory().items.set(p.getInventory().selected, ItemStack.EMPTY);
        p.gameMode.useItemOn(InteractionHand.MAIN_HAND, BOX_MIN.offset(1, 0, 1));
        p.getInventory().items.set(9, new ItemStack(Items.f_42415_, 3));
        p.getInventory().items.set(10, new ItemStack(Items.f_42417_, 2));
        assertFalse(p.containerMenu instanceof CoreDashboardMenu);
        // Each stack is picked up from an inventory slot and put down in chest slot 0, then slot
        // 1.
        click(p, 27, 0, 28, 1);
        open(p);
        click(p, 8, 8);
        assertEquals("Saved 2 reward item(s) for Wave 12. Custom Rewards ON.", click(p, 14));
        var r = settings().customWaves.get(12).rewards;
        // Saved rewards keep the chest's slot order.
        assertEquals("[3 diamond, 2 gold_ingot]", r.stream().map(e -> e.toStack().toString()).toList().toString());
        assertEquals("Cleared custom rewards for Wave 12", click(p, 15));
        assertTrue(settings().customWaves.get(12).rewards.isEmpty());
        assertEquals("customRewards: OFF", click(p, 16));
        assertEquals("customRewards: ON", click(p, 16));
        // Aqeeq rewards start ON, as the main summary showed, so one click turns them off.
        assertEquals("aqeeq: OFF", click(p, 22));
    }

    @Test
    void rulesToggleTheirSettings() {
        ServerPlayer p = setUpArena("Owner");
        open(p);
        click(p, 0);
        // Seven toggles in one sequence. The loot and xp messages report the disable flags, which
        // end up false.
        assertEquals("build: ON\nbreak: ON\nplace: ON\nexplosion: ON\nboundary: ON\nloot: OFF\nxp: OFF",
                click(p, 10, 11, 12, 13, 14, 15, 16));
        ArenaSettings s = settings();
        assertTrue(s.allowBuilding && s.allowBreaking && s.allowPlacingDuringWaves && s.allowExplosions && s.showBoundary);
        assertFalse(s.disableMobLoot || s.disableMobXp);
        // A second click flips a rule back.
        assertEquals("build: OFF", click(p, 10));
    }
}
