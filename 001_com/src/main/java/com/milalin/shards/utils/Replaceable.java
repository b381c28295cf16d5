/*
 * Applies placeholder name and value pairs, in the order given, to a text or to each line of a
 * list.
 */
package com.milalin.shards.utils;

import java.util.List;

/**
 * Placeholders given as name, value pairs; replace puts each value where the text says %name%.
 */
public class Replaceable {
    private final String[] placeholders;

    private Replaceable(String[] placeholders) {
        // A null array counts as no placeholders.
        this.placeholders = placeholders == null ? new String[0] : placeholders;
    }

    public static Replaceable inst(String... placeholders) {
        return new Replaceable(placeholders);
    }

    public String replace(String text) {
        if (text == null) {
            return null;
        }
        // Pairs are read two at a time and a trailing name with no value is skipped, e.g. {a, 1,
        // b} replaces only %a%.
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            // String.valueOf turns a null value into the text null; a value that itself contains
            // %x% can still be replaced by a later pair named x.
            text = text.replace("%" + placeholders[i] + "%", String.valueOf(placeholders[i + 1]));
        }
        return text;
    }

    public List<String> replaceList(List<String> list) {
        // Stream.toList returns an unmodifiable list.
        return list.stream().map(this::replace).toList();
    }
}
