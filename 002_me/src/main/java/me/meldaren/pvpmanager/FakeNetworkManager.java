/*
 * Builds a clientbound network manager, then uses reflection to replace its "channel" field with a
 * FakeChannel and its "m" field with a FakePacketListener. This leaves no live connection behind
 * the manager; FakePlayerConnection creates one for each fake player.
 */
package me.meldaren.pvpmanager;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.EnumProtocolDirection;
import net.minecraft.server.v1_8_R3.NetworkManager;

public final class FakeNetworkManager extends NetworkManager {
	public FakeNetworkManager() {
		super(EnumProtocolDirection.CLIENTBOUND);
		final Field fieldChannel = ReflectionUtil.getField(NetworkManager.class, "channel");
		final Field fieldListener = ReflectionUtil.getField(NetworkManager.class, "m");
		ReflectionUtil.setField(fieldChannel, this, new FakeChannel());
		ReflectionUtil.setField(fieldListener, this, new FakePacketListener());
	}
}
