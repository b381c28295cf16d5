package net.dravavel.snapvotes.util;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Units of the time strings in the config, such as "30m", "1d" or "1d12h".
 */
public enum TimeUnit {

    SECOND('s', 1000L),
    MINUTE('m', 60L * 1000L),
    HOUR('h', 60L * 60L * 1000L),
    DAY('d', 24L * 60L * 60L * 1000L),
    WEEK('w', 7L * 24L * 60L * 60L * 1000L);

    private static final Pattern TIME_STRING = Pattern.compile("(\\d+[smhdw])+");
    private static final Pattern PART = Pattern.compile("(\\d+)([smhdw])");

    private final char suffix;
    private final long millis;

    TimeUnit(char suffix, long millis) {
        this.suffix = suffix;
        this.millis = millis;
    }

    /**
     * @return the length of one unit in milliseconds
     */
    public long getLong() {
        return millis;
    }

    public static boolean isTimeString(String string) {
        return string != null && TIME_STRING.matcher(string.trim().toLowerCase(Locale.ROOT)).matches();
    }

    /**
     * Converts a time string to milliseconds. Anything that is not a time string gives 0.
     */
    public static long toLong(String string) {
        if (!isTimeString(string)) {
            return 0L;
        }
        long total = 0L;
        Matcher matcher = PART.matcher(string.trim().toLowerCase(Locale.ROOT));
        while (matcher.find()) {
            char suffix = matcher.group(2).charAt(0);
            for (TimeUnit unit : values()) {
                if (unit.suffix == suffix) {
                    total += Long.parseLong(matcher.group(1)) * unit.millis;
                }
            }
        }
        return total;
    }
}
