/*
 * Drives whole challenge runs on the test server: wave spawning on markers, boss-bar and title
 * text as waves are cleared, each way a run ends, where rewards go, the five phases of wave 100,
 * and custom waves loaded from a preset. Tests jump ahead with the f3vsarena setwave command,
 * advance time with ticks(), and wipe the current wave with kill(). n() and named() then count
 * mobs or pick one out of arenaMobs(). Expected numbers are read off the running game, so every
 * count here assumes the timings shown, such as roughly 60 ticks from a start or clear to the next
 * spawn.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.*;

import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaPresetIO;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.blockentity.RewardChestBlockEntity;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.registry.ModItems;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class ArenaRunTest extends GameTestBase {
    /**
     * Looked up again on every call rather than cached, so each assertion sees what ArenaManager
     * holds at that moment.
     */
    private ArenaState arena() { return ArenaManager.get(level).getArena(CORE); }

    /**
     * Player-attack damage from p that is far above any mob's health kills every tracked mob as
     * p's kill. The end-of-run summary counts these kills.
     */
    private void kill(ServerPlayer p) {
        for (Mob m : arenaMobs()) m.hurt(level.damageSources().playerAttack(p), 1e7f);
    }

    /**
     * Matches a mob's entity type key against "minecraft:" plus id. String.valueOf turns a missing
     * key into "null", which simply never matches.
     */
    private long n(String id) {
        return arenaMobs().stream().filter(m -> ("minecraft:" + id).equals(String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(m.m_6095_())))).count();
    }

    /**
     * Raises p to permission level 2 so the command is accepted, and leaves it raised afterwards.
     */
    private void cmd(ServerPlayer p, String c) {
        p.setPermissionLevel(2);
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena " + c);
    }

    /**
     * Returns the first arena mob whose custom name equals name exactly, or null when none does.
     */
    private Mob named(String name) {
        return arenaMobs().stream().filter(m -> m.hasCustomName() && m.getCustomName().getString().equals(name)).findFirst().orElse(null);
    }

    /**
     * Throws when p has received no titles yet.
     */
    private static String lastTitle(ServerPlayer p) { return titles(p).get(titles(p).size() - 1); }

    /**
     * Adds up the counts of the stacks in the main inventory list that the filter accepts for it;
     * armour and offhand slots are never included.
     */
    private static int count(ServerPlayer p, Item it) {
        return p.getInventory().items.stream().filter(s -> s.m_150930_(it)).mapToInt(s -> s.m_41613_()).sum();
    }

    @Test
    void waveOneSpawnsOnMarkers() {
        ServerPlayer p = setUpArena("Run");
        BlockPos mk = new BlockPos(3, 65, 3);
        level.setBlock(mk, ModBlocks.SPAWN_MARKER.get().defaultBlockState(), 3);
        startRun(p);
        // The Wave 1 title is sent as the run starts, before any mob exists.
        assertEquals(List.of("Wave 1"), titles(p));
        // No mobs yet at 50 ticks but some by 60, so the first spawn falls in that window.
        ticks(50);
        assertTrue(arenaMobs().isEmpty());
        ticks(10);
        List<Mob> ms = arenaMobs();
        // Wave 1 is six mobs, two zombies, two skeletons, one spider and one creeper. Each is
        // checked against the block above the only marker, against p, and against the arena's mob
        // set.
        assertEquals(6, ms.size());
        assertEquals(List.of(2L, 2L, 1L, 1L), List.of(n("zombie"), n("skeleton"), n("spider"), n("creeper")));
        for (Mob m : ms) {
            assertEquals(mk.above(), m.m_20183_());
            assertSame(p, m.m_5448_());
            assertTrue(arena().mobs.contains(m.m_20148_()));
        }
        assertEquals("Wave 1 | Remaining: 6 | Coins: 0", bossBar(p));
    }

    @Test
    void clearingPaysAndAdvances() {
        ServerPlayer p = setUpArena("Run");
        startRun(p);
        ticks(60);
        // With no marker placed, mobs must still appear at y 65 inside the arena box.
        assertTrue(arenaMobs().stream().allMatch(m -> m.m_20183_().getY() == 65 && arena().box.contains(m.m_20183_())));
        kill(p);
        ticks(60);
        // Clearing the six wave 1 mobs pays 16 coins, and wave 2 brings seven mobs.
        assertEquals("Wave 2 | Remaining: 7 | Coins: 16", bossBar(p));
        assertEquals("Wave 2", lastTitle(p));
        // Clearing wave 10 starts a rest phase instead of a wave: a Rest Phase title, a Wave 10
        // Cleared subtitle, and a green boss bar counting 15 s.
        cmd(p, "setwave 10");
        ticks(60);
        kill(p);
        ticks(3);
        assertEquals("Rest Phase", lastTitle(p));
        assertTrue(p.packets.stream().anyMatch(t -> t instanceof ClientboundSetSubtitleTextPacket s && s.getText().getString().equals("Wave 10 Cleared")));
        assertTrue(bossBar(p).startsWith("Rest | 15s | Coins: "), bossBar(p));
        assertEquals(BossEvent.BossBarColor.GREEN, p.bossEvents.get(0).getColor());
        // The later jumps check a single figure each: 26 mobs with 11 creepers at wave 15, 18
        // skeletons at 25, a named brute zombie at 50, and four piglin brutes at 80.
        cmd(p, "setwave 15");
        ticks(40);
        assertEquals(26, arenaMobs().size());
        assertEquals(11, n("creeper"));
        cmd(p, "setwave 25");
        ticks(40);
        assertEquals(18, n("skeleton"));
        cmd(p, "setwave 50");
        ticks(40);
        assertNotNull(named("Iron Brute Zombie"));
        cmd(p, "setwave 80");
        ticks(40);
        assertEquals(4, n("piglin_brute"));
    }

    private void press(ServerPlayer p) {
        // Moves p to a point inside the arena and clears chat. It then uses the start button two
        // blocks east of the core, so only that run's messages are checked.
        p.setPos(0.5, 65, 0.5);
        p.messages.clear();
        use(p, CORE.offset(2, 0, 0));
    }

    private static void use(ServerPlayer p, BlockPos b) { p.gameMode.useItemOn(InteractionHand.MAIN_HAND, b); }

    private void leave(ServerPlayer p) {
        // z 20 is outside the arena; one tick is enough for the run to notice and end.
        p.setPos(0.5, 65, 20);
        ticks(1);
    }

    @Test
    void failingEndsRun() {
        ServerPlayer p = setUpArena("Run");
        startRun(p);
        ticks(60);
        kill(p);
        ticks(60);
        // A floor block under the arena is removed mid-run. It is back once the run ends, so the
        // arena puts back blocks changed during a run.
        BlockPos f = new BlockPos(3, 64, 3);
        level.setBlock(f, Blocks.AIR.defaultBlockState(), 3);
        leave(p);
        // Leaving produces this summary: wave 2 and rank D, 6 kills, 13 spawned (6 in wave 1 plus
        // 7 in wave 2) over 6 s, 16 coins, and a new best over wave 0.
        for (String s : List.of("Challenge ended: player left arena", "Result: Ended | player left arena", "Reached Wave: 2 | Rank: D",
                "Kills: 6 | Bosses Defeated: 0/0", "Mobs Spawned: 13 | Duration: 0m 6s", "Arena Coins: 16", "NEW PERSONAL BEST! Old Best: Wave 0 | New Best: Wave 2"))
            assertTrue(chat(p).contains(s), s);
        assertTrue(arenaMobs().isEmpty());
        assertTrue(level.getBlockState(f).is(Blocks.f_50075_));
        press(p);
        // A max wave time of 1 has not ended the run after 60 ticks but has after 25 more. press()
        // cleared chat, so this run shows no personal-best line.
        arena().settings.maxWaveTime = 1;
        ticks(60);
        assertTrue(arena().active);
        ticks(25);
        assertTrue(chat(p).contains("Challenge ended: wave timer expired"));
        assertFalse(chat(p).contains("PERSONAL BEST"));
        // Set back to 0 before the third run so that only the runner's death can end it.
        arena().settings.maxWaveTime = 0;
        press(p);
        ticks(60);
        p.hurt(level.damageSources().generic(), 1000);
        ticks(1);
        assertTrue(chat(p).contains("Challenge ended: player died"));
    }

    @Test
    void rewardsGoToChestOrInventory() {
        ServerPlayer p = setUpArena("Run");
        startRun(p);
        ticks(60);
        leave(p);
        // Leaving in wave 1 with no chest linked puts tier 1 rewards straight into the inventory,
        // 16 of Items.f_42406_.
        assertTrue(chat(p).contains("No Reward Chest found. Rewards added to inventory. Tier 1"));
        assertEquals(16, count(p, Items.f_42406_));
        p.setPos(0.5, 65, 0.5);
        BlockPos c = new BlockPos(-3, 65, -3);
        hold(p, Items.AIR);
        use(p, CORE);
        // These dashboard clicks come before and after placing a reward chest at c; the next run
        // stores its rewards in that chest.
        p.containerMenu.m_150399_(12, 0, ClickType.PICKUP, p);
        hold(p, ModItems.REWARD_CHEST.get());
        use(p, c.below());
        hold(p, Items.AIR);
        use(p, CORE);
        for (int i : new int[] {12, 8, 12}) p.containerMenu.m_150399_(i, 0, ClickType.PICKUP, p);
        press(p);
        // Starting from wave 101 and leaving reports tier 100. The chest then holds a mod sword in
        // slot 0 and a stack of 17 in slot 12.
        cmd(p, "setwave 101");
        ticks(65);
        leave(p);
        assertTrue(chat(p).contains("Rewards stored in Arena Reward Chest. Tier 100"));
        RewardChestBlockEntity be = (RewardChestBlockEntity) level.getBlockEntity(c);
        assertTrue(be.m_8020_(0).m_150930_(ModItems.AQEEQ_SWORD.get()));
        assertEquals(17, be.m_8020_(12).m_41613_());
        // Another player using the chest gets only a lock message naming the run's owner.
        ServerPlayer q = player("Other", 0.5, 65, 0.5);
        use(q, c);
        assertEquals("Reward Chest locked for: Run", chat(q));
    }

    @Test
    void wave100PhasesThenWin() {
        ServerPlayer p = setUpArena("Run");
        ServerPlayer q = player("Other", 0.5, 65, 30);
        startRun(p);
        cmd(p, "setwave 100");
        // Each of the five phases shows its number in the boss bar after 65 ticks and is then
        // cleared with kill(). Phase 1 holds one wither, one warden, two ravagers, 24 piglin
        // brutes and five evokers.
        for (int ph = 1; ph <= 5; ph++) {
            ticks(65);
            assertTrue(bossBar(p).startsWith("Wave 100 / Phase " + ph + " | Remaining: "), bossBar(p));
            if (ph == 1) assertEquals(List.of(1L, 1L, 2L, 24L, 5L), List.of(n("wither"), n("warden"), n("ravager"), n("piglin_brute"), n("evoker")));
            kill(p);
        }
        // Clearing phase 5 brings the Final Trial and Legendary Win titles, a CHAMPION rank, 8 of
        // Items.f_42418_, and a broadcast that reaches q, who is far outside the arena.
        ticks(3);
        assertTrue(titles(p).contains("Final Trial"));
        assertEquals("Legendary Win!", lastTitle(p));
        assertTrue(chat(p).contains("Reached Wave: 100 | Rank: CHAMPION"));
        assertTrue(chat(q).contains("F3VS Arena: Run conquered Wave 100!"));
        assertEquals(8, count(p, Items.f_42418_));
    }

    @Test
    void customWaveSpawnsItsMobs() throws Exception {
        ServerPlayer p = setUpArena("Run");
        // Writes a preset into the world's config/f3vs_arena/presets folder, in lenient JSON with
        // unquoted keys and single quotes. It defines wave 1 mobs and wave 2 rewards.
        var d = Files.createDirectories(server.m_129843_(LevelResource.f_78182_).resolve("config/f3vs_arena/presets"));
        Files.writeString(d.resolve("t.json"), "{customMode:true,customEnemies:true,customRewards:true,customWaves:{'1':{mobs:["
                + "{id:'minecraft:husk',count:2,health:2.0,name:'Big'},{id:'minecraft:husk'},{id:'minecraft:vindicator',boss:true,name:'Chief'}]},"
                + "'2':{rewards:[{id:'minecraft:emerald',count:5}]}}}");
        assertTrue(ArenaPresetIO.importPreset(level, arena(), "t", p));
        startRun(p);
        ticks(60);
        // Four mobs in wave 1: two husks from the count-2 entry, one from the entry without a
        // count, and the boss vindicator.
        assertEquals(4, arenaMobs().size());
        assertEquals(List.of(3L, 1L), List.of(n("husk"), n("vindicator")));
        Mob plain = arenaMobs().stream().filter(m -> !m.hasCustomName()).findFirst().get();
        // The only unnamed mob is the plain husk, so a health of 2.0 shows up as exactly double
        // its max health.
        assertEquals(2 * plain.m_21233_(), named("Big").m_21233_(), 1e-3);
        assertEquals("custom", named("Chief").getPersistentData().m_128461_("F3VS_BOSS_KIND"));
        assertEquals("Wave 1 | Remaining: 4 | Coins: 100", bossBar(p));
        kill(p);
        ticks(60);
        // Wave 2 lists only rewards and spawns seven mobs, the same as the normal wave 2 in
        // clearingPaysAndAdvances.
        assertEquals(7, arenaMobs().size());
        leave(p);
        // Leaving during wave 2 pays that wave's custom reward of five items.
        assertEquals(5, count(p, Items.f_42616_));
    }
}
