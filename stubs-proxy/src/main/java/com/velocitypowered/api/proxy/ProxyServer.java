// Stand-in for the Velocity API interface of that name: the proxy, as handed to a plug-in's constructor.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.event.EventManager;

public interface ProxyServer {
    EventManager getEventManager();
}
