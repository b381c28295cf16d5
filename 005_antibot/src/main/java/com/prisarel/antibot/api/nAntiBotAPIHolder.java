/*
 * Stores the single nAntiBotAPI instance in a static field, so init must be called once before any
 * getApi call.
 */
package com.prisarel.antibot.api;

public class nAntiBotAPIHolder {

    private static nAntiBotAPI api;

    public static void init(nAntiBotAPI api) {
        // A second init fails even when given the same instance again.
        if (nAntiBotAPIHolder.api != null) {
            throw new IllegalStateException("Already set!");
        }

        nAntiBotAPIHolder.api = api;
    }

    static nAntiBotAPI getApi() {
        if (api == null) {
            throw new IllegalStateException("nAntiBotAPI has not yet been instantiated, please wait to use api");
        }

        return api;
    }
}
