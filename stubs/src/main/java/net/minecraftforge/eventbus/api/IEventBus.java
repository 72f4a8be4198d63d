// Stand-in for Forge (not the real thing): an event bus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Delivers the event; true when it ends up cancelled. */
    boolean post(Event event);
}
