// Stand-in for Minecraft 1.20.1's net.minecraft.commands.CommandSourceStack: who runs a command, where, with which rights.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * Feedback goes to a player source's messages; a source without an entity (the console) prints
 * it to stdout; other entities ignore it.
 */
public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final Vec3 position;
    private final int permission;
    /** The source's name, e.g. "Server" or the player's name (kept as the game does, not read here). */
    private final String name;

    /** Stand-in constructor; entity is null for the console. */
    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, Vec3 position,
                              int permission, String name) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.position = position;
        this.permission = permission;
        this.name = name;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return getLevel();
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** getPlayer: the player running the command, or null. */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public Vec3 getPosition() {
        return position;
    }

    /** sendSuccess; the message is made only when it is shown. Not broadcast to other operators. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        send(message.get());
    }

    /** sendFailure: the message in red. */
    public void m_81352_(Component message) {
        send(message.m_6881_().m_130940_(ChatFormatting.RED));
    }

    private void send(Component message) {
        if (entity instanceof ServerPlayer player) player.sendSystemMessage(message);
        else if (entity == null) System.out.println(message.getString());
    }
}
