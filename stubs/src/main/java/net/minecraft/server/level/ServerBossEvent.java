// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerBossEvent: only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar shown to a set of players; each player's bossEvents list mirrors membership. */
public class ServerBossEvent extends BossEvent {
    private final List<ServerPlayer> players = new ArrayList<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        super(UUID.randomUUID(), name, color, overlay);
    }

    public void addPlayer(ServerPlayer player) {
        if (players.contains(player)) return;
        players.add(player);
        player.bossEvents.add(this);
    }

    /** addPlayer */
    public void m_6543_(ServerPlayer player) {
        addPlayer(player);
    }

    public void removePlayer(ServerPlayer player) {
        if (players.remove(player)) player.bossEvents.remove(this);
    }

    public void removeAllPlayers() {
        for (ServerPlayer player : new ArrayList<>(players)) removePlayer(player);
    }

    /** removeAllPlayers */
    public void m_7706_() {
        removeAllPlayers();
    }

    public Collection<ServerPlayer> getPlayers() {
        return Collections.unmodifiableList(players);
    }
}
