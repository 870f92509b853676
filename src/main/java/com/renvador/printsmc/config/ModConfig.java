/*
 * Loads the mod's settings from config/printsmc.properties in the game directory into public
 * static fields that other code reads directly. Built-in defaults are applied first, so keys
 * missing from the file keep them, and the file is written from them when absent. startWatcher can
 * rerun load on a daemon thread when the file is created or changed.
 */
package com.renvador.printsmc.config;

import com.renvador.printsmc.PrintsMC;

import java.io.File;
import java.io.FileReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrintsMC.class);
    private static final String DEFAULTS = "useConfigWatcher=true\ncardBackgroundColor=0xFF2B2D30\nscreenshotUploadEnabled=true\n"
            + "uploadUrl=http://localhost:8085/upload\nuploadDuration=24h\n";

    public static boolean useConfigWatcher;
    public static int cardBackgroundColor;
    public static boolean screenshotUploadEnabled;
    public static String uploadUrl;
    public static String uploadDuration;

    private static File file() {
        return new File(Minecraft.getInstance().gameDirectory, "config/printsmc.properties");
    }

    /**
     * Synchronized because the watcher thread can reload while another thread loads.
     */
    public static synchronized void load() {
        Properties properties = new Properties();
        try {
            properties.load(new StringReader(DEFAULTS));
            if (!file().exists()) Files.writeString(Files.createDirectories(file().toPath().getParent()).resolve("printsmc.properties"), DEFAULTS);
            try (FileReader reader = new FileReader(file())) { properties.load(reader); }
            // parseBoolean treats anything but true, in any letter case, as false.
            useConfigWatcher = Boolean.parseBoolean(properties.getProperty("useConfigWatcher"));
            screenshotUploadEnabled = Boolean.parseBoolean(properties.getProperty("screenshotUploadEnabled"));
            uploadUrl = properties.getProperty("uploadUrl");
            uploadDuration = properties.getProperty("uploadDuration");
            // Long.decode reads 0x hex and, unlike an int, holds values above Integer.MAX_VALUE
            // such as the default colour; intValue keeps the low 32 bits. Being last, a bad colour
            // leaves the earlier fields updated.
            cardBackgroundColor = Long.decode(properties.getProperty("cardBackgroundColor")).intValue();
        } catch (Exception e) {
            LOGGER.error("Could not load {}", file(), e);
        }
    }

    /**
     * useConfigWatcher is not read here.
     */
    public static void startWatcher() {
        Path file = file().toPath();
        try {
            WatchService service = file.getFileSystem().newWatchService();
            // The parent directory is registered, since a WatchService watches directories.
            file.getParent().register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
            Thread watcher = new Thread(() -> {
                try {
                    while (true) {
                        WatchKey key = service.take();
                        // Events for other files in the config folder wake the loop but trigger no
                        // load.
                        if (key.pollEvents().stream().anyMatch(event -> file.endsWith(event.context().toString()))) load();
                        // Without reset the key reports no further events.
                        key.reset();
                    }
                } catch (InterruptedException ignored) {}
            });
            watcher.setDaemon(true);
            watcher.start();
        } catch (Exception e) {
            LOGGER.error("Could not watch {}", file, e);
        }
    }
}
