// Stand-in for Forge's client setup event.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class FMLClientSetupEvent {
    public static EventBus<FMLClientSetupEvent> getBus(BusGroup modBusGroup) {
        return modBusGroup.bus(FMLClientSetupEvent.class);
    }

    /** The host posts this event on its main thread, so the work runs at once. */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
