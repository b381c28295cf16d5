// Stand-in for the Bukkit API class of that name: a metadata value that does not change.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override
    public Object value() { return value; }

    /**
     * A String such as "5" gives 0 here, while Bukkit parses it to 5; a Boolean gives 1 or 0 here,
     * while Bukkit gives 0 for it.
     */
    private Number number() { return value instanceof Number ? (Number) value : value instanceof Boolean ? ((Boolean) value ? 1 : 0) : 0; }

    @Override
    public int asInt() { return number().intValue(); }

    @Override
    public float asFloat() { return number().floatValue(); }

    @Override
    public double asDouble() { return number().doubleValue(); }

    @Override
    public long asLong() { return number().longValue(); }

    @Override
    public short asShort() { return number().shortValue(); }

    @Override
    public byte asByte() { return number().byteValue(); }

    @Override
    public boolean asBoolean() {
        if (value instanceof Boolean) return (Boolean) value;
        if (value instanceof Number) return ((Number) value).intValue() != 0;
        if (value instanceof String) return Boolean.parseBoolean((String) value);
        return value != null;
    }

    @Override
    public String asString() { return value == null ? "" : value.toString(); }

    @Override
    public Plugin getOwningPlugin() { return owningPlugin; }

    @Override
    public void invalidate() {
    }
}
