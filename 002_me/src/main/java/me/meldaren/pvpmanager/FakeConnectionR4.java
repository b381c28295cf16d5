/*
 * Player connection for a FakePlayerR4 that is backed by a FakeNetworkManagerR4 rather than a
 * socket; its cookie is built from the player's profile (gi) with false.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_21_R4.NMS;

import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnectionR4 extends PlayerConnection {

    public FakeConnectionR4(final FakePlayerR4 entityplayer) {
        super(NMS.getServer(), new FakeNetworkManagerR4(), entityplayer,
                CommonListenerCookie.a(((EntityPlayer) entityplayer).gi(), false));
    }
}
