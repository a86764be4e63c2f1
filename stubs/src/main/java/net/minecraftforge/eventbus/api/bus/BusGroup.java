// Stand-in for Forge's bus group: one event bus per event type.
package net.minecraftforge.eventbus.api.bus;

import java.util.HashMap;
import java.util.Map;

public class BusGroup {
    private final Map<Class<?>, EventBus<?>> buses = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E> EventBus<E> bus(Class<E> eventType) {
        return (EventBus<E>) buses.computeIfAbsent(eventType, t -> new EventBus<>());
    }
}
