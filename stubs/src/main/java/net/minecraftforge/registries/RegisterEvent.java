// Stand-in for Forge's registration event, fired once per registry on the mod bus group.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public record RegisterEvent(ResourceKey<?> registryKey) {
    public static EventBus<RegisterEvent> getBus(BusGroup modBusGroup) {
        return modBusGroup.bus(RegisterEvent.class);
    }
}
