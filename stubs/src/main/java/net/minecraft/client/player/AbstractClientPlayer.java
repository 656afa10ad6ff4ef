// Stand-in for Minecraft 1.20.1's net.minecraft.client.player.AbstractClientPlayer: a client-side player with a skin.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Takes any Level (the game's takes a ClientLevel). */
public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(Level level, GameProfile profile) {
        super(level, new BlockPos(0, 0, 0), 0F, profile);
    }

    /** getSkinTextureLocation: the connection's entry for this player, else the default skin. */
    public ResourceLocation m_108560_() {
        ClientPacketListener connection = Minecraft.getInstance().m_91403_();
        PlayerInfo info = connection == null ? null : connection.getPlayerInfo(m_36316_().getId());
        return info != null ? info.m_105337_() : DefaultPlayerSkin.m_118627_(m_36316_().getId());
    }
}
