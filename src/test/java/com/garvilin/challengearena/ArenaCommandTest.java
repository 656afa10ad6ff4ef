/*
 * Drives the f3vsarena command through the server's dispatcher, once with a player as the source
 * and once with the console, against the arena that GameTestBase sets up at CORE. Player output is
 * read back with chat(p), and console output is caught by redirecting System.out for the length of
 * one command. The tests check the command's return value (1 when it acts, 0 when it refuses), the
 * reply text and the arena's state after info, stop, skipwave, setwave and leaderboard reset. They
 * also check that a source below permission level 2 can run none of these.
 */
package com.garvilin.challengearena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvilin.challengearena.arena.ArenaManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class ArenaCommandTest extends GameTestBase {
    private int run(ServerPlayer p, String cmd) {
        return server.getCommands().performPrefixedCommand(p.createCommandSourceStack(), "/f3vsarena " + cmd);
    }

    /** Runs a console command and answers what it printed. */
    private String console(String cmd) {
        // The finally block puts the old stream back even if the command throws, so later output
        // is not swallowed by this buffer; trim drops the trailing line break.
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "f3vsarena " + cmd);
        } finally {
            System.setOut(old);
        }
        return out.toString().trim();
    }

    private ServerPlayer op() {
        ServerPlayer p = setUpArena("Op");
        // Level 2 is what the commands need; belowLevelTwoRunsNothing drops this to 1 and every
        // command then returns 0.
        p.setPermissionLevel(2);
        return p;
    }

    /** Starts a run and ticks until wave 1 has spawned. */
    private ServerPlayer running(ServerPlayer p) {
        startRun(p);
        // Sixty ticks is long enough for wave 1 to spawn, and the assert fails the test if it has
        // not; clearing messages leaves chat(p) with only what comes after.
        ticks(60);
        assertFalse(arenaMobs().isEmpty());
        p.messages.clear();
        return p;
    }

    @Test
    void infoFromConsole() {
        assertEquals("F3VS Arena Core: simple presets + in-game reward editor.", console("info"));
    }

    @Test
    void stopEndsRunsWithoutRewards() {
        ServerPlayer p = running(op());
        assertEquals("Stopped arenas: 1", console("stop"));
        assertTrue(arenaMobs().isEmpty());
        assertEquals("", bossBar(p));
        assertFalse(ArenaManager.get(level).getArena(CORE).active);
        // Five more ticks with an empty chat show that stopping sends the runner nothing
        // afterwards, rewards included.
        ticks(5);
        assertEquals("", chat(p));
        run(p, "stop");
        assertEquals("Stopped arenas: 0", chat(p));
    }

    @Test
    void skipWaveBringsNextWave() {
        ServerPlayer p = op();
        // With no run active, skipwave fails the same way from a player and from the console.
        assertEquals(0, run(p, "skipwave"));
        assertEquals("No active arena.", chat(p));
        assertEquals("No active arena.", console("skipwave"));
        running(p);
        assertEquals(1, run(p, "skipwave"));
        assertTrue(arenaMobs().isEmpty());
        ticks(10);
        assertEquals("Wave 2", titles(p).get(titles(p).size() - 1));
    }

    @Test
    void setWaveNearestOrOwnArena() {
        ServerPlayer far = player("Far", 100, 65, 100);
        far.setPermissionLevel(2);
        run(far, "setwave 5");
        assertEquals("No arena found.", chat(far));
        ServerPlayer p = op();
        // At z 40.5 the operator still reaches the CORE arena, while the player at 100, 65, 100
        // finds none.
        p.setPos(0.5, 65, 40.5);
        assertEquals(1, run(p, "setwave 7"));
        assertEquals(7, ArenaManager.get(level).getArena(CORE).currentWave);
        p.messages.clear();
        assertEquals(0, run(p, "setwave 0"));
        assertEquals(0, run(p, "setwave 1001"));
        // The argument parser rejects both values before the command runs, so two errors arrive
        // joined by a newline.
        assertEquals("Integer must not be less than 1, found 0\nInteger must not be more than 1000, found 1001", chat(p));
        p.setPos(0.5, 65, 0.5);
        running(p);
        assertEquals(1, run(p, "setwave 20"));
        assertTrue(arenaMobs().isEmpty());
        ticks(10);
        assertEquals("Wave 20", titles(p).get(titles(p).size() - 1));
    }

    @Test
    void leaderboardReset() {
        ServerPlayer p = running(op());
        // After the runner moves out to 30, 65, 30 and one tick passes, the leaderboard holds
        // exactly one entry for this run.
        p.setPos(30, 65, 30);
        ticks(1);
        ArenaManager m = ArenaManager.get(level);
        assertEquals(List.of("Op - Wave 1 | Attempts: 1"), m.topLines());
        p.messages.clear();
        run(p, "leaderboard reset");
        assertEquals("F3VS leaderboard reset.", chat(p));
        assertEquals(List.of("No champions yet"), m.topLines());
    }

    @Test
    void belowLevelTwoRunsNothing() {
        ServerPlayer p = running(op());
        p.setPermissionLevel(1);
        // Every command returns 0 at level 1, and the run keeps going with its mobs alive.
        for (String c : List.of("info", "stop", "skipwave", "setwave 5", "leaderboard reset")) assertEquals(0, run(p, c));
        assertTrue(ArenaManager.get(level).getArena(CORE).active);
        assertFalse(arenaMobs().isEmpty());
        assertFalse(chat(p).contains("F3VS"));
    }
}
