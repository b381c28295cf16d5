/*
 * Builds a clientbound network manager that has no socket. It then uses reflection to write a
 * FakeChannel1_16 into the channel field and a FakeSocketAddress into the socketAddress field, so
 * code that reads either field gets a non-null object.
 */
package me.meldaren.pvpmanager;

import java.lang.reflect.Field;

import net.minecraft.server.v1_16_R3.EnumProtocolDirection;
import net.minecraft.server.v1_16_R3.NetworkManager;

public final class FakeNetworkManager1_16 extends NetworkManager {
    public FakeNetworkManager1_16() {
        super(EnumProtocolDirection.CLIENTBOUND);
        final Field FIELD_channel = ReflectionUtil.getField(NetworkManager.class, "channel");
        final Field FIELD_socketAddress = ReflectionUtil.getField(NetworkManager.class, "socketAddress");
        ReflectionUtil.setField(FIELD_channel, this, new FakeChannel1_16());
        ReflectionUtil.setField(FIELD_socketAddress, this, new FakeSocketAddress());
    }
}
