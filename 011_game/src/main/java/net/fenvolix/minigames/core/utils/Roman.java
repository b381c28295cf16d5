package net.fenvolix.minigames.core.utils;

public class Roman {

    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /** The number in Roman numerals; 0 and below have none and show as the number itself. */
    public static String numeralOf(int number) {
        if (number <= 0) return String.valueOf(number);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (number >= VALUES[i]) {
                number -= VALUES[i];
                out.append(NUMERALS[i]);
            }
        }
        return out.toString();
    }
}
