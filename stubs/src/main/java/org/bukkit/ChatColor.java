// Stand-in for the Bukkit API enum of that name: the colour and format codes.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public char getChar() { return code; }

    public boolean isColor() { return ordinal() < MAGIC.ordinal(); }

    public boolean isFormat() { return !isColor() && this != RESET; }

    @Override
    public String toString() { return new String(new char[] {COLOR_CHAR, code}); }

    /**
     * Upper-case codes match here too, because the character is lowercased before comparing;
     * Bukkit's own getByChar looks the character up as given, so 'A' gives null there.
     */
    public static ChatColor getByChar(char c) {
        for (ChatColor color : values()) {
            if (color.code == Character.toLowerCase(c)) return color;
        }
        return null;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-ORX]", "");
    }

    public static String getLastColors(String input) {
        StringBuilder result = new StringBuilder();
        for (int i = input.length() - 2; i >= 0; i--) {
            if (input.charAt(i) == COLOR_CHAR) {
                ChatColor color = getByChar(input.charAt(i + 1));
                if (color != null) {
                    result.insert(0, color);
                    if (color.isColor() || color == RESET) break;
                }
            }
        }
        return result.toString();
    }
}
