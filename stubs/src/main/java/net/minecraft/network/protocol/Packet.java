// Stand-in for Minecraft 1.20.1's net.minecraft.network.protocol.Packet: a message to a client.
package net.minecraft.network.protocol;

/** T is the listener that handles the packet in the game; nothing is handled here. */
public interface Packet<T> {
}
