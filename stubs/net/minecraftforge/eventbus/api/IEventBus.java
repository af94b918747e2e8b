// Stand-in for Forge 47: an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every static {@link SubscribeEvent} method of a class. */
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Delivers the event to every listener of its type in registration order; true when it ended cancelled. */
    boolean post(Event event);
}
