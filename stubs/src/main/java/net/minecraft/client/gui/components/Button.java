// Stand-in for the game's button; it is its own builder.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(Component message, OnPress onPress) {
        super(0, 0, 0, 0, message);
        this.onPress = onPress;
    }

    /**
     * Zero-sized until bounds; the game's builder defaults to 150 by 20.
     */
    public static Button builder(Component message, OnPress onPress) { return new Button(message, onPress); }

    public Button bounds(int x, int y, int width, int height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
        return this;
    }

    public Button build() { return this; }

    @Override
    protected void onClick() { onPress.onPress(this); }

    public interface OnPress { void onPress(Button button); }
}
