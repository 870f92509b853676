// Stand-in for the game's text field, always focused.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public String getValue() { return value; }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // No filter or length cap here; the game's box defaults to 32 characters.
        value += codePoint;
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 259 && !value.isEmpty()) value = value.substring(0, value.length() - 1);
        return keyCode == 259;
    }
}
