// Stand-in for the Velocity API event of that name: fired once when the proxy shuts down.
package com.velocitypowered.api.event.proxy;

public final class ProxyShutdownEvent {
    @Override
    public String toString() { return "ProxyShutdownEvent"; }
}
