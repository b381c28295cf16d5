/*
 * Connects a HookHolder120R2 to the server through a FakeNetworkManager20; unlike the older
 * connections, it leaves packet sending to the superclass.
 */
package me.meldaren.pvpmanager;

import me.GalviFen.NMS.v1_20_R2.NMS;

import net.minecraft.server.network.CommonListenerCookie;
import net.minecraft.server.network.PlayerConnection;

public final class FakeConnection20 extends PlayerConnection {

	public FakeConnection20(final HookHolder120R2 entityHookHolder) {
		super(NMS.getMinecraftServer(), new FakeNetworkManager20(), entityHookHolder, CommonListenerCookie.a(entityHookHolder.fQ()));
	}
}
