// Stand-in for Minecraft 1.20.1's net.minecraft.server.MinecraftServer: only what this mod calls.
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;

/**
 * A server on one world folder with one level (minecraft:overworld), its players, the command
 * dispatcher and a console source (permission 4) whose feedback goes to standard output.
 */
public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld;
    private final Commands commands;

    /** Opens the world: makes the overworld, reads its level file back, makes the commands. */
    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new ServerLevel(this, Level.OVERWORLD);
        overworld.load();
        this.commands = new Commands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    /** getWorldPath: the place inside the world folder. */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.getId()).normalize();
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Iterable<ServerLevel> getAllLevels() {
        return List.of(overworld);
    }

    public Commands getCommands() {
        return commands;
    }

    /** One server tick: ServerTickEvent START, the level tick, ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        overworld.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Writes dirty saved data and the level file. */
    public void save() {
        overworld.save();
    }

    // ---- players ----

    public List<ServerPlayer> getPlayers() {
        return overworld.players();
    }

    /**
     * Stand-in: joins a player of that name (offline UUID from the name) to the overworld; the
     * player starts at 0, 64, 0. A name already online gives that player.
     */
    public ServerPlayer addPlayer(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer known = getPlayerByUUID(id);
        if (known != null) return known;
        ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name));
        overworld.addNewPlayer(player);
        return player;
    }

    public ServerPlayer getPlayerByUUID(UUID id) {
        return (ServerPlayer) overworld.getPlayerByUUID(id);
    }

    // ---- the console ----

    /** The console's command source: permission 4, no entity; its feedback goes to standard output. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, overworld, null, new Vec3(0.0, 0.0, 0.0), 4, "Server");
    }
}
