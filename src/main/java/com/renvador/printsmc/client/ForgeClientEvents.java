/*
 * Wires the gallery into Forge on the client only: the open-gallery key mapping is registered when
 * RegisterKeyMappingsEvent fires, and after every client tick the key is polled through
 * GalleryScreen.openOnKeyPress, which opens the screen on a press.
 */
package com.renvador.printsmc.client;

import com.renvador.printsmc.Constants;
import com.renvador.printsmc.client.gui.GalleryScreen;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Constants.MOD_ID, value = Dist.CLIENT)
public class ForgeClientEvents {
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent.Post event) {
        GalleryScreen.openOnKeyPress();
    }

    /**
     * The nested class goes on the mod bus, where Forge fires key-mapping registration; the outer
     * class stays on the game bus for ticks.
     */
    @Mod.EventBusSubscriber(modid = Constants.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ModBus {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(KeyBinds.OPEN_GALLERY);
        }
    }
}
