// Stand-in for Minecraft's registry: ids to values in registration order, plus tags.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> keys = new HashMap<>();
    private final Map<TagKey<T>, HolderSet<T>> tags = new HashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id);
        // Registering one value under a second id remaps its key here, while Minecraft rejects the
        // duplicate value.
        keys.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        return keys.get(value);
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public T getValue(Identifier id) {
        return byId.get(id);
    }

    public void bindTag(TagKey<T> tag, List<Holder<T>> contents) {
        tags.put(tag, new HolderSet<>(contents));
    }

    public HolderSet<T> getOrThrow(TagKey<T> tag) {
        HolderSet<T> set = tags.get(tag);
        if (set == null) throw new IllegalStateException("Missing tag " + tag);
        return set;
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
