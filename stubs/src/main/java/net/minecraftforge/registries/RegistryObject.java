// Stand-in for Forge's registry object: filled when its registry's registration event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class RegistryObject<T> implements Supplier<T> {
    T value;

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present yet");
        return value;
    }
}
