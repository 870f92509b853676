// Stand-in for the game's key mapping.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Set;

public class KeyMapping {
    public static final Set<KeyMapping> REGISTERED = new HashSet<>();
    private final int key;
    private int clicks;

    /**
     * Stores only the key; the game's mapping also keeps name and category.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) { this.key = key; }

    public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }

    public static void click(int key) { REGISTERED.stream().filter(mapping -> mapping.key == key).forEach(mapping -> mapping.clicks++); }
}
