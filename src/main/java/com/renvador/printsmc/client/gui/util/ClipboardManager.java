/*
 * Copies an image file to the system clipboard in a background task and reports success through a
 * future. On Windows it first tries the native clipboard through JNA, placing a CF_DIB bitmap in
 * movable global memory. If that returns false or throws, the AWT clipboard is used instead. Both
 * paths first flatten the image onto an opaque RGB image with a white background. The future
 * completes false for a null or missing file, an image that cannot be decoded, a headless
 * environment, or a failed copy.
 */
package com.renvador.printsmc.client.gui.util;

import com.renvador.printsmc.PrintsMC;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.win32.StdCallLibrary;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import javax.imageio.ImageIO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClipboardManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(PrintsMC.class);

    public static CompletableFuture<Boolean> sendImageToClipboard(File imageFile) {
        // Null or missing files complete false without a log.
        if (imageFile == null || !imageFile.exists()) return CompletableFuture.completedFuture(false);
        // supplyAsync with no executor runs on the common fork-join pool, so decoding and
        // clipboard calls stay off the caller's thread.
        return CompletableFuture.supplyAsync(() -> {
            // Case-insensitive match on os.name, so any Windows name tries the native path first.
            if (System.getProperty("os.name").toLowerCase().contains("win")) {
                if (tryWinJnaCopy(imageFile)) return true;
            }
            return fallbackAwtCopy(imageFile);
        });
    }

    /**
     * Returns true only once SetClipboardData accepts the memory; catching Throwable also lets
     * errors from loading the native libraries fall through to AWT.
     */
    private static boolean tryWinJnaCopy(File file) {
        try {
            BufferedImage source = ImageIO.read(file);
            if (source == null) return false;
            BufferedImage rgbImage = toRgbImage(source);
            byte[] dibData = createDIB(rgbImage);
            WinUser32 user32 = WinUser32.INSTANCE;
            WinKernel32 kernel32 = WinKernel32.INSTANCE;
            // Once the clipboard is open, the finally block closes it on every return path.
            if (user32.OpenClipboard(null)) {
                try {
                    if (user32.EmptyClipboard()) {
                        // GMEM_MOVEABLE
                        Pointer memoryBlock = kernel32.GlobalAlloc(0x0002, dibData.length);
                        if (memoryBlock == null) return false;
                        Pointer lockedMem = kernel32.GlobalLock(memoryBlock);
                        if (lockedMem == null) return false;
                        try {
                            lockedMem.write(0, dibData, 0, dibData.length);
                        } finally {
                            kernel32.GlobalUnlock(memoryBlock);
                        }
                        // CF_DIB
                        Pointer result = user32.SetClipboardData(8, memoryBlock);
                        // After a successful call the system owns the memory block, so it is freed
                        // only when the call fails.
                        if (result != null) {
                            return true;
                        }
                        kernel32.GlobalFree(memoryBlock);
                    }
                } finally {
                    user32.CloseClipboard();
                }
            }
        } catch (Throwable e) {
            LOGGER.debug("Native Windows clipboard write skipped, using AWT fallback: {}", e.getMessage());
        }
        return false;
    }

    private static BufferedImage toRgbImage(BufferedImage img) {
        // TYPE_INT_RGB has no alpha, so the white fill decides what transparent pixels become.
        BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g2d = rgb.createGraphics();
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
        g2d.drawImage(img, 0, 0, null);
        g2d.dispose();
        return rgb;
    }

    // Builds a 40-byte BITMAPINFOHEADER followed by bottom-up 32-bit BGRA pixel rows
    private static byte[] createDIB(BufferedImage img) {
        int w = img.getWidth();
        int h = img.getHeight();
        // Four bytes per pixel keeps every row 4-byte aligned, so no row padding is needed; e.g.
        // 1920x1080 gives 8,294,400 pixel bytes.
        int imageSize = w * h * 4;
        byte[] dib = new byte[40 + imageSize];
        // The header is little-endian: size 40 at offset 0, width at 4, height at 8, one plane at
        // 12, bit count at 14, image size at 20; compression at 16 stays zero, meaning
        // uncompressed RGB.
        dib[0] = 40;
        // Width 1920 (0x780) is written as the bytes 0x80, 0x07, 0x00, 0x00.
        dib[4] = (byte) (w & 0xFF);
        dib[5] = (byte) ((w >> 8) & 0xFF);
        dib[6] = (byte) ((w >> 16) & 0xFF);
        dib[7] = (byte) ((w >> 24) & 0xFF);
        // A positive height marks the rows as bottom-up, which matches the loop below starting at
        // the last row.
        dib[8] = (byte) (h & 0xFF);
        dib[9] = (byte) ((h >> 8) & 0xFF);
        dib[10] = (byte) ((h >> 16) & 0xFF);
        dib[11] = (byte) ((h >> 24) & 0xFF);
        dib[12] = 1;
        dib[14] = 32;
        dib[20] = (byte) (imageSize & 0xFF);
        dib[21] = (byte) ((imageSize >> 8) & 0xFF);
        dib[22] = (byte) ((imageSize >> 16) & 0xFF);
        dib[23] = (byte) ((imageSize >> 24) & 0xFF);
        int index = 40;
        for (int y = h - 1; y >= 0; y--) {
            for (int x = 0; x < w; x++) {
                int pixel = img.getRGB(x, y);
                // getRGB returns packed ARGB, so the low byte is blue, then green and red, and
                // alpha is forced to 255.
                dib[index] = (byte) (pixel & 0xFF);
                dib[index + 1] = (byte) ((pixel >> 8) & 0xFF);
                dib[index + 2] = (byte) ((pixel >> 16) & 0xFF);
                dib[index + 3] = (byte) 0xFF;
                index += 4;
            }
        }
        return dib;
    }

    private static boolean fallbackAwtCopy(File file) {
        try {
            // No system clipboard exists in a headless environment, so the method returns false
            // before decoding.
            if (GraphicsEnvironment.isHeadless()) return false;
            BufferedImage img = ImageIO.read(file);
            if (img == null) return false;
            BufferedImage rgb = toRgbImage(img);
            // Offers only the image flavor and returns the prepared RGB image; any other flavor
            // throws UnsupportedFlavorException.
            Transferable transferable = new Transferable() {
                @Override public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[]{ DataFlavor.imageFlavor }; }
                @Override public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.imageFlavor.equals(flavor); }
                @Override public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
                    if (DataFlavor.imageFlavor.equals(flavor)) return rgb;
                    throw new UnsupportedFlavorException(flavor);
                }
            };
            // A null owner means no callback when another application replaces the contents.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(transferable, null);
            return true;
        } catch (Exception e) {
            LOGGER.error("Failed to copy image via AWT clipboard fallback", e);
        }
        return false;
    }

    /**
     * JNA binds each method to the user32 export of the same name with the stdcall convention, and
     * handles are passed as Pointer.
     */
    public interface WinUser32 extends StdCallLibrary {
        WinUser32 INSTANCE = Native.load("user32", WinUser32.class);
        boolean OpenClipboard(Pointer hWndNewOwner);
        boolean EmptyClipboard();
        Pointer SetClipboardData(int uFormat, Pointer hMem);
        boolean CloseClipboard();
    }

    /**
     * Binds the kernel32 global memory functions in the same way; they hand the bitmap memory to
     * the clipboard.
     */
    public interface WinKernel32 extends StdCallLibrary {
        WinKernel32 INSTANCE = Native.load("kernel32", WinKernel32.class);
        Pointer GlobalAlloc(int uFlags, long dwBytes);
        Pointer GlobalLock(Pointer hMem);
        boolean GlobalUnlock(Pointer hMem);
        Pointer GlobalFree(Pointer hMem);
    }
}
