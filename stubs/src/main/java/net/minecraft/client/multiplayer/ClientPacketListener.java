// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientPacketListener: only the online player list this mod reads.
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** No network: the player list is filled by a caller. */
public class ClientPacketListener {
    /** Online players by UUID, in the order they were put (stand-in: public). */
    public final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public ClientPacketListener() {
    }

    /** getOnlinePlayers */
    public Collection<PlayerInfo> m_105142_() {
        return playerInfoMap.values();
    }

    public PlayerInfo getPlayerInfo(UUID id) {
        return playerInfoMap.get(id);
    }
}
