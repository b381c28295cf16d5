// Stand-in for MBedwars' BedwarsAPI: the version of its API.
package de.marcely.bedwars.api;

public final class BedwarsAPI {
    private static final int API_VERSION = 120;

    private BedwarsAPI() {
    }

    public static int getAPIVersion() { return API_VERSION; }
}
