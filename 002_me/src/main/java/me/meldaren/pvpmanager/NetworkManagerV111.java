/*
 * Builds a clientbound 1.11 network manager for ConnectionV111 and sets its inherited channel and
 * socketAddress fields, by reflection, to a NullChannel13 and a FakeSocketAddress, giving the fake
 * player a connection with no socket.
 */
package me.meldaren.pvpmanager;

import java.lang.reflect.Field;

import net.minecraft.server.v1_11_R1.EnumProtocolDirection;
import net.minecraft.server.v1_11_R1.NetworkManager;

public final class NetworkManagerV111 extends NetworkManager {

    public NetworkManagerV111() {
        super(EnumProtocolDirection.CLIENTBOUND);
        final Field channelField = ReflectionUtil.getField(NetworkManager.class, "channel");
        final Field socketAddressField = ReflectionUtil.getField(NetworkManager.class, "socketAddress");
        ReflectionUtil.setField(channelField, this, new NullChannel13());
        ReflectionUtil.setField(socketAddressField, this, new FakeSocketAddress());
    }
}
