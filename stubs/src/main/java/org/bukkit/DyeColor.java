// Stand-in for the Bukkit API enum of that name (1.8 form): wool data value, dye data value and colour.
package org.bukkit;

/**
 * Unlike the 1.8 Bukkit enum, whose white has the colour Color.WHITE, this stub gives other colour
 * values, and it has no firework colour and no lookup by colour.
 */
public enum DyeColor {
    WHITE(0x0, 0xF, Color.fromRGB(0xF9FFFE)),
    ORANGE(0x1, 0xE, Color.fromRGB(0xF9801D)),
    MAGENTA(0x2, 0xD, Color.fromRGB(0xC74EBD)),
    LIGHT_BLUE(0x3, 0xC, Color.fromRGB(0x3AB3DA)),
    YELLOW(0x4, 0xB, Color.fromRGB(0xFED83D)),
    LIME(0x5, 0xA, Color.fromRGB(0x80C71F)),
    PINK(0x6, 0x9, Color.fromRGB(0xF38BAA)),
    GRAY(0x7, 0x8, Color.fromRGB(0x474F52)),
    SILVER(0x8, 0x7, Color.fromRGB(0x9D9D97)),
    CYAN(0x9, 0x6, Color.fromRGB(0x169C9C)),
    PURPLE(0xA, 0x5, Color.fromRGB(0x8932B8)),
    BLUE(0xB, 0x4, Color.fromRGB(0x3C44AA)),
    BROWN(0xC, 0x3, Color.fromRGB(0x835432)),
    GREEN(0xD, 0x2, Color.fromRGB(0x5E7C16)),
    RED(0xE, 0x1, Color.fromRGB(0xB02E26)),
    BLACK(0xF, 0x0, Color.fromRGB(0x1D1D21));

    private final byte woolData;
    private final byte dyeData;
    private final Color color;

    DyeColor(int woolData, int dyeData, Color color) {
        this.woolData = (byte) woolData;
        this.dyeData = (byte) dyeData;
        this.color = color;
    }

    public byte getWoolData() { return woolData; }

    public byte getDyeData() { return dyeData; }

    @Deprecated
    public byte getData() { return woolData; }

    public Color getColor() { return color; }

    public static DyeColor getByWoolData(byte data) {
        for (DyeColor c : values()) if (c.woolData == data) return c;
        return null;
    }

    public static DyeColor getByDyeData(byte data) {
        for (DyeColor c : values()) if (c.dyeData == data) return c;
        return null;
    }

    @Deprecated
    public static DyeColor getByData(byte data) { return getByWoolData(data); }
}
