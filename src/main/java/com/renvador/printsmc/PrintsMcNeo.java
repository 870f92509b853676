/*
 * Registers the mod with NeoForge and calls the shared PrintsMC.init only on the physical client.
 */
package com.renvador.printsmc;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod(Constants.MOD_ID)
public class PrintsMcNeo {

    public PrintsMcNeo(IEventBus ignored) {
        // Dedicated servers skip the initialisation entirely.
        if (FMLEnvironment.dist == Dist.CLIENT) PrintsMC.init();
    }
}
