// Stand-in for the game's texture manager; the renderer paints nothing, so it keeps nothing.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public void register(ResourceLocation location, DynamicTexture texture) {}

    public void release(ResourceLocation location) {}
}
