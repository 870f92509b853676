/*
 * Posts a PNG file to the configured upload endpoint and passes the callback either a link or an
 * error text, never both. Successful links are cached per File for getCachedUrl. canUpload gates
 * new uploads with a busy flag and a three-second cooldown, both shared across threads.
 */
package com.renvador.printsmc.client.gui.util;

import com.renvador.printsmc.config.ModConfig;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class PrintsMcUploader {
    public enum RejectReason { NONE, COOLDOWN, BUSY }

    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private static final Map<File, String> LINKS = new ConcurrentHashMap<>();
    private static volatile boolean busy;
    private static volatile long lastStart;

    public static RejectReason canUpload() {
        // Busy wins over cooldown, and the cooldown counts from the start: started at 0 ms and
        // finished at 500, a check at 2000 still gives COOLDOWN.
        return busy ? RejectReason.BUSY : System.currentTimeMillis() - lastStart < 3000 ? RejectReason.COOLDOWN : RejectReason.NONE;
    }

    public static String getCachedUrl(File file) {
        return LINKS.get(file);
    }

    /**
     * canUpload is not consulted here.
     */
    public static void uploadAsync(File file, String duration, BiConsumer<String, String> callback) {
        busy = true;
        lastStart = System.currentTimeMillis();
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(ModConfig.uploadUrl + "?duration=" + duration))
                    .header("Content-Type", "image/png").POST(HttpRequest.BodyPublishers.ofFile(file.toPath())).build();
            CLIENT.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
                busy = false;
                // Unwraps CompletionException so the text names the real cause, such as
                // java.net.ConnectException.
                if (error != null) callback.accept(null, String.valueOf(error instanceof CompletionException ? error.getCause() : error));
                else if (response.statusCode() != 200) callback.accept(null, "HTTP " + response.statusCode());
                else {
                    LINKS.put(file, response.body());
                    callback.accept(response.body(), null);
                }
            });
        } catch (Exception e) {
            busy = false;
            callback.accept(null, e.toString());
        }
    }
}
