/*
 * Keeps each level's arenas, keyed by core block position, together with a per-player leaderboard,
 * and writes both to and from the level's saved data. get returns the level's instance, which load
 * rebuilds from the two compound lists that m_7176_ writes. startArena checks the arena and the
 * players, then snapshots the blocks around the box and resets every run counter; tick hands each
 * active arena to WaveEngine. The public hooks updateBossBar, announceWave, announceRest, fail and
 * win take an ArenaState, and fail and win restore the snapshot, pay rewards, update records and
 * clear the run. Command and button methods change settings and then call m_77762_ so the change
 * is kept with the world.
 */
package com.garvilin.challengearena.arena;

import com.garvilin.challengearena.config.F3VSCommonConfig;
import com.garvilin.challengearena.registry.ModBlocks;
import com.garvilin.challengearena.wave.WaveEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.saveddata.SavedData;

public class ArenaManager extends SavedData {

    private final ServerLevel level;
    /**
     * Arenas keyed by core position. Entries made by configureArena pass the core to the
     * ArenaState constructor, and load uses each state's own corePos as its key.
     */
    private final Map<BlockPos, ArenaState> arenas = new HashMap<>();
    /**
     * Leaderboard rows per player UUID. Each row holds the last seen name, the best wave and the
     * attempt count; record updates rows and commandResetLeaderboard empties the map.
     */
    private final Map<UUID, Record> records = new HashMap<>();
    /**
     * Cores currently in edit mode, kept beside ArenaState.editMode. m_7176_ does not write this
     * set, so it starts empty after a reload; isEditModeCore and isEditModeAt accept either
     * source.
     */
    private final Set<BlockPos> editCores = new HashSet<>();

    public ArenaManager(ServerLevel level) {
        this.level = level;
    }

    /**
     * Returns the level's instance stored under f3vs_challenge_arena, built by load when stored
     * data exists and otherwise created empty.
     */
    public static ArenaManager get(ServerLevel level) {
        return level.m_8895_().m_164861_(tag -> load(level, tag),
                () -> new ArenaManager(level), "f3vs_challenge_arena");
    }

    /**
     * Rebuilds both maps from the compound lists. Arenas are keyed by their own corePos, so a
     * later entry with the same core replaces an earlier one. Records are keyed by the stored id.
     */
    public static ArenaManager load(ServerLevel level, CompoundTag tag) {
        ArenaManager m = new ArenaManager(level);
        ListTag list = tag.m_128437_("arenas", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ArenaState s = ArenaState.load(list.m_128728_(i));
            m.arenas.put(s.corePos, s);
        }
        ListTag rec = tag.m_128437_("records", Tag.TAG_COMPOUND);
        for (int i = 0; i < rec.size(); i++) {
            CompoundTag r = rec.m_128728_(i);
            m.records.put(r.m_128342_("id"), new Record(r.m_128461_("name"), r.m_128451_("wave"), r.m_128451_("attempts")));
        }
        return m;
    }

    /**
     * Mirrors load with the same keys: arenas go through ArenaState.save, and each record becomes
     * one compound holding id, name, wave and attempts.
     */
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        arenas.values().forEach(a -> list.add(a.save()));
        tag.m_128365_("arenas", list);

