// Stand-in for Forge's deferred register: keeps entries until its registry's registration event.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final Map<Identifier, Entry<T>> entries = new LinkedHashMap<>();

    private record Entry<T>(RegistryObject<T> object, Supplier<? extends T> supplier) {
    }

    private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(key, modid);
    }

    public ResourceKey<T> key(String name) {
        return ResourceKey.create(registryKey, Identifier.fromNamespaceAndPath(modid, name));
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>();
        // Forge throws on a duplicate name; here the put replaces the earlier entry, whose
        // RegistryObject then never gets a value.
        entries.put(Identifier.fromNamespaceAndPath(modid, name), new Entry<>((RegistryObject<T>) object, supplier));
        return object;
    }

    @SuppressWarnings("unchecked")
    public void register(BusGroup modBusGroup) {
        RegisterEvent.getBus(modBusGroup).addListener(event -> {
            if (!event.registryKey().equals(registryKey)) return;
            Registry<T> registry = (Registry<T>) BuiltInRegistries.byKey(registryKey);
            entries.forEach((id, entry) -> entry.object().value = registry.register(id, entry.supplier().get()));
        });
    }
}
