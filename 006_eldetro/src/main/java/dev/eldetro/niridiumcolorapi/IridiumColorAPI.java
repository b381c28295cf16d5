/*
 * Turns tagged text into section-sign colour codes in a fixed order: gradients, then solid tags,
 * then &#RRGGBB, then & codes. Gradient text loses its inner formatting and each character gets
 * its own interpolated colour. Every colour goes through color(), which writes §x hex sequences
 * when the server reports 1.16 or newer, or no version at all, and otherwise picks the nearest of
 * the sixteen legacy colours. The version check runs once and is cached in a static field.
 */
package dev.eldetro.niridiumcolorapi;

import java.awt.Color;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;

/**
 * Colours a text: &amp; codes, &lt;SOLID:RRGGBB&gt; and &lt;GRADIENT:RRGGBB&gt;text&lt;/GRADIENT:RRGGBB&gt; tags, and &amp;#RRGGBB.
 * Hex colours need 1.16 or newer; older servers get the nearest legacy colour.
 */
public class IridiumColorAPI {

    /**
     * The lazy .*? ends each gradient at its first closing tag, so two gradients on one line stay
     * separate; the end colour comes from the closing tag.
     */
    private static final Pattern GRADIENT = Pattern.compile("<GRADIENT:([0-9A-Fa-f]{6})>(.*?)</GRADIENT:([0-9A-Fa-f]{6})>");
    private static final Pattern SOLID = Pattern.compile("<SOLID:([0-9A-Fa-f]{6})>");
    private static final Pattern HEX = Pattern.compile("&#([0-9A-Fa-f]{6})");
    private static final Pattern STRIP = Pattern.compile("</?(GRADIENT|SOLID):[0-9A-Fa-f]{6}>|&#[0-9A-Fa-f]{6}|[&\u00a7][0-9A-Fa-fK-Ok-oRrXx]");
    private static final char[] LEGACY = "0123456789abcdef".toCharArray();
    private static final int[] LEGACY_RGB = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    private static Boolean supportsHex;

    public static String process(String string) {
        if (string == null) return null;
        Matcher gradient = GRADIENT.matcher(string);
        StringBuffer out = new StringBuffer();
        while (gradient.find()) {
            // quoteReplacement keeps any $ or backslash in the gradient text from being read by
            // appendReplacement as a group reference.
            gradient.appendReplacement(out, Matcher.quoteReplacement(
                    gradient(gradient.group(2), new Color(Integer.parseInt(gradient.group(1), 16)), new Color(Integer.parseInt(gradient.group(3), 16)))));
        }
        gradient.appendTail(out);
        String result = out.toString();
        result = replaceHex(SOLID.matcher(result));
        result = replaceHex(HEX.matcher(result));
        return colorCodes(result);
    }

    public static String stripColorFormatting(String string) {
        if (string == null) return null;
        return STRIP.matcher(string).replaceAll("");
    }

    private static String replaceHex(Matcher matcher) {
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            matcher.appendReplacement(out, Matcher.quoteReplacement(color(new Color(Integer.parseInt(matcher.group(1), 16)))));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static String gradient(String text, Color start, Color end) {
        String plain = stripColorFormatting(text);
        StringBuilder out = new StringBuilder();
        // steps is the length minus one, so the last character gets exactly the end colour, and
        // Math.max avoids dividing by zero for one character. Example: "abc" from 000000 to 0000FF
        // gives blue 0, 127, 255.
        int steps = Math.max(1, plain.length() - 1);
        for (int i = 0; i < plain.length(); i++) {
            int r = start.getRed() + (end.getRed() - start.getRed()) * i / steps;
            int g = start.getGreen() + (end.getGreen() - start.getGreen()) * i / steps;
            int b = start.getBlue() + (end.getBlue() - start.getBlue()) * i / steps;
            out.append(color(new Color(r, g, b))).append(plain.charAt(i));
        }
        return out.toString();
    }

    private static String color(Color color) {
        if (supportsHex()) {
            StringBuilder out = new StringBuilder("\u00a7x");
            // Writes §x and then § before each of the six lower-case hex digits, so FF0000 becomes
            // §x§f§f§0§0§0§0.
            for (char c : String.format("%06x", color.getRGB() & 0xFFFFFF).toCharArray()) out.append('\u00a7').append(c);
            return out.toString();
        }
        int best = 0;
        double bestDistance = Double.MAX_VALUE;
        // Squared RGB distance; on a tie the earlier legacy colour stays, since only a strictly
        // smaller distance replaces it.
        for (int i = 0; i < LEGACY_RGB.length; i++) {
            Color legacy = new Color(LEGACY_RGB[i]);
            double d = Math.pow(legacy.getRed() - color.getRed(), 2) + Math.pow(legacy.getGreen() - color.getGreen(), 2)
                    + Math.pow(legacy.getBlue() - color.getBlue(), 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return "\u00a7" + LEGACY[best];
    }

    private static String colorCodes(String text) {
        char[] chars = text.toCharArray();
        // The loop stops one short of the end so chars[i + 1] stays in range, which leaves a
        // trailing & as it is. The code letter is lower-cased, so &A becomes §a.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) > -1) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    private static boolean supportsHex() {
        if (supportsHex == null) {
            Matcher version = Pattern.compile("\\(MC: 1\\.(\\d+)").matcher(Bukkit.getVersion());
            // When the version string has no "(MC: 1.x" part, hex is assumed to work.
            supportsHex = !version.find() || Integer.parseInt(version.group(1)) >= 16;
        }
        return supportsHex;
    }
}
