// Stand-in for the game's clipboard.
package net.minecraft.client;

public class KeyboardHandler {
    /**
     * Kept in memory here; the game reads and writes the system clipboard.
     */
    private String clipboard = "";

    public void setClipboard(String text) { clipboard = text; }

    public String getClipboard() { return clipboard; }
}
