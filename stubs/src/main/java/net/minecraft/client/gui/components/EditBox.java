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
        value += codePoint;
        return true;
    }
}
