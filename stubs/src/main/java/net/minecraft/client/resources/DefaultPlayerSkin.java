// Stand-in for Minecraft 1.20.1's net.minecraft.client.resources.DefaultPlayerSkin: Steve or Alex by UUID.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static final ResourceLocation STEVE = new ResourceLocation("textures/entity/steve.png");
    public static final ResourceLocation ALEX = new ResourceLocation("textures/entity/alex.png");

    private DefaultPlayerSkin() {
    }

    /** getDefaultSkin: an odd UUID hash gives Alex, an even one Steve, as in 1.20.1. */
    public static ResourceLocation m_118627_(UUID id) {
        return (id.hashCode() & 1) == 1 ? ALEX : STEVE;
    }
}
