/*
 * Holds one arena's adjustable rules and converts them to and from NBT and JSON. save writes each
 * public field under its own name, plus a customWaves list. load reads those keys back, fills in
 * defaults for absent keys, and clamps the player counts and the reward-editor wave. toJson and
 * fromJson let Gson handle the plain fields and handle the per-wave map by hand. The NBT and JSON
 * paths are independent: fromJson keeps whatever numbers the JSON holds, without the clamping that
 * load applies.
 */
package com.garvilin.challengearena.arena;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class ArenaSettings {
    public boolean customMode = false;
    public boolean customEnemies = false;
    public boolean customRewards = false;

    /**
     * Flags that start true here read back as true when their key is missing from a saved tag,
     * because load checks for the key first. Flags that start false take whatever load reads for
     * them.
     */
    public boolean allowAqeeqRewards = true;
    public boolean allowBuilding = false;
    public boolean allowBreaking = false;
    public boolean allowPlacingDuringWaves = false;
    public boolean allowExplosions = false;
    public boolean restoreArenaAfterRun = true;
    public boolean showBoundary = false;
    public boolean requireReady = false;
    public boolean disableMobLoot = true;
    public boolean disableMobXp = true;
    public int minPlayers = 1;
    public int maxPlayers = 1;
    public int timeBetweenWaves = 15;
    public int maxWaveTime = 0;
    public int coinsPerKill = 1;
    public int coinsPerWave = 10;
    public int coinsPerBoss = 100;
    public int rewardEditorWave = 10;
    public double healthMultiplier = 1.0;
    public double damageMultiplier = 1.0;
    public double speedMultiplier = 1.0;
    public double countMultiplier = 1.0;
    public double bossHealthMultiplier = 1.0;
    public double rewardMultiplier = 1.0;
    public String enemyPreset = "mixed";
    public String teamMode = "solo";
    public String deathRule = "end_run";
    public String challengeCard = "none";

    /**
     * Keyed by wave number. In NBT the key is written into each wave's tag under "wave"; in JSON
     * it becomes the object key as a string. Gson skips it, so toJson and fromJson handle it alone.
     */
    public final transient Map<Integer, ArenaCustomWave> customWaves = new HashMap<>();

    /**
     * Custom waves are written as a list of each wave's own tag, with the map key added under
     * "wave" so load can rebuild the map from the list alone.
     */
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128379_("customMode", customMode);
        t.m_128379_("customEnemies", customEnemies);
        t.m_128379_("customRewards", customRewards);

        t.m_128379_("allowAqeeqRewards", allowAqeeqRewards);
        t.m_128379_("allowBuilding", allowBuilding);
        t.m_128379_("allowBreaking", allowBreaking);
        t.m_128379_("allowPlacingDuringWaves", allowPlacingDuringWaves);
        t.m_128379_("allowExplosions", allowExplosions);
        t.m_128379_("restoreArenaAfterRun", restoreArenaAfterRun);
        t.m_128379_("showBoundary", showBoundary);
        t.m_128379_("requireReady", requireReady);
        t.m_128379_("disableMobLoot", disableMobLoot);
        t.m_128379_("disableMobXp", disableMobXp);
        t.m_128405_("minPlayers", minPlayers);
        t.m_128405_("maxPlayers", maxPlayers);
        t.m_128405_("timeBetweenWaves", timeBetweenWaves);
        t.m_128405_("maxWaveTime", maxWaveTime);
        t.m_128405_("coinsPerKill", coinsPerKill);
        t.m_128405_("coinsPerWave", coinsPerWave);
        t.m_128405_("coinsPerBoss", coinsPerBoss);
        t.m_128405_("rewardEditorWave", rewardEditorWave);
        t.m_128347_("healthMultiplier", healthMultiplier);
        t.m_128347_("damageMultiplier", damageMultiplier);
        t.m_128347_("speedMultiplier", speedMultiplier);
        t.m_128347_("countMultiplier", countMultiplier);
        t.m_128347_("bossHealthMultiplier", bossHealthMultiplier);
        t.m_128347_("rewardMultiplier", rewardMultiplier);
        t.m_128359_("enemyPreset", enemyPreset);
        t.m_128359_("teamMode", teamMode);
        t.m_128359_("deathRule", deathRule);
        t.m_128359_("challengeCard", challengeCard);
        ListTag list = new ListTag();
        // HashMap iteration order is unspecified, so the list is not sorted by wave number; load
        // does not depend on its order.
        customWaves.forEach((wave, cfg) -> {
            CompoundTag w = cfg.save();
            w.m_128405_("wave", wave);
            list.add(w);
        });
        t.m_128365_("customWaves", list);
        return t;
    }

    public static ArenaSettings load(CompoundTag t) {
        ArenaSettings s = new ArenaSettings();
        // When this guard holds, the method returns an instance with every declared default and
        // skips the per-key reads below.
        if (t.m_128456_()) return s;

        s.customMode = t.m_128471_("customMode");
        s.customEnemies = t.m_128471_("customEnemies");
        s.customRewards = t.m_128471_("customRewards");

        // The key check keeps the flag true when the key is absent; only a stored false turns it
        // off. Example: no key gives true, and a stored false gives false.
        s.allowAqeeqRewards = !t.m_128441_("allowAqeeqRewards") || t.m_128471_("allowAqeeqRewards");
        s.allowBuilding = t.m_128471_("allowBuilding");
        s.allowBreaking = t.m_128471_("allowBreaking");
        s.allowPlacingDuringWaves = t.m_128471_("allowPlacingDuringWaves");
        s.allowExplosions = t.m_128471_("allowExplosions");
        s.restoreArenaAfterRun = !t.m_128441_("restoreArenaAfterRun") || t.m_128471_("restoreArenaAfterRun");
        s.showBoundary = t.m_128471_("showBoundary");
        s.requireReady = t.m_128471_("requireReady");
        s.disableMobLoot = !t.m_128441_("disableMobLoot") || t.m_128471_("disableMobLoot");
        s.disableMobXp = !t.m_128441_("disableMobXp") || t.m_128471_("disableMobXp");
        // A stored 0 or a negative value becomes 1.
        s.minPlayers = Math.max(1, t.m_128451_("minPlayers"));
        // A stored 0 for maxPlayers is first read as 1 and then raised to minPlayers. Example:
        // minPlayers 3 with maxPlayers 0 gives max(3, 1) = 3, and minPlayers 2 with maxPlayers 5
        // stays 5.
        s.maxPlayers = Math.max(s.minPlayers, t.m_128451_("maxPlayers") == 0 ? 1 : t.m_128451_("maxPlayers"));
        // Numbers with non-zero defaults use the key check, so an absent key gives the default
        // while a stored 0 is kept. Example: timeBetweenWaves absent gives 15, and a stored 0
        // stays 0.
        s.timeBetweenWaves = t.m_128441_("timeBetweenWaves") ? t.m_128451_("timeBetweenWaves") : 15;
        s.maxWaveTime = t.m_128451_("maxWaveTime");
        s.coinsPerKill = t.m_128441_("coinsPerKill") ? t.m_128451_("coinsPerKill") : 1;
        s.coinsPerWave = t.m_128441_("coinsPerWave") ? t.m_128451_("coinsPerWave") : 10;
        s.coinsPerBoss = t.m_128441_("coinsPerBoss") ? t.m_128451_("coinsPerBoss") : 100;
        // When present, the value is also floored at 1: a stored 0 becomes 1, and an absent key
        // gives 10.
        s.rewardEditorWave = t.m_128441_("rewardEditorWave") ? Math.max(1, t.m_128451_("rewardEditorWave")) : 10;
        s.healthMultiplier = t.m_128441_("healthMultiplier") ? t.m_128459_("healthMultiplier") : 1.0;
        s.damageMultiplier = t.m_128441_("damageMultiplier") ? t.m_128459_("damageMultiplier") : 1.0;
        s.speedMultiplier = t.m_128441_("speedMultiplier") ? t.m_128459_("speedMultiplier") : 1.0;
        s.countMultiplier = t.m_128441_("countMultiplier") ? t.m_128459_("countMultiplier") : 1.0;
        s.bossHealthMultiplier = t.m_128441_("bossHealthMultiplier") ? t.m_128459_("bossHealthMultiplier") : 1.0;
        s.rewardMultiplier = t.m_128441_("rewardMultiplier") ? t.m_128459_("rewardMultiplier") : 1.0;
        // A blank stored string falls back to the field's declared default; for example, "  "
        // becomes "mixed".
        s.enemyPreset = t.m_128461_("enemyPreset").isBlank() ? "mixed" : t.m_128461_("enemyPreset");
        s.teamMode = t.m_128461_("teamMode").isBlank() ? "solo" : t.m_128461_("teamMode");
        s.deathRule = t.m_128461_("deathRule").isBlank() ? "end_run" : t.m_128461_("deathRule");
        s.challengeCard = t.m_128461_("challengeCard").isBlank() ? "none" : t.m_128461_("challengeCard");

        // Each wave tag's "wave" number becomes the map key. If two tags share a number, the later
        // one in the list replaces the earlier.
        ListTag list = t.m_128437_("customWaves", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag w = list.m_128728_(i);
            s.customWaves.put(w.m_128451_("wave"), ArenaCustomWave.load(w));
        }
        return s;
    }

    /**
     * customWaves is added as an object keyed by wave number, built from each wave's own toJson.
     * Example: {"10": {...}, "50": {...}}.
     */
    public JsonObject toJson() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonObject o = gson.toJsonTree(this).getAsJsonObject();
        JsonObject waves = new JsonObject();
        customWaves.forEach((wave, cfg) -> waves.add(String.valueOf(wave), cfg.toJson()));
        o.add("customWaves", waves);
        return o;
    }

    public static ArenaSettings fromJson(JsonObject o) {
        // Gson builds the object through the no-argument constructor, so fields missing from the
        // JSON keep their declared defaults. Present values are taken as they are, with none of
        // load's clamping, so a minPlayers of 0 stays 0.
        ArenaSettings s = new Gson().fromJson(o, ArenaSettings.class);
        // A null result from Gson still yields a default instance.
        if (s == null) s = new ArenaSettings();
        s.customWaves.clear();
        // A missing customWaves entry, or one that is not an object, leaves the map empty.
        if (o.has("customWaves") && o.get("customWaves").isJsonObject()) {
            JsonObject waves = o.getAsJsonObject("customWaves");
            for (String key : waves.keySet()) {
                // A key that is not an integer, such as "ten", or a value that is not an object
                // throws and is skipped, so one bad entry does not stop the rest. The key "10"
                // maps to wave 10.
                try {
                    s.customWaves.put(Integer.parseInt(key), ArenaCustomWave.fromJson(waves.getAsJsonObject(key)));
                } catch (Exception ignored) {}
            }
        }
        return s;
    }
}
