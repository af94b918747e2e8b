// Stand-in for Minecraft 1.20.1: the English language table, read from each loaded mod's assets/<modid>/lang/en_us.json
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModLoader;

public final class Language {
    private static Map<String, String> table;

    private Language() {}

    /** The English text for the key, or the key itself when the table lacks it. */
    public static String getOrDefault(String key) {
        return table().getOrDefault(key, key);
    }

    private static synchronized Map<String, String> table() {
        if (table != null) return table;
        // Of the vanilla table only these four keys exist here, so any other vanilla key reads
        // back as itself.
        Map<String, String> map = new HashMap<>();
        // The game's own names for the vanilla items the mod uses as ammo.
        map.put("item.minecraft.tnt", "TNT");
        map.put("block.minecraft.tnt", "TNT");
        map.put("item.minecraft.echo_shard", "Echo Shard");
        map.put("item.minecraft.slime_ball", "Slimeball");
        ClassLoader loader = Language.class.getClassLoader();
        for (String ns : ModLoader.modIds()) {
            try {
                Enumeration<URL> files = loader.getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader in = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
                            map.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read the " + ns + " language file", e);
            }
        }
        table = map;
        return map;
    }
}
