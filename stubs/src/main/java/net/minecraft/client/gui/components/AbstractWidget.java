// Stand-in for the game's widget: a box that takes clicks and typing.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected int x, y, width, height;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Ignores button, active and visible, which the game's widget checks first.
        boolean inside = mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        if (inside) onClick();
        return inside;
    }

    protected void onClick() {}

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) { return false; }

    public boolean charTyped(char codePoint, int modifiers) { return false; }
}
