// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: only what this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * A player on the server. What the game would send to its client is kept in public lists a caller
 * can read: chat/system messages, action-bar messages, packets and the boss bars shown to it.
 */
public class ServerPlayer extends Player {
    public final List<Component> messages = new ArrayList<>();
    public final List<Component> actionBar = new ArrayList<>();
    public final List<Packet<?>> packets = new ArrayList<>();
    public final List<ServerBossEvent> bossEvents = new ArrayList<>();

    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode;
    public final ServerGamePacketListenerImpl connection;
    /** connection (the same object) */
    public final ServerGamePacketListenerImpl f_8906_;
    private int permissionLevel;

    /** Starts at 0,64,0 facing south; the server's addPlayer puts it in the level. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, new BlockPos(0, 64, 0), 0F, profile);
        this.server = server;
        this.gameMode = new ServerPlayerGameMode(this);
        this.connection = new ServerGamePacketListenerImpl(this);
        this.f_8906_ = connection;
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Stand-in: the operator level (0-4) the server would give this player. */
    public void setPermissionLevel(int level) {
        this.permissionLevel = level;
    }

    @Override
    protected int getPermissionLevel() {
        return permissionLevel;
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : messages).add(message);
    }

    public void sendSystemMessage(Component message) {
        messages.add(message);
    }

    /** A source at this player, with its permission level; feedback goes to messages. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(server, (ServerLevel) level(), this, position(),
                permissionLevel, getGameProfile().getName());
    }

    /** createCommandSourceStack */
    public CommandSourceStack m_20203_() {
        return createCommandSourceStack();
    }
}
