// Stand-in for the game's text: a key read from assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

public record Component(String key, Object... args) {
    public static Component translatable(String key, Object... args) { return new Component(key, args); }

    public String getString() {
        // Rereads the file per call and per key part; the game uses its loaded language.
        for (String namespace : key.split("\\.")) {
            InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
            JsonObject language = in == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
            if (language.has(key)) return String.format(language.get(key).getAsString(), args);
        }
        return key;
    }
}
