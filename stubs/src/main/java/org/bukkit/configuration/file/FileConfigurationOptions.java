// Stand-in for the Bukkit API class org.bukkit.configuration.file.FileConfigurationOptions.
package org.bukkit.configuration.file;

import org.bukkit.configuration.MemoryConfigurationOptions;

public class FileConfigurationOptions extends MemoryConfigurationOptions {
    /**
     * The header, copyHeader and parseComments values are only stored here. This stub's
     * YamlConfiguration never reads them, so it writes no header and keeps no comments, unlike
     * Bukkit.
     */
    private String header = null;
    private boolean copyHeader = true;
    private boolean parseComments = true;

    protected FileConfigurationOptions(FileConfiguration configuration) { super(configuration); }

    @Override public FileConfiguration configuration() { return (FileConfiguration) super.configuration(); }

    @Override public FileConfigurationOptions copyDefaults(boolean value) { super.copyDefaults(value); return this; }

    @Override public FileConfigurationOptions pathSeparator(char value) { super.pathSeparator(value); return this; }

    public String header() { return header; }

    public FileConfigurationOptions header(String value) { this.header = value; return this; }

    public boolean copyHeader() { return copyHeader; }

    public FileConfigurationOptions copyHeader(boolean value) { this.copyHeader = value; return this; }

    public boolean parseComments() { return parseComments; }

    public FileConfigurationOptions parseComments(boolean value) { this.parseComments = value; return this; }
}
