// Stand-in for the game's font.
package net.minecraft.client.gui;

/**
 * No members, unlike the game's font, which measures and draws text.
 */
public class Font {}
