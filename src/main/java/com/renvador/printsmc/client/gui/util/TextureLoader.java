/*
 * Maps screenshot files to texture locations for drawing, and is meant to be asked every frame
 * until a location appears. unloadTexture releases a file's texture, and a later request decodes
 * it anew.
 */
package com.renvador.printsmc.client.gui.util;

import com.mojang.blaze3d.platform.NativeImage;
import com.renvador.printsmc.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

// Decodes off the render thread, registers on the next request; an unreadable file stays null.
public class TextureLoader {
    private static final Map<File, CompletableFuture<NativeImage>> DECODING = new ConcurrentHashMap<>();
    private static final Map<File, ResourceLocation> LOADED = new ConcurrentHashMap<>();
    /**
     * Numbers locations screenshot/1, screenshot/2 and so on; a number is never reused, even after
     * unloading.
     */
    private static int textures;

    public static ResourceLocation getOrLoadTexture(File file) {
        CompletableFuture<NativeImage> decoding = DECODING.get(file);
        // Starts a decode only for a file neither pending nor registered.
        if (decoding == null && !LOADED.containsKey(file)) DECODING.put(file, CompletableFuture.supplyAsync(() -> {
            try (FileInputStream in = new FileInputStream(file)) {
                return NativeImage.read(in);
            } catch (Exception e) {
                return null;
            }
        }));
        // getNow gives null both while decoding and after a failed read, so only a finished image
        // is registered.
        if (decoding != null && decoding.getNow(null) != null) {
            DECODING.remove(file);
            LOADED.put(file, ResourceLocation.fromNamespaceAndPath(Constants.MOD_ID, "screenshot/" + ++textures));
            // join cannot block here, since getNow already returned the image.
            Minecraft.getInstance().getTextureManager().register(LOADED.get(file), new DynamicTexture(decoding.join()));
        }
        return LOADED.get(file);
    }

    public static void unloadTexture(File file) {
        ResourceLocation location = LOADED.remove(file);
        if (location != null) Minecraft.getInstance().getTextureManager().release(location);
    }
}
