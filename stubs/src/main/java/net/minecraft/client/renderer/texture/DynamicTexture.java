// Stand-in for the game's texture of an image.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/**
 * Drops the image, unlike the game's, which uploads it.
 */
public class DynamicTexture {
    public DynamicTexture(NativeImage pixels) {}
}
