package shop.ultracore.core.language;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/**
 * The texts of one language, read from a YAML file.
 */
public class Language {

    private final File config;
    private final Map<String, Object> texts;

    public Language(File config) throws IOException {
        this.config = config;
        try (Reader reader = Files.newBufferedReader(config.toPath())) {
            Map<String, Object> texts = new Yaml().load(reader);
            // An empty file loads as null. It is kept as an empty map, so lookups give null.
            this.texts = texts == null ? Map.of() : texts;
        }
    }

    /**
     * Get the text of a dotted key such as inventory.shop_menu.title
     *
     * @return The text, or null when the file has none
     */
    public String getString(String key) {
        Object value = this.texts;
        for (String part : key.split("\\.")) {
            // Also null when the path runs through a value that is not a section.
            if (!(value instanceof Map<?, ?> map)) {
                return null;
            }
            value = map.get(part);
        }
        // Values that are not text come back as text: count: 5 gives "5".
        return value == null ? null : value.toString();
    }

    public File getConfig() {
        return this.config;
    }
}