        ListTag rec = new ListTag();
        records.forEach((id, r) -> {
            CompoundTag t = new CompoundTag();
            t.m_128362_("id", id);
            t.m_128359_("name", r.name);
            t.m_128405_("wave", r.bestWave);
            t.m_128405_("attempts", r.attempts);
            rec.add(t);
        });
        tag.m_128365_("records", rec);
        return tag;
    }

    public ArenaState getArena(BlockPos core) {
        return arenas.get(core);
    }

    public Collection<ArenaState> all() {
        return arenas.values();
    }

    /**
     * Returns the first configured arena whose box holds pos. When boxes overlap, the arena chosen
     * follows HashMap iteration order.
     */
    public Optional<ArenaState> arenaAt(BlockPos pos) {
        return arenas.values().stream().filter(ArenaState::isConfigured).filter(a -> a.box.contains(pos)).findFirst();
    }

    /**
     * Distances are compared with radius * radius, so they are treated as squared; a radius of 48
     * accepts values up to 2304. Only configured arenas count, and the smallest distance wins.
     */
    public Optional<ArenaState> findNearestArena(BlockPos pos, int radius) {
        return arenas.values().stream()
                .filter(ArenaState::isConfigured)
                .filter(a -> a.corePos.m_123331_(pos) <= radius * radius)
                .min(Comparator.comparingDouble(a -> a.corePos.m_123331_(pos)));
    }

    /**
     * Creates the arena on first use; on an existing arena only the box is replaced, and its
     * settings and run fields are kept.
     */
    public void configureArena(BlockPos core, ArenaBox box) {
        ArenaState s = arenas.computeIfAbsent(core, ArenaState::new);
        s.box = box;
        m_77762_();
    }

    /**
     * Works only on configured arenas and returns false otherwise. It also returns false when it
     * switches edit mode off, so false alone does not mean failure. The markers inside the box are
     * swapped to match the new mode.
     */
    public boolean toggleEditMode(BlockPos core) {
        ArenaState a = arenas.get(core);
        if (a == null || !a.isConfigured()) return false;
        boolean on = !a.editMode;
        a.editMode = on;
        if (on) editCores.add(core); else editCores.remove(core);
        convertMarkers(a, on);
        m_77762_();
        return on;
    }

    /**
     * Visits every position from box.min to box.max and swaps spawn markers for their edit variant
     * when visible is true, and back when it is false. Other blocks are left alone. The cost grows
     * with volume: a 20x10x20 box means 4000 checks.
     */
    private void convertMarkers(ArenaState a, boolean visible) {
        if (a.box == null) return;
        for (BlockPos p : BlockPos.m_121940_(a.box.min, a.box.max)) {
            if (visible && level.m_8055_(p).m_60713_(ModBlocks.SPAWN_MARKER.get())) {
                level.m_7731_(p, ModBlocks.EDIT_SPAWN_MARKER.get().m_49966_(), 3);
            } else if (!visible && level.m_8055_(p).m_60713_(ModBlocks.EDIT_SPAWN_MARKER.get())) {
                level.m_7731_(p, ModBlocks.SPAWN_MARKER.get().m_49966_(), 3);
            }
        }
    }

    /**
     * The checks run in order and stop at the first failure with a chat message: configured, not
     * active, not in edit mode, caller inside the box, player count from minPlayers to maxPlayers,
     * and, with requireReady on, every player inside marked ready. Only players standing in the
     * box are counted, so with maxPlayers 1 two players inside cannot start.
     */
    public void startArena(BlockPos core, Player p) {
        ArenaState a = arenas.get(core);
        if (a == null || !a.isConfigured()) { msg(p, "Arena is not configured.", ChatFormatting.RED); return; }
        if (a.active) { msg(p, "Arena is already active.", ChatFormatting.RED); return; }
        if (isEditModeCore(core)) { msg(p, "Turn Edit Mode OFF before starting.", ChatFormatting.RED); return; }
        if (!a.box.contains(p.m_20183_())) { msg(p, "Stand inside the arena first.", ChatFormatting.RED); return; }
        long inside = level.m_6907_().stream().filter(sp -> a.box.contains(sp.m_20183_())).count();
        if (inside < a.settings.minPlayers) { msg(p, "Need at least " + a.settings.minPlayers + " player(s).", ChatFormatting.RED); return; }
        if (inside > a.settings.maxPlayers) { msg(p, "Too many players. Max: " + a.settings.maxPlayers, ChatFormatting.RED); return; }
        if (a.settings.requireReady && !level.m_6907_().stream().filter(sp -> a.box.contains(sp.m_20183_())).allMatch(sp -> a.readyPlayers.contains(sp.m_20148_()))) {
            msg(p, "All players must press Ready.", ChatFormatting.YELLOW); return;
        }

        // Edit markers are turned back before the snapshot is taken, so the snapshot and the run
        // both hold normal spawn markers.
        convertMarkers(a, false);
        captureArenaSnapshot(a);
        // Only the caller becomes playerId. That player alone gets the boss bar, titles and
        // leaderboard record; other players inside are not tracked here.
        a.active = true;
        a.playerId = p.m_20148_();
        a.playerName = p.m_36316_().getName();
        // Every per-run field is reset so the summary cannot carry values from an earlier run. The
        // run starts at wave 1 with a 20-tick spawn cooldown.
        a.currentWave = 1;
        a.phase100 = 0;
        a.spawnCooldown = 20;
        a.restTicks = 0;
        a.lastRestAfterWave = 0;
        a.waveTicks = 0;
        a.arenaCoins = 0;
        a.lastCoinWave = 0;
        a.mobs.clear();
        a.bossMobs.clear();
        a.runStartGameTime = level.m_46467_();
        a.runKills = 0;
        a.runBossKills = 0;
        a.runBossesSpawned = 0;
        a.runMobsSpawned = 0;
        a.runHighestWave = 1;
        // runOldBest and runNewPersonalBest stay at these values until record sets them when the
        // run ends.
        a.runOldBest = 0;
        a.runNewPersonalBest = false;
        createBar(a, p);
        title(p, "Wave 1", Component.m_237113_("Get ready"), 20, 45, 10);
        waveSound(p, 1);
        m_77762_();
    }

    /**
     * Iterates a copy of the values, so the arenas map may change during the loop without breaking
     * the iteration.
     */
    public void tick() {
        for (ArenaState a : new ArrayList<>(arenas.values())) {
            if (a.active) WaveEngine.tick(level, this, a);
        }
    }

    /**
     * During rest the bar turns green and shows whole seconds plus one: restTicks 39 shows 2s and
     * 40 shows 3s. Progress is restTicks divided by the configured rest length in ticks, with that
     * length floored at 1 second, then clamped to 0.02..1 so the bar never looks empty.
     */
    public void updateBossBar(ArenaState a, int remaining) {
        if (a.bossBar == null) return;
        if (a.restTicks > 0) {
            a.bossBar.m_6456_(Component.m_237113_("Rest | " + ((a.restTicks / 20) + 1) + "s | Coins: " + a.arenaCoins));
            a.bossBar.m_6451_(BossEvent.BossBarColor.GREEN);
            a.bossBar.m_142711_(Math.max(0.02f, Math.min(1f, (float) a.restTicks / (Math.max(1, F3VSCommonConfig.REST_PHASE_SECONDS.get()) * 20))));
            return;
        }
        // Outside rest the bar is red from wave 100 on and purple before that. The label shows
        // currentWave - 1, at least 1, except at exactly 100, where the phase is shown;
        // currentWave 5 reads Wave 4. Progress is remaining / 90, so 45 remaining fills half the
        // bar and 90 or more fills it all.
        a.bossBar.m_6451_(a.currentWave >= 100 ? BossEvent.BossBarColor.RED : BossEvent.BossBarColor.PURPLE);
        String w = a.currentWave == 100 ? "Wave 100 / Phase " + a.phase100 : "Wave " + Math.max(1, a.currentWave - 1);
        a.bossBar.m_6456_(Component.m_237113_(w + " | Remaining: " + remaining + " | Coins: " + a.arenaCoins));
        a.bossBar.m_142711_(Math.max(0.02f, Math.min(1f, remaining / 90f)));
    }

    /**
     * Restores the block snapshot before every wave title, which undoes block changes made during
     * the previous wave. Wave 100 is titled Final Trial.
     */
    public void announceWave(ArenaState a, Player p) {
        restoreArenaSnapshot(a);
        title(p, a.currentWave == 100 ? "Final Trial" : "Wave " + a.currentWave, Component.m_237113_(""), 10, 40, 10);
        waveSound(p, a.currentWave);
    }

    public void announceRest(ArenaState a, Player p, int clearedWave) {
        // A short title showing the cleared wave, followed by a sound played at the player's
        // position.
        title(p, "Rest Phase", Component.m_237113_("Wave " + clearedWave + " Cleared"), 10, 60, 10);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_12275_, SoundSource.PLAYERS, 1f, 0.15f);
    }

    /**
     * Particles centred on the block and raised 0.7, 45 of them spread 0.45 on each axis, plus a
     * sound at the same spot.
     */
    public void portalBurst(BlockPos p) {
        level.m_8767_(ParticleTypes.f_123760_, p.m_123341_() + .5, p.m_123342_() + .7, p.m_123343_() + .5, 45, .45, .45, .45, .08);
        level.m_5594_(null, p, SoundEvents.f_11852_, SoundSource.HOSTILE, .5f, .8f);
    }

    /**
     * The reached wave is currentWave - 1, floored at 0, so failing during wave 1 records 0. Mobs
     * are cleared and blocks restored first. Rewards, record and summary run while playerId is
     * still set, because record and showRunSummary read it. Only then is the run state cleared.
     */
    public void fail(ArenaState a, String reason) {
        WaveEngine.clearMobs(level, a);
        restoreArenaSnapshot(a);
        int reached = Math.max(0, a.currentWave - 1);
        RewardManager.giveReward(level, a, reached);
        record(a, reached);
        Player p = level.m_46003_(a.playerId);
        if (p != null) msg(p, "Challenge ended: " + reason, ChatFormatting.RED);
        showRunSummary(a, reached, false, reason);
        removeBar(a);
        a.active = false; a.playerId = null; a.mobs.clear(); m_77762_();
    }

    /**
     * Follows the same order as fail, with the wave fixed at 100 and a completed summary.
     * Recording 100 always sends the server-wide conquest message.
     */
    public void win(ArenaState a) {
        WaveEngine.clearMobs(level, a);
        restoreArenaSnapshot(a);
        RewardManager.giveReward(level, a, 100);
        record(a, 100);
        Player p = level.m_46003_(a.playerId);
        if (p != null) {
            title(p, Component.m_237113_("Legendary Win!"), Component.m_237113_("Rewards unlocked"), 10, 70, 20);
            level.m_5594_(null, p.m_20183_(), SoundEvents.f_12496_, SoundSource.PLAYERS, 1f, 1f);
        }
        showRunSummary(a, 100, true, "Victory");
        removeBar(a);
        a.active = false; a.playerId = null; a.mobs.clear(); m_77762_();
    }

    // Compact command/quick-preset API
    public void applyQuickPreset(BlockPos core, String preset, Player p) {
        // The default preset swaps in a fresh ArenaSettings, which drops custom waves, the reward
        // editor wave and every flag. Every other name first resets fields on the existing object
        // to a baseline, so customWaves and rewardEditorWave survive.
        ArenaState a = arenas.get(core); if (a == null) return;
        ArenaSettings s = a.settings;
        if ("default".equals(preset)) {
            a.settings = new ArenaSettings();
            msg(p, "Preset: Default F3VS. Aqeeq rewards enabled.", ChatFormatting.GREEN);
            m_77762_();
            return;
        }
        // This is the baseline every non-default preset starts from. An unknown preset name keeps
        // only the baseline, and the message still reports it as applied.
        s.customMode = true;
        s.customEnemies = false;
        s.customRewards = false;
        s.allowBuilding = false;
        s.allowBreaking = false;
        s.allowPlacingDuringWaves = false;
        s.allowExplosions = false;
        s.disableMobLoot = true;
        s.disableMobXp = true;
        s.allowAqeeqRewards = true;
        s.minPlayers = 1;
        s.maxPlayers = 1;
        s.timeBetweenWaves = 15;
        s.maxWaveTime = 0;
        s.enemyPreset = "mixed";
        s.healthMultiplier = 1.0;
        s.damageMultiplier = 1.0;
        s.speedMultiplier = 1.0;
        s.countMultiplier = 1.0;
        s.bossHealthMultiplier = 1.0;
        s.rewardMultiplier = 1.0;

        // Each case overrides only some baseline fields; server keeps the baseline plus health
        // 1.2, damage 1.1, up to 4 players and ready required. The baseline does not set
        // requireReady or showBoundary, so they keep their earlier values unless a case sets them.
        switch (preset) {
            case "easy" -> { s.healthMultiplier = 0.75; s.damageMultiplier = 0.75; s.countMultiplier = 0.75; s.rewardMultiplier = 0.8; s.enemyPreset = "undead"; s.timeBetweenWaves = 20; s.allowAqeeqRewards = false; }
            case "normal" -> { s.enemyPreset = "mixed"; s.allowAqeeqRewards = false; }
            case "hard" -> { s.healthMultiplier = 2.1; s.damageMultiplier = 1.65; s.speedMultiplier = 1.15; s.countMultiplier = 1.4; s.rewardMultiplier = 1.45; }
            case "nightmare" -> { s.healthMultiplier = 2.5; s.damageMultiplier = 2.0; s.countMultiplier = 1.65; s.bossHealthMultiplier = 1.8; s.rewardMultiplier = 2.0; s.enemyPreset = "nether"; s.timeBetweenWaves = 8; }
            case "bossrush" -> { s.healthMultiplier = 2.0; s.damageMultiplier = 1.7; s.countMultiplier = 0.8; s.bossHealthMultiplier = 2.5; s.rewardMultiplier = 2.2; s.enemyPreset = "boss_rush"; s.timeBetweenWaves = 5; }
            case "loot" -> { s.healthMultiplier = 1.1; s.damageMultiplier = 1.0; s.countMultiplier = 1.0; s.rewardMultiplier = 1.8; s.enemyPreset = "mixed"; s.allowAqeeqRewards = false; }
            case "server" -> { s.healthMultiplier = 1.2; s.damageMultiplier = 1.1; s.maxPlayers = 4; s.requireReady = true; }
        }
        msg(p, "Preset applied: " + preset + (s.allowAqeeqRewards ? " | Aqeeq ON" : " | Aqeeq OFF"), ChatFormatting.GREEN);
        m_77762_();
    }

    /**
     * Adds the player to the arena's ready set or removes them, and returns the new state. An
     * unknown core returns false without saving.
     */
    public boolean toggleReady(BlockPos core, Player p) {
        ArenaState a = arenas.get(core); if (a == null) return false;
        boolean ready = !a.readyPlayers.contains(p.m_20148_());
        if (ready) a.readyPlayers.add(p.m_20148_()); else a.readyPlayers.remove(p.m_20148_());
        m_77762_();
        return ready;
    }

    /**
     * Moves the reward editor wave by delta and never below 1; from wave 3, a delta of -5 gives 1.
     */
    public void rewardWave(BlockPos core, int delta, Player p) {
        ArenaState a = arenas.get(core); if (a == null) return;
        a.settings.rewardEditorWave = Math.max(1, a.settings.rewardEditorWave + delta);
        msg(p, "Reward editor wave: " + a.settings.rewardEditorWave, ChatFormatting.AQUA);
        m_77762_();
    }

    /**
     * Replaces the rewards of the editor wave, creating its entry if needed, with every non-empty
     * slot of the first reward chest in the box that has a Container block entity. The break ends
     * the scan at that chest, so any other chests are ignored. If no chest is found the wave's
     * rewards end up empty, yet custom rewards are still switched on.
     */
    public void saveRewardChestAsWaveReward(BlockPos core, Player p) {
        ArenaState a = arenas.get(core);
        if (a == null || a.box == null) return;
        ArenaCustomWave cfg = a.settings.customWaves.computeIfAbsent(a.settings.rewardEditorWave, w -> new ArenaCustomWave());
        cfg.rewards.clear();
        int added = 0;
        for (BlockPos pos : BlockPos.m_121940_(a.box.min, a.box.max)) {
            if (!level.m_8055_(pos).m_60713_(ModBlocks.REWARD_CHEST.get())) continue;
            if (!(level.m_7702_(pos) instanceof Container c)) continue;
            for (int i = 0; i < c.m_6643_(); i++) {
                ItemStack stack = c.m_8020_(i);
                if (!stack.m_41619_()) {
                    cfg.rewards.add(ArenaCustomWave.RewardEntry.fromStack(stack.m_41777_()));
                    added++;
                }
            }
            break;
        }
        a.settings.customRewards = true;
        msg(p, "Saved " + added + " reward item(s) for Wave " + a.settings.rewardEditorWave + ". Custom Rewards ON.", added > 0 ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
        m_77762_();
    }

    /**
     * Empties the reward list of the editor wave when one exists, but keeps the entry and the
     * customRewards flag. The message is sent either way.
     */
    public void clearWaveReward(BlockPos core, Player p) {
        ArenaState a = arenas.get(core); if (a == null) return;
        ArenaCustomWave cfg = a.settings.customWaves.get(a.settings.rewardEditorWave);
        if (cfg != null) cfg.rewards.clear();
        msg(p, "Cleared custom rewards for Wave " + a.settings.rewardEditorWave, ChatFormatting.YELLOW);
        m_77762_();
    }

    /**
     * Each key flips one settings flag, and an unknown key returns without a message or save. The
     * message shows the new value, so for loot and xp, ON means drops or experience are disabled.
     */
    public void toggleBool(BlockPos core, String key, Player p) {
        ArenaState a = arenas.get(core); if (a == null) return;
        ArenaSettings s = a.settings;
        boolean v;
        switch (key) {
            case "customRewards" -> { s.customRewards = !s.customRewards; v = s.customRewards; }
            case "aqeeq" -> { s.allowAqeeqRewards = !s.allowAqeeqRewards; v = s.allowAqeeqRewards; }
            case "build" -> { s.allowBuilding = !s.allowBuilding; v = s.allowBuilding; }
            case "break" -> { s.allowBreaking = !s.allowBreaking; v = s.allowBreaking; }
            case "place" -> { s.allowPlacingDuringWaves = !s.allowPlacingDuringWaves; v = s.allowPlacingDuringWaves; }
            case "explosion" -> { s.allowExplosions = !s.allowExplosions; v = s.allowExplosions; }
            case "boundary" -> { s.showBoundary = !s.showBoundary; v = s.showBoundary; }
            case "loot" -> { s.disableMobLoot = !s.disableMobLoot; v = s.disableMobLoot; }
            case "xp" -> { s.disableMobXp = !s.disableMobXp; v = s.disableMobXp; }
            case "ready" -> { s.requireReady = !s.requireReady; v = s.requireReady; }
            default -> { return; }
        }
        msg(p, key + ": " + (v ? "ON" : "OFF"), v ? ChatFormatting.GREEN : ChatFormatting.YELLOW);
        m_77762_();
    }

    /**
     * Read-only: sends two chat lines and does not call m_77762_.
     */
    public void showSettings(BlockPos core, Player p) {
        ArenaState a = arenas.get(core); if (a == null) return;
        ArenaSettings s = a.settings;
        msg(p, "Mode=" + (s.customMode ? "Preset/Custom" : "Default") + " Preset=" + s.enemyPreset + " Rewards=" + (s.customRewards ? "Custom" : "Default") + " Aqeeq=" + (s.allowAqeeqRewards ? "ON" : "OFF"), ChatFormatting.AQUA);
        msg(p, "Reward Editor Wave: " + s.rewardEditorWave + " | Put items in Reward Chest then press Save.", ChatFormatting.GOLD);
    }

    /**
     * The restore region is the box grown by 2 on every side, the same margin isEditModeAt treats
     * as part of the arena.
     */
    private BlockPos restoreMin(ArenaState a) {
        return a.box.min.m_7918_(-2, -2, -2);
    }

    private BlockPos restoreMax(ArenaState a) {
        return a.box.max.m_7918_(2, 2, 2);
    }

    /**
     * Stores each block's numeric state id and any block-entity data for the grown region,
     * replacing the previous snapshot. A 20x10x20 box becomes 24x14x24, so 8064 entries are kept.
     */
    private void captureArenaSnapshot(ArenaState a) {
        if (a == null || a.box == null) return;
        if (a.restoreBlocks == null) a.restoreBlocks = new HashMap<>();
        a.restoreBlocks.clear();

        for (BlockPos p : BlockPos.m_121940_(restoreMin(a), restoreMax(a))) {
            CompoundTag t = new CompoundTag();
            t.m_128405_("stateId", Block.m_49956_(level.m_8055_(p)));
            BlockEntity be = level.m_7702_(p);
            if (be != null) t.m_128365_("be", be.m_187480_());
            a.restoreBlocks.put(p.m_7949_(), t);
        }
    }

    /**
     * Writes back every stored state, then loads the saved data into the block entity found at
     * that spot after the state is placed. Positions outside the snapshot are untouched. The
     * snapshot is kept afterwards, so it can be applied again at every wave and at the end of the
     * run.
     */
    public void restoreArenaSnapshot(ArenaState a) {
        if (a == null || a.box == null || a.restoreBlocks == null || a.restoreBlocks.isEmpty()) return;
        for (Map.Entry<BlockPos, CompoundTag> e : a.restoreBlocks.entrySet()) {
            BlockPos p = e.getKey();
            CompoundTag t = e.getValue();
            level.m_7731_(p, Block.m_49803_(t.m_128451_("stateId")), 3);
            if (t.m_128441_("be")) {
                BlockEntity be = level.m_7702_(p);
                if (be != null) be.m_142466_(t.m_128469_("be"));
            }
        }
    }

    /**
     * Drops any earlier bar, then shows a new bar only to the starting player, and only when that
     * player is a ServerPlayer.
     */
    private void createBar(ArenaState a, Player p) {
        removeBar(a);
        a.bossBar = new ServerBossEvent(Component.m_237113_("Wave 1"), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
        if (p instanceof ServerPlayer sp) a.bossBar.m_6543_(sp);
    }

    /**
     * Nulls the field after removal, so updateBossBar returns early until a new bar is made.
     */
    private void removeBar(ArenaState a) {
        if (a.bossBar != null) {
            a.bossBar.m_7706_();
            a.bossBar = null;
        }
    }

    /**
     * Does nothing without playerId. Each call counts one attempt and raises bestWave only on a
     * strict improvement, so matching the old best is not a personal best. The old best and the
     * flag are stored on the arena for showRunSummary, which runs after this.
     */
    private void record(ArenaState a, int wave) {
        if (a.playerId == null) return;
        // A missing player starts from a zero row; put stores it, so new players gain an entry.
        Record r = records.getOrDefault(a.playerId, new Record(a.playerName, 0, 0));
        int oldBest = r.bestWave;
        a.runOldBest = oldBest;
        a.runNewPersonalBest = wave > oldBest;
        r.name = a.playerName;
        r.attempts++;
        if (a.runNewPersonalBest) {
            r.bestWave = wave;
        }
        records.put(a.playerId, r);

        Player player = level.m_46003_(a.playerId);
        if (player != null && a.runNewPersonalBest) {
            player.m_5661_(Component.m_237113_("NEW PERSONAL BEST! Old Best: Wave " + oldBest + " | New Best: Wave " + wave).m_130940_(ChatFormatting.GOLD), false);
        }
        // Only new bests of at least 10 are announced to everyone in this level: a best of 8
        // followed by 12 is announced, 12 followed by 12 is not.
        if (a.runNewPersonalBest && wave >= 10) {
            Component announce = Component.m_237113_("F3VS Arena: " + a.playerName + " reached a new personal best: Wave " + wave + "!").m_130940_(ChatFormatting.LIGHT_PURPLE);
            for (ServerPlayer sp : level.m_6907_()) sp.m_5661_(announce, false);
        }
        if (wave >= 100) {
            Component announce = Component.m_237113_("F3VS Arena: " + a.playerName + " conquered Wave 100!").m_130940_(ChatFormatting.GOLD);
            for (ServerPlayer sp : level.m_6907_()) sp.m_5661_(announce, false);
        }
    }

    /**
     * Keeps the three highest best waves in descending order. The sort is stable over HashMap
     * order, so the order among tied waves is not fixed.
     */
    public List<String> topLines() {
        List<String> out = records.values().stream()
                .sorted((a,b)->Integer.compare(b.bestWave,a.bestWave))
                .limit(3)
                .map(r->r.name+" - Wave "+r.bestWave+" | Attempts: "+r.attempts)
                .toList();
        return out.isEmpty() ? List.of("No champions yet") : out;
    }

    /**
     * Sends nothing if the player cannot be found in this level. Duration comes from game time:
     * 2500 ticks is 125 seconds, shown as 2m 5s.
     */
    private void showRunSummary(ArenaState a, int reachedWave, boolean completed, String reason) {
        Player p = a.playerId == null ? null : level.m_46003_(a.playerId);
        if (p == null) return;

        long ticks = Math.max(0L, level.m_46467_() - a.runStartGameTime);
        long seconds = ticks / 20L;
        long minutes = seconds / 60L;
        long remSeconds = seconds % 60L;
        String rank = rankFor(reachedWave, completed, a.runKills, seconds);

        p.m_5661_(Component.m_237113_("===== F3VS Arena Run Summary =====").m_130940_(ChatFormatting.GOLD), false);
        p.m_5661_(Component.m_237113_("Result: " + (completed ? "Completed" : "Ended") + (reason == null || reason.isBlank() ? "" : " | " + reason)).m_130940_(completed ? ChatFormatting.GREEN : ChatFormatting.YELLOW), false);
        p.m_5661_(Component.m_237113_("Reached Wave: " + reachedWave + " | Rank: " + rank).m_130940_(ChatFormatting.AQUA), false);
        if (a.runNewPersonalBest) {
            p.m_5661_(Component.m_237113_("Personal Best: Wave " + a.runOldBest + " -> Wave " + reachedWave).m_130940_(ChatFormatting.GOLD), false);
        }
        p.m_5661_(Component.m_237113_("Kills: " + a.runKills + " | Bosses Defeated: " + a.runBossKills + "/" + a.runBossesSpawned).m_130940_(ChatFormatting.LIGHT_PURPLE), false);
        p.m_5661_(Component.m_237113_("Mobs Spawned: " + a.runMobsSpawned + " | Duration: " + minutes + "m " + remSeconds + "s").m_130940_(ChatFormatting.GRAY), false);
        p.m_5661_(Component.m_237113_("Arena Coins: " + a.arenaCoins).m_130940_(ChatFormatting.GOLD), false);
        p.m_5661_(Component.m_237113_("==================================").m_130940_(ChatFormatting.DARK_GRAY), false);
    }

    /**
     * Thresholds are checked from the top, so wave 44 gives B and wave 45 gives A. Completion
     * gives CHAMPION at any wave.
     */
    private static String rankFor(int wave, boolean completed, int kills, long seconds) {
        if (completed || wave >= 100) return "CHAMPION";
        if (wave >= 85) return "SS";
        if (wave >= 65) return "S";
        if (wave >= 45) return "A";
        if (wave >= 25) return "B";
        if (wave >= 10) return "C";
        return "D";
    }

    /**
     * Ends every active run by clearing mobs, removing the bar and clearing the run fields. It
     * does not give rewards, update records, restore the snapshot or send a summary. It returns
     * how many runs were stopped.
     */
    public int commandStopAll(CommandSourceStack src) {
        int stopped = 0;
        for (ArenaState a : new ArrayList<>(arenas.values())) {
            if (a.active) {
                WaveEngine.clearMobs(level, a);
                removeBar(a);
                a.active = false;
                a.playerId = null;
                a.mobs.clear();
                stopped++;
            }
        }
        m_77762_();
        int f = stopped;
        src.m_288197_(() -> Component.m_237113_("Stopped arenas: " + f), true);
        return stopped;
    }

    /**
     * Sets the found arena to the given wave, resets the phase and the rest, clears mobs and
     * shortens the spawn cooldown to 5 ticks. It does not require the arena to be active.
     */
    public int commandSetWave(CommandSourceStack src, int wave) {
        Player p = src.m_230896_();
        ArenaState a = findCommandArena(p);
        if (a == null) { src.m_81352_(Component.m_237113_("No arena found.")); return 0; }
        a.currentWave = wave;
        a.phase100 = 0;
        a.restTicks = 0;
        WaveEngine.clearMobs(level, a);
        a.spawnCooldown = 5;
        m_77762_();
        return 1;
    }

    /**
     * Exports the command arena's settings to presets/<name>.json, or imports them from it; an
     * imported preset is saved with the world. ArenaPresetIO reports to the player only.
     */
    public int commandPreset(CommandSourceStack src, String name, boolean export) {
        Player p = src.m_230896_();
        ArenaState a = findCommandArena(p);
        if (a == null) { src.m_81352_(Component.m_237113_("No arena found.")); return 0; }
        boolean done = export ? ArenaPresetIO.exportPreset(level, a, name, p) : ArenaPresetIO.importPreset(level, a, name, p);
        if (done && !export) m_77762_();
        return done ? 1 : 0;
    }

    /**
     * Clears the current mobs and sets the spawn cooldown to 5 ticks. The wave counter is not
     * changed here, and m_77762_ is not called.
     */
    public int commandSkipWave(CommandSourceStack src) {
        Player p = src.m_230896_();
        ArenaState a = findCommandArena(p);
        if (a == null || !a.active) { src.m_81352_(Component.m_237113_("No active arena.")); return 0; }
        WaveEngine.clearMobs(level, a);
        a.spawnCooldown = 5;
        return 1;
    }

    /**
     * Removes every leaderboard row; topLines then returns its placeholder line.
     */
    public int commandResetLeaderboard(CommandSourceStack src) {
        records.clear();
        m_77762_();
        src.m_288197_(() -> Component.m_237113_("F3VS leaderboard reset."), true);
        return 1;
    }

    public int commandInfo(CommandSourceStack src) {
        src.m_288197_(() -> Component.m_237113_("F3VS Arena Core: simple presets + in-game reward editor."), false);
        return 1;
    }

    /**
     * Prefers the arena the player is running, then the nearest configured arena within 48 blocks,
     * active or not. With no player, it returns the first active arena in map order.
     */
    private ArenaState findCommandArena(Player p) {
        if (p != null) {
            for (ArenaState a : arenas.values()) if (a.active && p.m_20148_().equals(a.playerId)) return a;
            return findNearestArena(p.m_20183_(), 48).orElse(null);
        }
        return arenas.values().stream().filter(a -> a.active).findFirst().orElse(null);
    }

    private void waveSound(Player p, int wave) {
        // From wave 100 on, a different sound plays at a lower pitch of 0.65.
        level.m_5594_(null, p.m_20183_(), wave >= 100 ? SoundEvents.f_12563_ : SoundEvents.f_11868_, SoundSource.HOSTILE, 1f, wave >= 100 ? 0.65f : 1f);
    }

    /**
     * Sends the timing packet before the texts. The times are in ticks, so 10, 40, 10 shows the
     * title for 3 seconds in all. Players that are not ServerPlayer receive nothing.
     */
    private static void title(Player p, String t, Component sub, int in, int stay, int out) {
        if (p instanceof ServerPlayer sp) {
            sp.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(in, stay, out));
            sp.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237113_(t)));
            sp.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(sub));
        }
    }

    /**
     * Same as the String overload, for a title that is already a Component.
     */
    private static void title(Player p, Component t, Component sub, int in, int stay, int out) {
        if (p instanceof ServerPlayer sp) {
            sp.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(in, stay, out));
            sp.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(t));
            sp.f_8906_.m_9829_(new ClientboundSetSubtitleTextPacket(sub));
        }
    }

    /**
     * Ignores a null player, so callers can pass a looked-up player without checking it.
     */
    private static void msg(Player p, String s, ChatFormatting c) {
        if (p != null) p.m_5661_(Component.m_237113_(s).m_130940_(c), false);
    }

    /**
     * True if the core is in the runtime set or its arena's editMode flag is on.
     */
    public boolean isEditModeCore(BlockPos core) {
        ArenaState a = arenas.get(core);
        return editCores.contains(core) || (a != null && a.editMode);
    }

    /**
     * Matches positions inside the box or within 2 blocks of it on every axis. The first matching
     * configured arena decides, so where arenas overlap, one not in edit mode can hide one that
     * is.
     */
    public boolean isEditModeAt(BlockPos pos) {
        return arenas.values().stream()
                .filter(ArenaState::isConfigured)
                .filter(a -> a.box.contains(pos) || (pos.m_123341_() >= a.box.min.m_123341_() - 2 && pos.m_123341_() <= a.box.max.m_123341_() + 2 && pos.m_123342_() >= a.box.min.m_123342_() - 2 && pos.m_123342_() <= a.box.max.m_123342_() + 2 && pos.m_123343_() >= a.box.min.m_123343_() - 2 && pos.m_123343_() <= a.box.max.m_123343_() + 2))
                .map(a -> a.editMode || editCores.contains(a.corePos))
                .findFirst()
                .orElse(false);
    }

    /**
     * Forgets the arena and its runtime edit mark, and returns whether it existed. Blocks in the
     * world and any boss bar of a running arena are not touched here.
     */
    public boolean removeArena(BlockPos core) {
        ArenaState a = arenas.remove(core);
        editCores.remove(core);
        m_77762_();
        return a != null;
    }

    /**
     * Mutable leaderboard row. record edits it in place and puts it back; load and m_7176_ map its
     * fields to the NBT keys name, wave and attempts.
     */
    private static class Record {
        String name;
        int bestWave;
        int attempts;

        Record(String n, int w, int a) {
            name = n;
            bestWave = w;
            attempts = a;
        }
    }
}
