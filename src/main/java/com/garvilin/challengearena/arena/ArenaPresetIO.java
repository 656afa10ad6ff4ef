/*
 * Saves and loads arena settings as pretty-printed JSON presets. The files sit in a presets folder
 * resolved from the server path for LevelResource.f_78182_. exportPreset writes
 * state.settings.toJson() to the file. importPreset parses a file and replaces state.settings with
 * ArenaSettings.fromJson. Both catch every exception, report success in green or failure in red to
 * the player when one is given, and return the outcome as a boolean. createExample writes a sample
 * default.json once and leaves an existing one alone.
 */
package com.garvilin.challengearena.arena;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.storage.LevelResource;

public class ArenaPresetIO {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolved again on each call from the level's server, with no caching.
     */
    private static Path dir(ServerLevel level) {
        return level.m_7654_().m_129843_(LevelResource.f_78182_).resolve("config/f3vs_arena/presets");
    }

    public static boolean exportPreset(ServerLevel level, ArenaState state, String name, Player player) {
        try {
            Files.createDirectories(dir(level));
            // The name passes through clean, so a blank or null name targets default.json.
            Path file = dir(level).resolve(clean(name) + ".json");
            // Overwrites any existing preset with the same cleaned name.
            Files.writeString(file, GSON.toJson(state.settings.toJson()));
            if (player != null) player.m_5661_(Component.m_237113_("Exported arena preset: " + file).m_130940_(ChatFormatting.GREEN), false);
            return true;
        } catch (Exception e) {
            if (player != null) player.m_5661_(Component.m_237113_("Export failed: " + e.getMessage()).m_130940_(ChatFormatting.RED), false);
            return false;
        }
    }

    public static boolean importPreset(ServerLevel level, ArenaState state, String name, Player player) {
        try {
            Path file = dir(level).resolve(clean(name) + ".json");
            // Only default.json is created here, so a missing file under any other name still
            // fails at readString and is reported as "Import failed".
            if (!Files.exists(file)) createExample(level);
            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            // Assigned only after parsing succeeds, so on any exception the previous settings stay
            // in place.
            state.settings = ArenaSettings.fromJson(json);
            if (player != null) player.m_5661_(Component.m_237113_("Imported arena preset: " + file).m_130940_(ChatFormatting.GREEN), false);
            return true;
        } catch (Exception e) {
            if (player != null) player.m_5661_(Component.m_237113_("Import failed: " + e.getMessage()).m_130940_(ChatFormatting.RED), false);
            return false;
        }
    }

    /**
     * Unlike the two public commands, this throws IO errors to its caller rather than reporting
     * them.
     */
    public static void createExample(ServerLevel level) throws Exception {
        Files.createDirectories(dir(level));
        Path file = dir(level).resolve("default.json");
        // Returns early so an edited default.json is never overwritten.
        if (Files.exists(file)) return;
        ArenaSettings settings = new ArenaSettings();
        settings.customMode = true;
        settings.customEnemies = true;
        settings.customRewards = true;
        settings.enemyPreset = "mixed";
        settings.healthMultiplier = 1.4;
        settings.damageMultiplier = 1.2;
        settings.countMultiplier = 1.1;
        settings.rewardMultiplier = 1.2;

        // Wave keyed 10 gets 20 zombies plus one boss ravager with raised health and damage
        // values, and rewards of 16 diamonds at chance 1.0 and 2 golden apples at 0.6.
        ArenaCustomWave w10 = new ArenaCustomWave();
        w10.mobs.add(new ArenaCustomWave.MobEntry("minecraft:zombie", 20));
        ArenaCustomWave.MobEntry ravager = new ArenaCustomWave.MobEntry("minecraft:ravager", 1);
        ravager.boss = true;
        ravager.name = "Arena Butcher";
        ravager.health = 3.0;
        ravager.damage = 1.8;
        w10.mobs.add(ravager);
        w10.rewards.add(new ArenaCustomWave.RewardEntry("minecraft:diamond", 16, 1.0));
        w10.rewards.add(new ArenaCustomWave.RewardEntry("minecraft:golden_apple", 2, 0.6));
        settings.customWaves.put(10, w10);

        // Wave keyed 50 mixes 20 wither skeletons and 12 vindicators, and rewards netherite plus
        // this mod's own ingot item.
        ArenaCustomWave w50 = new ArenaCustomWave();
        w50.mobs.add(new ArenaCustomWave.MobEntry("minecraft:wither_skeleton", 20));
        w50.mobs.add(new ArenaCustomWave.MobEntry("minecraft:vindicator", 12));
        w50.rewards.add(new ArenaCustomWave.RewardEntry("minecraft:netherite_ingot", 4, 1.0));
        w50.rewards.add(new ArenaCustomWave.RewardEntry("f3vs_challenge_arena:aqeeq_ingot", 10, 1.0));
        settings.customWaves.put(50, w50);

        Files.writeString(file, GSON.toJson(settings.toJson()));
    }

    // Keeps only file-name-safe characters so the preset stays inside the presets folder
    private static String clean(String name) {
        // Every character outside letters, digits, underscore, dot and hyphen becomes "_", e.g.
        // "my arena!" gives "my_arena_".
        return name == null || name.isBlank() ? "default" : name.replaceAll("[^a-zA-Z0-9_.-]", "_");
    }
}
