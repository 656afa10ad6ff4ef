// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus: only what this mod and the loader use.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class subscribes its static @SubscribeEvent methods, any other object its instance ones. */
    void register(Object target);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Calls the listeners and answers whether the event ended cancelled. */
    boolean post(Event event);
}
