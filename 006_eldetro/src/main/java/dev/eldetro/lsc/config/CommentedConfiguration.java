package dev.eldetro.lsc.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file of the plugin that is brought up to date with the default file in the jar: keys the default has and the
 * file lacks are added, except under the ignored paths (lists the user shapes, such as the ban times), which are only
 * added when missing whole. The file is written only when a key was added, so an untouched file keeps its comments.
 */
public class CommentedConfiguration extends YamlConfiguration {

    public static CommentedConfiguration loadConfiguration(File file) {
        CommentedConfiguration config = new CommentedConfiguration();
        try {
            config.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return config;
    }

    public void syncWithConfig(File file, InputStream resource, String... ignoredSections) throws IOException {
        if (resource == null) return;
        YamlConfiguration defaults;
        try (InputStreamReader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
            defaults = YamlConfiguration.loadConfiguration(reader);
        }

        boolean changed = false;
        for (String key : defaults.getKeys(true)) {
            if (defaults.isConfigurationSection(key) || contains(key) || isIgnored(key, ignoredSections)) continue;
            set(key, defaults.get(key));
            changed = true;
        }
        for (String ignored : ignoredSections) {
            if (defaults.contains(ignored) && !contains(ignored)) {
                set(ignored, defaults.get(ignored));
                changed = true;
            }
        }

        if (changed) save(file);
    }

    private static boolean isIgnored(String key, String... ignoredSections) {
        for (String ignored : ignoredSections) {
            if (key.equals(ignored) || key.startsWith(ignored + ".")) return true;
        }
        return false;
    }
}
