/*
 * Shows the screenshots folder as a scrolling grid of cards, newest first, beside a panel that
 * details the selected card and acts on it. refresh rebuilds the list from disk, and layout places
 * cards from the screen size and scroll offset. Cards report through callbacks for status text,
 * refresh and selection, and closing the screen releases all their textures.
 */
package com.renvador.printsmc.client.gui;

import com.renvador.printsmc.client.KeyBinds;
import com.renvador.printsmc.client.gui.card.ScreenshotCard;
import com.renvador.printsmc.config.ModConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class GalleryScreen extends Screen {
    private static final int TOP_BAR = 40, CARD_WIDTH = 120, CARD_HEIGHT = 90, GAP = 10, PANEL_WIDTH = 180;

    private final List<ScreenshotCard> cards = new ArrayList<>();
    private ScreenshotCard selected;
    private String status = "";
    /**
     * Pixels scrolled down; layout clamps it between zero and the grid's overflow.
     */
    private int scroll;

    public GalleryScreen() {
        super(Component.translatable("gui.printsmc.title"));
        refresh();
    }

    private void refresh() {
        File[] files = new File(Minecraft.getInstance().gameDirectory, "screenshots").listFiles((dir, name) -> name.endsWith(".png"));
        // A missing folder gives null from listFiles, read as empty; the newest modification time
        // comes first.
        Arrays.sort(files = files == null ? new File[0] : files, Comparator.comparingLong(File::lastModified).reversed());
        List<ScreenshotCard> previous = new ArrayList<>(cards);
        cards.clear();
        for (File file : files) {
            // Reusing the card for an equal File keeps its texture and upload state.
            cards.add(previous.stream().filter(card -> card.getFile().equals(file)).findFirst()
                    .orElseGet(() -> new ScreenshotCard(file, text -> status = text, this::refresh, card -> selected = card)));
        }
        previous.stream().filter(card -> !cards.contains(card)).forEach(ScreenshotCard::unloadTexture);
        layout();
    }

    /**
     * consumeClick runs first, so a press while another screen is open is used up; once the
     * gallery opens, one more queued press is consumed and the loop stops.
     */
    public static void openOnKeyPress() {
        while (KeyBinds.OPEN_GALLERY.consumeClick() && Minecraft.getInstance().screen == null) Minecraft.getInstance().setScreen(new GalleryScreen());
    }

    private void layout() {
        // At 640 wide, (640 - 180) / 130 gives 3 columns; before init the width is 0, the quotient
        // is -1, so one column.
        int columns = Math.max(1, (width - PANEL_WIDTH) / (CARD_WIDTH + GAP));
        // The limit is rows times 100 plus 50 minus height: two cards in three columns at 360 high
        // give -210, so scroll stays 0.
        scroll = Math.max(0, Math.min(scroll, (cards.size() + columns - 1) / columns * (CARD_HEIGHT + GAP) + TOP_BAR + GAP - height));
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setBounds(GAP + i % columns * (CARD_WIDTH + GAP), TOP_BAR + GAP + i / columns * (CARD_HEIGHT + GAP) - scroll, CARD_WIDTH, CARD_HEIGHT);
        }
    }

    @Override
    protected void init() {
        layout();
        EditBox nameBox = addRenderableWidget(new EditBox(font, width - PANEL_WIDTH + 6, 124, PANEL_WIDTH - 12, 18, Component.translatable("gui.printsmc.action.rename")));
        addButton("rename", 148, card -> card.renameFile(nameBox.getValue()));
        addButton("copy_image", 172, ScreenshotCard::copyImageToSystemClipboard);
        addButton("copy_link", 196, ScreenshotCard::copyUploadLink);
        // Read only in init, so a config change shows at the next init.
        if (ModConfig.screenshotUploadEnabled) addButton("upload", 220, card -> card.startUpload(ModConfig.uploadDuration));
    }

    private void addButton(String action, int y, Consumer<ScreenshotCard> onPress) {
        addRenderableWidget(Button.builder(Component.translatable("gui.printsmc.action." + action), button -> {
            if (selected != null) onPress.accept(selected);
        }).bounds(width - PANEL_WIDTH + 6, y, PANEL_WIDTH - 12, 20).build());
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        for (ScreenshotCard card : cards) {
            // Cards wholly above the bar or below the screen are skipped; the bar, filled
            // afterwards, hides those partly under it.
            if (card.getY() + card.getHeight() > TOP_BAR && card.getY() < height) card.render(guiGraphics, mouseX, mouseY);
        }
        guiGraphics.fill(0, 0, width, TOP_BAR, 0xFF202326);
        guiGraphics.drawString(font, title.getString(), 10, 8, 0xFFFFFFFF, false);
        guiGraphics.drawString(font, status, 10, 24, 0xFFAAAAAA, false);
        if (selected == null) return;
        // A failed upload shows its error instead of the link; null leaves an empty line.
        String upload = selected.getUploadState() == ScreenshotCard.UploadState.ERROR ? selected.getUploadError() : selected.getUploadUrl();
        String[] lines = {selected.getFile().getName(), selected.getMetaDate(), selected.getMetaSize(), selected.getMetaResolution(), upload == null ? "" : upload};
        for (int i = 0; i < lines.length; i++) guiGraphics.drawString(font, lines[i], width - PANEL_WIDTH + 6, TOP_BAR + 8 + i * 14, 0xFFE0E0E0, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Widgets get the click first; anyMatch then stops at the first card claiming it.
        return super.mouseClicked(mouseX, mouseY, button) || cards.stream().anyMatch(card -> card.mouseClicked(mouseX, mouseY));
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // 20 pixels per wheel step; a scrollY of -5 adds 100 before layout clamps it.
        scroll -= (int) (scrollY * 20);
        layout();
        return true;
    }

    @Override
    public void removed() {
        cards.forEach(ScreenshotCard::unloadTexture);
    }
}
