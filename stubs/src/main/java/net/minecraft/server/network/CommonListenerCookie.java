// Stand-in for the server internals of 1.20.2 and later (Spigot names): what a connection starts from, a(profile[, whether
// transferred]).
package net.minecraft.server.network;

import com.mojang.authlib.GameProfile;

public class CommonListenerCookie {
    private final GameProfile profile;

    private CommonListenerCookie(GameProfile profile) {
        this.profile = profile;
    }

    public static CommonListenerCookie a(GameProfile profile) { return new CommonListenerCookie(profile); }

    public static CommonListenerCookie a(GameProfile profile, boolean transferred) { return new CommonListenerCookie(profile); }
}
