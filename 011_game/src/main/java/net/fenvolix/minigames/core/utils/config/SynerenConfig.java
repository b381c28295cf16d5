package net.fenvolix.minigames.core.utils.config;

import org.bukkit.plugin.Plugin;

/** A game's own configuration file: on creation it is read and its defaults (loadDefaultConfig) written in. */
public class SynerenConfig extends Config {

    public SynerenConfig(Plugin plugin, String name) {
        super(plugin, name);
        loadDefaultConfig();
    }

    /** Adds the file's default keys; a game's config overrides it. */
    public void loadDefaultConfig() {
    }

    /** Sets the comment lines written at the top of the file. */
    public void header(String... lines) {
        getConfig().options().header(String.join("\n", lines));
    }
}
