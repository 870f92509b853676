/*
 * Gives the gallery the same client-only hooks under NeoForge. The open-gallery key mapping is
 * registered from the mod-bus RegisterKeyMappingsEvent, and every ClientTickEvent.Post polls it
 * through GalleryScreen.openOnKeyPress.
 */
package com.renvador.printsmc.client;

import com.renvador.printsmc.Constants;
import com.renvador.printsmc.client.gui.GalleryScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public class NeoClientEvents {
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        GalleryScreen.openOnKeyPress();
    }

    /**
     * Registration events arrive on the mod bus in NeoForge, so this nested class is subscribed
     * there, apart from the tick handler.
     */
    @EventBusSubscriber(modid = Constants.MOD_ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(KeyBinds.OPEN_GALLERY);
        }
    }
}
