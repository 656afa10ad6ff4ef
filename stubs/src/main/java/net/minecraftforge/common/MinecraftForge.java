// Stand-in for Forge's net.minecraftforge.common.MinecraftForge: the game-wide event bus.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** Not final: ModLoader.loadMods puts a fresh bus here for each load. */
    public static IEventBus EVENT_BUS = new EventBus();
}
