// Stand-in for Minecraft's holder set (a tag's contents).
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;

public record HolderSet<T>(List<Holder<T>> contents) implements Iterable<Holder<T>> {
    @Override
    public Iterator<Holder<T>> iterator() {
        return contents.iterator();
    }
}
