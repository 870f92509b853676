/*
 * Loads the mod configuration, then starts the config watcher only when useConfigWatcher is set.
 */
package com.renvador.printsmc;

import com.renvador.printsmc.config.ModConfig;

public class PrintsMC {
    public static void init() {
        ModConfig.load();
        if (ModConfig.useConfigWatcher) {
            ModConfig.startWatcher();
        }
    }
}
