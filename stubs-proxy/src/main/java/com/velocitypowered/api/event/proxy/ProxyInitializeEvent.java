// Stand-in for the Velocity API event of that name: fired once when the proxy has built its plug-ins.
package com.velocitypowered.api.event.proxy;

public final class ProxyInitializeEvent {
    @Override
    public String toString() { return "ProxyInitializeEvent"; }
}
