// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.PlayerInfo: a tab-list entry with its profile and skin.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public class PlayerInfo {
    private final GameProfile profile;
    /** The downloaded skin; null (none downloaded) gives the default skin (stand-in: set by a caller). */
    public ResourceLocation skinLocation;

    public PlayerInfo(GameProfile profile, boolean enforceSecureChat) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile m_105312_() {
        return profile;
    }

    /** getSkinLocation */
    public ResourceLocation m_105337_() {
        return skinLocation != null ? skinLocation : DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
