/*
 * Shows one screenshot file as a clickable card in a gallery grid. The owner sets its bounds and
 * calls render each frame, and render loads the thumbnail texture lazily. A click inside the
 * bounds loads the file's metadata once and passes the card to the select callback. Upload, link
 * copy, image copy and rename report translated text through the status callback, and a successful
 * rename also runs the refresh callback.
 */
package com.renvador.printsmc.client.gui.card;

import com.renvador.printsmc.client.gui.util.ClipboardManager;
import com.renvador.printsmc.client.gui.util.PrintsMcUploader;
import com.renvador.printsmc.client.gui.util.TextureLoader;
import com.renvador.printsmc.config.ModConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ScreenshotCard {
    /**
     * Not final because a successful rename points the card at the new file.
     */
    private File file;
    private final Consumer<String> statusCallback;
    private final Runnable refreshCallback;
    private final Consumer<ScreenshotCard> selectCallback;

    private ResourceLocation textureLocation;

    /**
     * Screen bounds set by setBounds; render and hit testing read them, and they stay zero until
     * the first call.
     */
    private int x, y, width, height;
    private String metaDate = "";
    private String metaSize = "";
    private String metaResolution = "";
    /**
     * Makes the metadata load happen once per file; a rename clears it.
     */
    private boolean metaLoaded = false;

    public enum UploadState { IDLE, UPLOADING, UPLOADED, ERROR }
    /**
     * Only startUpload and its completion callback change this state, and UPLOADING blocks a
     * second upload from the same card.
     */
    private UploadState uploadState = UploadState.IDLE;
    private String uploadUrl = null;
    private String uploadError = null;

    public ScreenshotCard(File file, Consumer<String> statusCallback, Runnable refreshCallback, Consumer<ScreenshotCard> selectCallback) {
        this.file = file;
        this.statusCallback = statusCallback;
        this.refreshCallback = refreshCallback;
        this.selectCallback = selectCallback;
        // A URL the uploader has already cached marks the file as uploaded, so the cloud badge and
        // copy-link work without a new upload.
        String cachedUrl = PrintsMcUploader.getCachedUrl(file);
        if (cachedUrl != null) {
            this.uploadUrl = cachedUrl;
            this.uploadState = UploadState.UPLOADED;
        }
    }

    public void setBounds(int x, int y, int width, int height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    /**
     * Reads only the image header of the first image index to get the dimensions, so the file is
     * not fully decoded.
     */
    public void loadMetadata() {
        if (metaLoaded) return;
        try {
            metaDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(file.lastModified());
            // Whole kilobytes by integer division, e.g. 1,500 bytes shows as 1 KB.
            metaSize = (file.length() / 1024) + " KB";

            Iterator<ImageReader> iter = ImageIO.getImageReadersBySuffix("png");
            if (!iter.hasNext()) {
                iter = ImageIO.getImageReadersBySuffix("webp");
            }
            if (iter.hasNext()) {
                ImageReader reader = iter.next();
                try (ImageInputStream stream = ImageIO.createImageInputStream(file)) {
                    reader.setInput(stream);
                    metaResolution = reader.getWidth(reader.getMinIndex()) + "x" + reader.getHeight(reader.getMinIndex());
                } finally { reader.dispose(); }
            } else {
                metaResolution = "Unknown";
            }
        } catch (Exception e) {
            // On any failure, size and resolution show Error. metaLoaded is still set afterwards,
            // so the load is not retried until a rename.
            metaResolution = "Error";
            metaSize = "Error";
        }
        metaLoaded = true;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // A null result from the loader shows the loading placeholder and is requested again on
        // the next frame.
        if (textureLocation == null) textureLocation = TextureLoader.getOrLoadTexture(file);
        boolean isHovered = isMouseOver(mouseX, mouseY);

        int bgColor = isHovered ? 0xFF3A3D40 : ModConfig.cardBackgroundColor;

        guiGraphics.fill(x, y, x + width, y + height, bgColor);
        guiGraphics.renderOutline(x, y, width, height, isHovered ? 0xFF00AAFF : 0xFF555555);

        if (textureLocation != null) {
            // Scales the whole texture into a box inset 4 pixels on the sides and top, leaving a
            // 24-pixel strip at the bottom for the name; e.g. a 120x100 card draws a 112x72
            // thumbnail.
            guiGraphics.blit(textureLocation, x + 4, y + 4, 0.0F, 0.0F, width - 8, height - 28, width - 8, height - 28);
        } else {
            guiGraphics.fill(x + 4, y + 4, x + width - 4, y + height - 24, 0xFF222222);
            guiGraphics.drawCenteredString(Minecraft.getInstance().font, Component.translatable("gui.printsmc.loading").getString(), x + width / 2, y + (height - 24) / 2, 0xFFAAAAAA);
        }

        String name = file.getName();
        // Names over 20 characters are cut to 17 characters plus three dots, so the shown name is
        // at most 20 characters.
        if (name.length() > 20) name = name.substring(0, 17) + "...";
        guiGraphics.drawString(Minecraft.getInstance().font, name, x + 6, y + height - 16, 0xFFE0E0E0, false);

        // The badge appears only for uploaded files and only while uploads are enabled; it is a
        // 12-pixel square in the bottom-right corner.
        if (ModConfig.screenshotUploadEnabled && uploadState == UploadState.UPLOADED) {
            guiGraphics.fill(x + width - 18, y + height - 18, x + width - 6, y + height - 6, 0xAA00AA55);
            guiGraphics.drawCenteredString(Minecraft.getInstance().font, "☁", x + width - 12, y + height - 17, 0xFFFFFFFF);
        }
    }

    /**
     * Releases the loader's texture for the current file; clearing the field makes the next render
     * request it again.
     */
    public void unloadTexture() {
        if (textureLocation != null) {
            TextureLoader.unloadTexture(file);
            textureLocation = null;
        }
    }

    /**
     * Returns false for misses so the caller can test other elements; a hit loads metadata before
     * selection, so the selected card's details are ready.
     */
    public boolean mouseClicked(double mouseX, double mouseY) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        loadMetadata();
        selectCallback.accept(this);
        return true;
    }

    public boolean isMouseOver(double mouseX, double mouseY) {
        // Ignore clicks in the top bar area
        if (mouseY < 40) return false;
        // Edges are inclusive: a card at x=10 with width 100 accepts mouseX from 10 to 110.
        return mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + height;
    }

    /**
     * Returns at once while uploading and reuses a cached URL instead of uploading again; duration
     * is passed to the uploader unchanged.
     */
    public void startUpload(String duration) {
        if (uploadState == UploadState.UPLOADING) return;
        String cached = PrintsMcUploader.getCachedUrl(file);
        if (cached != null) {
            this.uploadUrl = cached;
            this.uploadState = UploadState.UPLOADED;
            return;
        }
        // A rejection leaves the state unchanged and only reports the translated reason.
        PrintsMcUploader.RejectReason reason = PrintsMcUploader.canUpload();
        if (reason != PrintsMcUploader.RejectReason.NONE) {
            statusCallback.accept(Component.translatable(rejectMessageKey(reason)).getString());
            return;
        }

        // The state is set before the async call, so a repeated call stops at the guard above.
        uploadState = UploadState.UPLOADING;

        statusCallback.accept(Component.translatable("gui.printsmc.upload.status.start").getString());
        // A non-null error moves the card to ERROR; otherwise the URL is stored and the card
        // becomes UPLOADED.
        PrintsMcUploader.uploadAsync(file, duration, (url, error) -> {
            if (error != null) {
                uploadState = UploadState.ERROR;
                uploadError = error;
                statusCallback.accept(Component.translatable("gui.printsmc.upload.status.fail", error).getString());
            } else {
                uploadState = UploadState.UPLOADED;
                uploadUrl = url;
                statusCallback.accept(Component.translatable("gui.printsmc.upload.status.success").getString());
            }
        });
    }

    public void copyUploadLink() {
        if (uploadUrl == null) return;
        Minecraft.getInstance().keyboardHandler.setClipboard(uploadUrl);
        statusCallback.accept(Component.translatable("gui.printsmc.action.copy_link_success").getString());
    }

    public void copyImageToSystemClipboard() {
        // The message key ends in success or fail according to the future's result.
        ClipboardManager.sendImageToClipboard(file).thenAccept(copied -> statusCallback.accept(
                Component.translatable("gui.printsmc.action.copy_image_" + (copied ? "success" : "fail")).getString()));
    }

    /**
     * Returns false without a message for a blank name or for a name another file already uses.
     */
    public boolean renameFile(String newName) {
        if (newName == null || newName.trim().isEmpty()) return false;
        try {
            String originalName = file.getName();
            // Keeps the old extension including its dot; a name without a dot makes substring
            // throw, which leads to the rename-failed message.
            String extension = originalName.substring(originalName.lastIndexOf("."));
            // Reserved path characters become underscores and the old extension is added when
            // missing, e.g. my:pic on shot.png becomes my_pic.png.
            String baseName = newName.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
            if (!baseName.endsWith(extension)) baseName += extension;
            File newFile = new File(file.getParentFile(), baseName);
            if (newFile.exists() && !newFile.equals(this.file)) return false;
            // The texture belongs to the old file, so it is released before renaming and render
            // loads it again for the new one.
            unloadTexture();
            // If renameTo returns false, the method returns false with no message.
            if (this.file.renameTo(newFile)) {
                this.file = newFile;
                this.metaLoaded = false;
                statusCallback.accept(Component.translatable("gui.printsmc.action.rename_success").getString());
                refreshCallback.run();
                return true;
            }
        } catch (Exception e) { statusCallback.accept(Component.translatable("gui.printsmc.action.rename_fail").getString()); }
        return false;
    }

    private String rejectMessageKey(PrintsMcUploader.RejectReason reason) {
        return switch (reason) {
            case COOLDOWN -> "gui.printsmc.upload.status.cooldown";
            case BUSY -> "gui.printsmc.upload.status.busy";
            default -> "";
        };
    }

    public int getY() { return y; }
    public int getHeight() { return height; }
    public File getFile() { return file; }
    public ResourceLocation getTextureLocation() { return textureLocation; }
    public String getMetaDate() { return metaDate; }
    public String getMetaSize() { return metaSize; }
    public String getMetaResolution() { return metaResolution; }
    public UploadState getUploadState() { return uploadState; }
    public String getUploadUrl() { return uploadUrl; }
    public String getUploadError() { return uploadError; }
}
