// Stand-in for WorldGuard's platform: where the region container and the session manager are.
package com.sk89q.worldguard.internal.platform;

import com.sk89q.worldguard.protection.regions.RegionContainer;
import com.sk89q.worldguard.session.SessionManager;

public class WorldGuardPlatform {
    private final RegionContainer container = new RegionContainer();

    public RegionContainer getRegionContainer() { return container; }

    private final SessionManager sessionManager = new SessionManager();

    public SessionManager getSessionManager() { return sessionManager; }
}
