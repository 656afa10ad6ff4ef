/*
 * Tests the common config file and arena presets. The config must be written with sections,
 * comments and defaults. Out-of-range values are clamped on reload, and values of the wrong type
 * fall back to their default. Edited values must change a live run's rest timing and wave 100
 * counts. reload edits the TOML text, then reloads the mod and builds a new server, so an edit
 * takes effect only after that restart. runAt gives an operator a started run moved to a chosen
 * wave. The preset tests export one arena's custom waves and import them into another. They also
 * check that a failed import keeps the current settings object, while a valid one replaces its
 * fields.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvilin.challengearena.arena.ArenaCustomWave;
import com.garvilin.challengearena.arena.ArenaManager;
import com.garvilin.challengearena.arena.ArenaSettings;
import com.garvilin.challengearena.arena.ArenaState;
import com.garvilin.challengearena.config.F3VSCommonConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class ConfigAndPresetTest extends GameTestBase {
    private Path toml() {
        // The path is resolved against the per-test temp game directory, so each test edits its
        // own copy.
        return gameDir.resolve("config/f3vs-challenge-arena-common.toml");
    }

    /** Replaces "key = old" in the config file, then loads the mod and starts the server again. */
    private void reload(String... edits) throws Exception {
        // Edits come as (old, new) pairs, and an odd count throws ArrayIndexOutOfBoundsException
        // at edits[i + 1]. String.replace swaps every match, so each old text must be unique in
        // the file.
        String s = Files.readString(toml());
        for (int i = 0; i < edits.length; i += 2) s = s.replace(edits[i], edits[i + 1]);
        Files.writeString(toml(), s);
        // The mods are loaded only after the edited file is written, so the loader reads the new
        // values. The server and level fields are then replaced, and later helpers act on the new
        // world.
        ModLoader.loadMods(Dist.DEDICATED_SERVER, gameDir);
        server = new MinecraftServer(gameDir.resolve("world"));
        level = server.overworld();
    }

    /** An operator's run, wave 1 spawned, then set to the given wave. */
    private ServerPlayer runAt(int wave) {
        ServerPlayer p = setUpArena("Op");
        // Operator level, needed for the setwave command below.
        p.setPermissionLevel(2);
        startRun(p);
        // 60 ticks let wave 1 spawn before the run is moved to the chosen wave.
        ticks(60);
        server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena setwave " + wave);
        return p;
    }

    private boolean hasTitle(ServerPlayer p, String t) {
        return titles(p).contains(t);
    }

    @Test
    void configWrittenWithSectionsCommentsAndDefaults() throws Exception {
        String s = Files.readString(toml());
        // The [arena] section must appear before the [wave100] section.
        assertTrue(s.indexOf("[arena]") < s.indexOf("[wave100]"));
        // Each expected line is asserted on its own, so a failure message names the line that is
        // missing.
        for (String l : new String[] {"#Only one active challenger per arena.", "solo_only = true", "#Range: 0 ~ 120",
                "rest_phase_seconds = 15", "max_wave = 100", "phase5_mobs = 230", "phase1_wardens = 1"}) {
            assertTrue(s.contains(l), l);
        }
        // Out of range: the nearest bound; of the wrong type: the default.
        reload("max_wave = 100", "max_wave = 5", "phase1_mobs = 140", "phase1_mobs = 0",
                "rest_phase_seconds = 15", "rest_phase_seconds = 500", "phase2_mobs = 160", "phase2_mobs = 2.5");
        // The file is re-read because loading writes the corrected values back into it.
        s = Files.readString(toml());
        // The trailing newline makes "max_wave = 10" and "phase1_mobs = 1" exact, not prefixes of
        // 100 or 140. Traced: 5 clamps up to 10, 0 up to 1, and 500 down to 120 (range 0 ~ 120).
        // The wrong-type 2.5 reverts to 160.
        for (String l : new String[] {"max_wave = 10\n", "phase1_mobs = 1\n", "rest_phase_seconds = 120", "phase2_mobs = 160"}) {
            assertTrue(s.contains(l), l);
        }
        // The getter returns the clamped value, not the 500 that was written.
        assertEquals(120, F3VSCommonConfig.REST_PHASE_SECONDS.get());
    }

    @Test
    void editedRestSecondsGiveRestAfterWaveTen() throws Exception {
        // 5 seconds of rest, which is 100 server ticks at 20 ticks per second.
        reload("rest_phase_seconds = 15", "rest_phase_seconds = 5");
        ServerPlayer p = runAt(11);
        // The loop polls one tick at a time, for at most 20 ticks, until the rest title has been
        // sent.
        for (int i = 0; i < 20 && !hasTitle(p, "Rest Phase"); i++) ticks(1);
        assertTrue(hasTitle(p, "Rest Phase"));
        // After 100 ticks of rest, the Wave 11 title has still not arrived. It arrives on the next
        // tick, so the rest lasts exactly the configured 5 seconds.
        ticks(100);
        assertFalse(hasTitle(p, "Wave 11"));
        ticks(1);
        assertTrue(hasTitle(p, "Wave 11"));
    }

    @Test
    void editedWave100PhaseCounts() throws Exception {
        // Phase 1 of wave 100 is set to 100 mobs, 0 withers and 0 wardens.
        reload("phase1_mobs = 140", "phase1_mobs = 100", "phase1_withers = 1", "phase1_withers = 0",
                "phase1_wardens = 1", "phase1_wardens = 0");
        ServerPlayer p = runAt(100);
        // 70 ticks let the final wave begin and send its title.
        ticks(70);
        assertTrue(hasTitle(p, "Final Trial"));
        // 100 mobs, then 2 ravagers, 10 brutes and 5 evokers.
        assertTrue(bossBar(p).startsWith("Wave 100 / Phase 1 | Remaining: 117 |"), bossBar(p));
    }

    private int preset(ServerPlayer p, String cmd) {
        // Returns the command's result, which these tests expect to be 1 on success and 0 on
        // failure.
        return server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "f3vsarena preset " + cmd);
    }

    @Test
    void presetCommandsCarryCustomWavesToAnotherArena() {
        ServerPlayer p = setUpArena("Op");
        p.setPermissionLevel(2);
        // Supporting block under the second core, 40 blocks east, so the core can be placed there.
        level.setBlock(CORE.offset(40, -1, 0), Blocks.f_50075_.defaultBlockState(), 3);
        markArena(p, 40);
        // The second arena's settings are changed directly instead of through the menus.
        ArenaSettings s = ArenaManager.get(level).getArena(CORE.offset(40, 0, 0)).settings;
        s.customMode = true;
        s.customEnemies = true;
        ArenaCustomWave w = new ArenaCustomWave();
        w.mobs.add(new ArenaCustomWave.MobEntry("minecraft:husk", 7));
        ItemStack sword = new ItemStack(Items.NETHERITE_SWORD);
        // Damage 7 shows that item damage survives the export and import round trip.
        sword.setDamageValue(7);
        w.rewards.add(ArenaCustomWave.RewardEntry.fromStack(sword));
        s.customWaves.put(1, w);
        // Standing in the east arena makes export read that arena's settings.
        p.setPos(40.5, 65, 0.5);
        p.messages.clear();
        assertEquals(1, preset(p, "export husks+1"));
        // Back in the first arena, the import targets it instead.
        p.setPos(0.5, 65, 0.5);
        // Saved before and after the import: only the import's own change can carry the preset.
        server.save();
        // The name "husks+1" maps to the file husks_1.json, under the world's
        // config/f3vs_arena/presets folder.
        assertEquals(1, preset(p, "import husks+1"));
        Path f = gameDir.resolve("world/config/f3vs_arena/presets/husks_1.json");
        assertEquals("Exported arena preset: " + f + "\nImported arena preset: " + f, chat(p));
        server.save();
        // A new server reading the saved world shows that the imported waves were persisted.
        ArenaState saved = ArenaManager.get(new MinecraftServer(gameDir.resolve("world")).overworld()).getArena(CORE);
        assertEquals(Set.of(1), saved.settings.customWaves.keySet());
        ItemStack reward = saved.settings.customWaves.get(1).rewards.get(0).toStack();
        assertTrue(reward.is(Items.NETHERITE_SWORD) && reward.getDamageValue() == 7, reward.toString());
        // A run in the first arena spawns exactly the 7 husks of custom wave 1 and no other mobs.
        startRun(p);
        ticks(60);
        assertEquals(7, arenaMobs().stream().filter(m -> m.getType() == EntityType.HUSK).count());
        assertEquals(7, arenaMobs().size());
    }

    @Test
    void importDefaultWritesExampleAndFailuresKeepSettings() throws Exception {
        ServerPlayer far = player("Far", 100, 65, 100);
        far.setPermissionLevel(2);
        // A player far from any arena gets result 0 and a "No arena found." message.
        assertEquals(0, preset(far, "import default"));
        assertEquals("No arena found.", chat(far));
        ServerPlayer p = setUpArena("Op");
        p.setPermissionLevel(2);
        ArenaState a = ArenaManager.get(level).getArena(CORE);
        // "import default" writes the example default.json, then imports it, giving custom waves
        // 10 and 50.
        assertEquals(1, preset(p, "import default"));
        Path dir = gameDir.resolve("world/config/f3vs_arena/presets");
        // The JSON is written pretty-printed with two-space indentation.
        assertTrue(Files.readString(dir.resolve("default.json")).contains("\n  \"customMode\": true"));
        assertEquals(Set.of(10, 50), a.settings.customWaves.keySet());
        // The reference is kept so the failed imports can be checked for leaving this same object
        // in place.
        ArenaSettings kept = a.settings;
        // Malformed JSON, as a second kind of failure next to a missing file.
        Files.writeString(dir.resolve("bad.json"), "{oops");
        p.messages.clear();
        assertEquals(0, preset(p, "import missing"));
        assertEquals(0, preset(p, "import bad"));
        // Each failure adds one "Import failed:" line with a non-empty reason.
        assertTrue(chat(p).matches("Import failed: .+\nImport failed: .+"), chat(p));
        assertSame(kept, a.settings);
        // Wave key "x" is not a number and wave "21" is not an object. Only wave 20 should
        // survive, while the top-level healthMultiplier still applies.
        Files.writeString(dir.resolve("oddwave.json"), "{\"healthMultiplier\": 1.7, \"customWaves\": {\"20\": "
                + "{\"mobs\": [{\"id\": \"minecraft:stray\", \"count\": 3}]}, \"x\": {}, \"21\": 5}}");
        assertEquals(1, preset(p, "import oddwave"));
        assertEquals(1.7, a.settings.healthMultiplier);
        assertEquals(Set.of(20), a.settings.customWaves.keySet());
    }
}
