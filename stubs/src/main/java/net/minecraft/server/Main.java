// Stand-in for Minecraft 1.20.1's net.minecraft.server.Main: only what this mod calls.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The dedicated server start: loads the mod in run/, opens run/world, ticks 20 times a second and
 * runs each line of standard input as a console command; "stop" or the end of input saves and exits.
 */
public class Main {
    /** Put on the queue when standard input ends. */
    private static final String END_OF_INPUT = "\u0000eof";

    public static void main(String[] args) throws InterruptedException {
        Path gameDir = Path.of("run");
        ModLoader.loadMods(Dist.DEDICATED_SERVER, gameDir);
        MinecraftServer server = new MinecraftServer(gameDir.resolve("world"));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> readLines(lines), "Server console handler");
        reader.setDaemon(true);
        reader.start();
        System.out.println("Done! Type a command, or stop.");

        long next = System.nanoTime();
        while (true) {
            String line;
            while ((line = lines.poll()) != null) {
                String command = line.trim();
                if (command.equals("stop") || line.equals(END_OF_INPUT)) {
                    stop(server);
                    return;
                }
                if (!command.isEmpty()) {
                    server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), command);
                }
            }
            server.tick();
            next += TimeUnit.MILLISECONDS.toNanos(50);
            long wait = next - System.nanoTime();
            if (wait > 0) TimeUnit.NANOSECONDS.sleep(wait);
        }
    }

    private static void readLines(BlockingQueue<String> lines) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) lines.add(line);
        } catch (IOException e) {
            System.err.println("Console input failed: " + e.getMessage());
        }
        lines.add(END_OF_INPUT);
    }

    private static void stop(MinecraftServer server) {
        System.out.println("Stopping the server");
        server.save();
        System.out.println("Saved the world");
        System.exit(0);
    }
}
