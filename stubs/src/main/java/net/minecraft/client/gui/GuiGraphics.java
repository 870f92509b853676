// Stand-in renderer: paints nothing and keeps the strings it was given.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void renderOutline(int x, int y, int width, int height, int color) {}

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}

    /**
     * Returns nothing here; the game's drawString returns an int.
     */
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) { drawn.add(text); }

    public void drawCenteredString(Font font, String text, int x, int y, int color) { drawn.add(text); }
}
