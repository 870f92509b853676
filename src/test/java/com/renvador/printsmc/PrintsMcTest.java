/*
 * Runs the mod through the stub game Main, driving it with text commands and checking the printed
 * frames and clipboard. Each test gets a temporary game directory, with settings written to its
 * config file and screenshots written as blank PNGs. Static state such as ModConfig and the
 * uploader's cooldown carries over between runs in one JVM.
 */
package com.renvador.printsmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renvador.printsmc.config.ModConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import imagehost.ImageHost;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PrintsMcTest {
    static { System.setProperty("java.awt.headless", "true"); }

    @TempDir
    Path dir;

    void screenshot(String name, int width) throws Exception {
        var file = Files.createDirectories(dir.resolve("screenshots")).resolve(name).toFile();
        ImageIO.write(new BufferedImage(width, 48, BufferedImage.TYPE_INT_RGB), "png", file);
        // Wider images get older times, so x.png at 64 sorts ahead of the 320-wide one.
        file.setLastModified(1_700_000_000_000L - width);
    }

    String play(String args, String settings, String... commands) throws Exception {
        // An empty string leaves the config file untouched.
        if (!settings.isEmpty()) Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("printsmc.properties"), settings);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        System.setIn(new ByteArrayInputStream(String.join("\n", commands).getBytes()));
        Main.main((args + " --gameDir " + dir).split(" "));
        System.setOut(console);
        return out.toString();
    }

    @ParameterizedTest
    @ValueSource(strings = {"forge", "neoforge"})
    void start(String loader) throws Exception {
        play("--server --loader " + loader, "");
        // A server run must not create the config folder.
        assertTrue(Files.notExists(dir.resolve("config")));
        assertTrue(play("--loader " + loader, "", "key G", "frame").contains("Screenshots"));
        assertTrue(Files.readString(dir.resolve("config/printsmc.properties")).contains("useConfigWatcher=true"));
    }

    @Test
    void settingsAndWatcher() throws Exception {
        int threads = Thread.activeCount();
        play("", "useConfigWatcher=false");
        // No watcher thread was started while the watcher is disabled.
        assertEquals(threads, Thread.activeCount());
        play("", "cardBackgroundColor=1");
        assertEquals(1, ModConfig.cardBackgroundColor);
        Files.writeString(dir.resolve("config/printsmc.properties"), "cardBackgroundColor=2");
        // Gives the watcher thread time to notice the rewrite and reload.
        Thread.sleep(500);
        assertEquals(2, ModConfig.cardBackgroundColor);
    }

    @Test
    void gallery() throws Exception {
        screenshot("x.png", 64);
        screenshot("a_screenshot_with_a_long_name.png", 320);
        // Panel rows start at x 466: name box at y 124, rename 148, copy image 172, copy link 196,
        // upload 220; the first card spans 10..130 across and 50..140 down, the second starts at x
        // 140. frames[0] is output before the first frame.
        String[] frames = play("", "", "key G", "frame", "wait 500", "click 20 60", "frame", "click 500 130", "type a/b", "click 500 155",
                "click 500 180", "scroll 20 60 -5", "wait 99", "frame", "key 256", "key G", "frame").split("Drawn: ");
        assertTrue(frames[1].contains("Loading... | x.png | Loading... | a_screenshot_with... | Screenshots"));
        assertTrue(frames[2].contains("x.png | a_screenshot_with... | Screenshots |  | x.png | 2023-11-1") && frames[2].contains("0 KB | 64x48"));
        assertTrue(frames[3].contains("Copy failed | a_b.png"));
        // Reopening after Escape (key 256) shows Loading... again because closing unloaded the
        // textures.
        assertTrue(frames[4].contains("Loading... | a_screenshot_with..."));
    }

    @Test
    void upload() throws Exception {
        screenshot("x.png", 64);
        screenshot("y.png", 128);
        ImageHost.main(new String[] {"18085"});
        // The assertions expect the second upload click refused as busy and the third as too soon,
        // so one upload reaches the host.
        String link = "http://localhost:18085/i/1.png", out = play("", "uploadUrl=http://localhost:18085/upload", "key G", "click 20 60", "click 500 230", "click 150 60",
                "click 500 230", "frame", "click 20 60", "wait 1000", "click 500 205", "frame", "click 150 60", "click 500 230", "frame", "key 256", "key G", "click 20 60", "frame");
        assertTrue(out.contains("☁ | y.png | Screenshots | Link copied") && out.contains("Wait a few seconds") && out.contains("Another upload is running"));
        // Splitting into two parts means the host printed bytes exactly once.
        assertTrue(out.endsWith(link + "\nClipboard: " + link + "\n") && out.split("bytes").length == 2);
        // Waiting 3000 ms outlasts the cooldown left by the previous run, so this upload is
        // actually attempted.
        assertTrue(play("", "uploadUrl=http://localhost:1/upload", "wait 3000", "key G", "click 150 60", "click 500 230", "wait 500", "frame").contains("Upload failed: java.net.ConnectException"));
    }
}
