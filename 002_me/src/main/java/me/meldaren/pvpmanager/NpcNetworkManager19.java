/*
 * 1.9 network manager with no socket behind it: the constructor writes a NullChannel13 and a
 * FakeSocketAddress into NetworkManager's channel and socketAddress fields by reflection, and
 * NpcConnection19 is built over it.
 */
package me.meldaren.pvpmanager;

import java.lang.reflect.Field;

import net.minecraft.server.v1_9_R2.EnumProtocolDirection;
import net.minecraft.server.v1_9_R2.NetworkManager;

public final class NpcNetworkManager19 extends NetworkManager {

    public NpcNetworkManager19() {
        super(EnumProtocolDirection.CLIENTBOUND);
        final Field channelField = ReflectionUtil.getField(NetworkManager.class, "channel");
        final Field socketAddressField = ReflectionUtil.getField(NetworkManager.class, "socketAddress");
        ReflectionUtil.setField(channelField, this, new NullChannel13());
        ReflectionUtil.setField(socketAddressField, this, new FakeSocketAddress());
    }
}
