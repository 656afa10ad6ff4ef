/*
 * Tracks one arena, identified by its core block position, holding both its saved setup and its
 * live run data. save and load persist only the core position, edit mode, the optional box, the
 * settings and the ready-player set. The run counters, mob sets, boss bar and restore map are not
 * written, so a loaded state starts them at their initial values. isConfigured treats an arena as
 * set up once it has a box.
 */
package com.garvilin.challengearena.arena;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerBossEvent;

public class ArenaState {
    public BlockPos corePos;
    public ArenaBox box;
    public boolean active = false;
    public boolean editMode = false;
    public UUID playerId = null;
    public String playerName = "";
    public int currentWave = 0;
    public int phase100 = 0;
    public int spawnCooldown = 0;
    public int restTicks = 0;
    public int lastRestAfterWave = 0;
    public int pendingSpawnTicks = 0;
    public int pendingWave = 0;
    public int waveTicks = 0;
    public int arenaCoins = 0;
    public int lastCoinWave = 0;
    public final Set<UUID> mobs = new HashSet<>();
    public final Set<UUID> bossMobs = new HashSet<>();
    public transient ServerBossEvent bossBar;

    public long runStartGameTime = 0L;
    public int runKills = 0;
    public int runBossKills = 0;
    public int runBossesSpawned = 0;
    public int runMobsSpawned = 0;
    public int runHighestWave = 0;
    public int runOldBest = 0;

    public final Set<UUID> readyPlayers = new HashSet<>();
    public ArenaSettings settings = new ArenaSettings();
    public boolean runNewPersonalBest = false;

    public transient Map<BlockPos, CompoundTag> restoreBlocks = new HashMap<>();

    public ArenaState(BlockPos p) { corePos = p; }
    public boolean isConfigured() { return box != null; }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        // The core position is stored under "core", and load rebuilds the BlockPos from that
        // value.
        t.m_128356_("core", corePos.m_121878_());
        t.m_128379_("editMode", editMode);
        // An arena without a box writes no "box" key, and load then leaves box null.
        if (box != null) t.m_128365_("box", box.save());
        t.m_128365_("settings", settings.save());
        ListTag ready = new ListTag();
        for (UUID id : readyPlayers) { CompoundTag r = new CompoundTag(); r.m_128362_("id", id); ready.add(r); }
        t.m_128365_("readyPlayers", ready);
        return t;
    }

    public static ArenaState load(CompoundTag t) {
        ArenaState s = new ArenaState(BlockPos.m_122022_(t.m_128454_("core")));
        if (t.m_128441_("box")) s.box = ArenaBox.load(t.m_128469_("box"));
        // Absent keys keep the constructor defaults: editMode false and a fresh ArenaSettings.
        if (t.m_128441_("editMode")) s.editMode = t.m_128471_("editMode");
        if (t.m_128441_("settings")) s.settings = ArenaSettings.load(t.m_128469_("settings"));
        ListTag ready = t.m_128437_("readyPlayers", Tag.TAG_COMPOUND);
        // Entries that fail the "id" check are skipped rather than read, and repeated ids collapse
        // into one in the set.
        for (int i = 0; i < ready.size(); i++) if (ready.m_128728_(i).m_128403_("id")) s.readyPlayers.add(ready.m_128728_(i).m_128342_("id"));
        return s;
    }
}
