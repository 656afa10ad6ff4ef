// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.game.ClientboundOpenScreenPacket: a menu opened on the client, with its title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.MenuType;

/** Forge's NetworkHooks.openScreen sends the same id, type and title (with the extra data) in its own message. */
public class ClientboundOpenScreenPacket implements Packet<Object> {
    private final Component title;

    /** The stand-in keeps only the title a player sees. */
    public ClientboundOpenScreenPacket(int containerId, MenuType<?> type, Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }
}
