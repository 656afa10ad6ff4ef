/*
 * Tests how an arena guards its blocks: breaking and placing during a run, Edit Mode while idle,
 * the core's own lock, explosions and fire. Each test builds an arena through the GameTestBase
 * helpers (setUpArena, startRun, ticks, hold). It then drives the server player's gameMode
 * directly and reads the result back with at() or with the newest action-bar text from last().
 * Permission level and dashboard clicks are changed partway through, so the order of steps
 * matters: a refusal is checked first, then the same action is repeated after the change.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class ArenaProtectionTest extends GameTestBase {
    /**
     * IN is where arenaWithBlock puts a block to be broken. FLOOR is a y 64 block that placements
     * are aimed at, so whatever place() puts down lands at (3, 65, 3).
     */
    static final BlockPos IN = new BlockPos(2, 65, 2), FLOOR = new BlockPos(3, 64, 3);
    static final InteractionHand MH = InteractionHand.MAIN_HAND;

    /**
     * Returns the text of the newest action-bar message, or an empty string when there is none.
     * Older messages stay in the list, which is why the heat loop clears it before each check.
     */
    private static String last(ServerPlayer p) {
        List<Component> l = p.actionBar;
        return l.isEmpty() ? "" : l.get(l.size() - 1).getString();
    }

    /**
     * Uses the held item on CORE to open the dashboard. It then passes each given slot, in order,
     * with ClickType.PICKUP to whatever containerMenu is open after that use.
     */
    private void dash(ServerPlayer p, int... slots) {
        p.gameMode.useItemOn(MH, CORE);
        for (int s : slots) p.containerMenu.m_150399_(s, 0, ClickType.PICKUP, p);
    }

    private Block at(BlockPos pos) {
        return level.getBlockState(pos).getBlock();
    }

    /**
     * Success means only that the block above on is no longer air. The check is meaningful only if
     * that space was air beforehand; a block that lands anywhere else counts as a failure.
     */
    private boolean place(ServerPlayer p, Item item, BlockPos on) {
        hold(p, item);
        p.gameMode.useItemOn(MH, on);
        return !level.getBlockState(on.above()).isAir();
    }

    /**
     * Empties the hand after setup so that later destroyBlock calls are not made with a held item
     * or wand.
     */
    private ServerPlayer arenaWithBlock() {
        ServerPlayer p = setUpArena("Owner");
        level.setBlock(IN, Blocks.f_50075_.defaultBlockState(), 3);
        hold(p, Items.AIR);
        return p;
    }

    @Test
    void runningArenaRefusesBuildingAndHeatUnlessAllowed() {
        ServerPlayer p = arenaWithBlock();
        startRun(p);
        assertTrue(ArenaManager.get(level).getArena(CORE).active);
        assertFalse(p.gameMode.destroyBlock(IN));
        assertEquals("Arena rule: breaking is OFF.", last(p));
        // The floor block is refused as well. Only the return value is checked here, not the
        // message.
        assertFalse(p.gameMode.destroyBlock(FLOOR));
        assertFalse(place(p, ModItems.SPAWN_MARKER.get(), FLOOR));
        assertEquals("Arena rule: placing is OFF.", last(p));
        // Flint and steel, a fire charge and a lava bucket each get the generic interaction
        // message, not the placing one. The action bar is cleared each round so a stale message
        // cannot pass the check.
        for (Item heat : List.of(Items.FLINT_AND_STEEL, Items.FIRE_CHARGE, Items.LAVA_BUCKET)) {
            p.actionBar.clear();
            assertFalse(place(p, heat, FLOOR));
            assertEquals("Arena protected: interaction blocked.", last(p));
        }
        // Permission level 2 lets the same placement through during the run, along with breaking
        // the marker it placed. That break empties FLOOR.above() again for the later place() call.
        p.setPermissionLevel(2);
        assertTrue(place(p, ModItems.SPAWN_MARKER.get(), FLOOR));
        assertTrue(p.gameMode.destroyBlock(FLOOR.above()));
        p.setPermissionLevel(0);
        // Back at level 0, the player clicks dashboard slots 0, 11 and 12. After that, the break
        // at IN succeeds with its own confirmation text and placing works again.
        dash(p, 0, 11, 12);
        assertTrue(p.gameMode.destroyBlock(IN));
        assertEquals("Arena break allowed.", last(p));
        assertTrue(place(p, ModItems.SPAWN_MARKER.get(), FLOOR));
    }

    @Test
    void idleArenaBuildsOnlyInEditModeWithKey() {
        ServerPlayer p = arenaWithBlock();
        ServerPlayer g = player("Guest", 0.5, 65, 1.5);
        // Being idle is not enough: without Edit Mode the owner is still refused.
        assertFalse(p.gameMode.destroyBlock(IN));
        assertEquals("Arena protected: Edit Mode OFF.", last(p));
        assertFalse(place(p, ModItems.SPAWN_MARKER.get(), FLOOR));
        p.actionBar.clear();
        assertFalse(place(p, ModItems.LEADERBOARD.get(), FLOOR));
        // The leaderboard is checked two blocks up as well, because when it is allowed it fills
        // both blocks above FLOOR.
        assertTrue(level.getBlockState(FLOOR.above(2)).isAir());
        assertEquals("Arena protected: Edit Mode OFF.", last(p));
        // Slot 12 toggles Edit Mode; the chat line confirms that it is now ON.
        dash(p, 12);
        assertTrue(chat(p).contains("Edit Mode ON"));
        // A refused break does not reach the guest's wand either.
        hold(g, ModItems.ARENA_WAND.get());
        assertFalse(g.gameMode.destroyBlock(IN));
        assertFalse(chat(g).contains("Arena Position 1"));
        assertTrue(p.gameMode.destroyBlock(IN));
        assertTrue(place(p, ModItems.LEADERBOARD.get(), FLOOR));
        assertEquals(ModBlocks.LEADERBOARD_PART.get(), at(FLOOR.above(2)));
        // Edit Mode turned on during a run lets the key holder past the run's rules too.
        dash(p, 12);
        g.setPos(0.5, 65, 8.5);
        startRun(p);
        dash(p, 12);
        assertTrue(ArenaManager.get(level).getArena(CORE).active);
        // The marker lands at FLOOR.offset(-2, 1, 0). Flint and steel is then used on that marker,
        // and finally the marker itself is broken, all while the run is active.
        assertTrue(place(p, ModItems.SPAWN_MARKER.get(), FLOOR.offset(-2, 0, 0)));
        assertTrue(place(p, Items.FLINT_AND_STEEL, FLOOR.offset(-2, 1, 0)));
        assertTrue(p.gameMode.destroyBlock(FLOOR.offset(-2, 1, 0)));
    }

    @Test
    void coreBreaksOnlyIdleInEditModeWithKey() {
        ServerPlayer p = setUpArena("Owner");
        startRun(p);
        assertFalse(p.gameMode.destroyBlock(CORE));
        assertEquals("Arena Core locked: stop the arena first.", last(p));
        // Stepping out of the box ends the run within one tick. Because of that, the next refusal
        // reports the Edit Mode lock rather than the running lock.
        p.setPos(0.5, 65, 8.5);
        ticks(1);
        assertFalse(ArenaManager.get(level).getArena(CORE).active);
        assertFalse(p.gameMode.destroyBlock(CORE));
        assertEquals("Arena Core locked: turn Edit Mode ON with this core's key.", last(p));
        dash(p, 12);
        // Breaking the core with Edit Mode on deletes its ArenaState, so getArena returns null
        // afterwards.
        assertTrue(p.gameMode.destroyBlock(CORE));
        assertEquals("Arena Core removed: arena data cleared.", last(p));
        assertNull(ArenaManager.get(level).getArena(CORE));
    }

    @Test
    void explosionsSpareArenaBlocksAndTrackedMobsHurtOnlyTheRunner() {
        ServerPlayer p = arenaWithBlock();
        ServerPlayer g = player("Guest", 0.5, 65, 7.5);
        startRun(p);
        // Waits up to 200 ticks for the first wave and stops as soon as any arena mob exists.
        for (int i = 0; i < 200 && arenaMobs().isEmpty(); i++) ticks(1);
        List<Mob> mobs = arenaMobs();
        assertFalse(mobs.isEmpty());
        Mob m = mobs.get(0);
        // The tracked mob is moved onto the blast centre, so the explosion comes from an arena mob
        // right next to IN.
        m.setPos(2.5, 65, 2.5);
        level.explode(m, 2.5, 65, 2.5, 3);
        assertEquals(Blocks.f_50075_, at(IN));
        // Only the runner is hurt. The guest stays at full health, and so does every tracked mob,
        // including the one that exploded.
        assertTrue(p.getHealth() < p.getMaxHealth());
        assertEquals(g.getMaxHealth(), g.getHealth());
        for (Mob o : mobs) assertEquals(o.getMaxHealth(), o.getHealth());
        // A sourceless blast during the run also leaves IN standing.
        level.explode(null, 2.5, 65, 2.5, 2);
        assertEquals(Blocks.f_50075_, at(IN));
    }

    @Test
    void mobExplosionsNeverBreakBlocksNearAStandingCore() {
        ServerPlayer p = arenaWithBlock();
        // Slots 0 and 13 are clicked before any blast. The zombie's blast then spares (6, 64, 8)
        // but clears (6, 64, 10).
        dash(p, 0, 13);
        LivingEntity z = EntityType.ZOMBIE.create(level);
        level.explode(z, 6.5, 64, 9.5, 1.5f);
        assertEquals(Blocks.f_50075_, at(new BlockPos(6, 64, 8)));
        assertTrue(level.getBlockState(new BlockPos(6, 64, 10)).isAir());
        // With the arena idle, a sourceless blast does break IN, unlike during a run.
        level.explode(null, 2.5, 65, 2.5, 1);
        assertTrue(level.getBlockState(IN).isAir());
        // After a sourceless blast at 0.5, 65, 10.5, the same zombie blast now breaks the block at
        // (6, 64, 8) that it spared before.
        level.explode(null, 0.5, 65, 10.5, 1);
        level.explode(z, 6.5, 64, 9.5, 1.5f);
        assertTrue(level.getBlockState(new BlockPos(6, 64, 8)).isAir());
    }

    @Test
    void fireIsPutOutUnlessExplosionsAndPlacingAreAllowed() {
        ServerPlayer p = setUpArena("Owner");
        dash(p, 12);
        // Even in Edit Mode, fire placed with flint and steel is gone within five ticks.
        assertTrue(place(p, Items.FLINT_AND_STEEL, FLOOR));
        ticks(5);
        assertTrue(level.getBlockState(FLOOR.above()).isAir());
        // Slot 12 turns Edit Mode back off, and slots 0 and 13 change settings; after that, placed
        // fire is still there ten ticks later.
        dash(p, 0, 12, 13);
        assertTrue(place(p, Items.FLINT_AND_STEEL, FLOOR));
        ticks(10);
        assertEquals(Blocks.FIRE, at(FLOOR.above()));
    }
}
