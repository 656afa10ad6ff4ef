// Stand-in for Minecraft 1.20.1's net.minecraft.network.Connection: named by the mod only as a parameter type.
package net.minecraft.network;

public class Connection {
}
