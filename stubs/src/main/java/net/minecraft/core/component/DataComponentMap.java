// Stand-in for Minecraft's data component map.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

public class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        return (T) values.getOrDefault(type, fallback);
    }

    /**
     * Minecraft's DataComponentMap is read-only and has no set.
     */
    public <T> void set(DataComponentType<T> type, T value) {
        values.put(type, value);
    }
}
