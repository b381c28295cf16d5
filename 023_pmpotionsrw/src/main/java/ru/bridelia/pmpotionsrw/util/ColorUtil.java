package ru.bridelia.pmpotionsrw.util;

import java.util.List;
import java.util.stream.Collectors;

import wendogs.nativka.Loader;

public class ColorUtil {

    public static native String color(String message);
    public static native void $wendogsLoader();

    /**
     * A null list gives null, not an empty list; each entry goes through the single-string
     * overload, keeping size and order.
     */
    public static List<String> color(List<String> list) {
        return list == null ? null : list.stream().map(ColorUtil::color).collect(Collectors.toList());
    }

    static {
        // Binds color(String) before the list overload can call it.
        Loader.registerNativesForClass(3, ColorUtil.class);
        ColorUtil.$wendogsLoader();
    }
}
