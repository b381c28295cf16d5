/*
 * Gives a HookHolder120R3 a server connection over a FakeNetworkManager20, so the NPC can exist as
 * a player with no client.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_20_R3.NMS;

import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnection20R3 extends PlayerConnection {

	public FakeConnection20R3(final HookHolder120R3 entityHookHolder) {
		super(NMS.getMinecraftServer(), new FakeNetworkManager20(), entityHookHolder, CommonListenerCookie.a(entityHookHolder.fR()));
	}
}
