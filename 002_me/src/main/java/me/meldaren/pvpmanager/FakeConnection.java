/*
 * Player connection for a FakePlayer2 that is backed by a FakeNetworkManager2 rather than a
 * socket; its cookie is built from the player's profile (gh) with false.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_21_R3.NMS;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnection extends PlayerConnection {

    public FakeConnection(final FakePlayer2 entityplayer) {
        super(NMS.getServer(), new FakeNetworkManager2(), entityplayer,
                CommonListenerCookie.a(((EntityPlayer) entityplayer).gh(), false));
    }
}
