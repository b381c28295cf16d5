// Stand-in for the Velocity API interface of that name: registers listeners (their @Subscribe methods) and fires events.
package com.velocitypowered.api.event;

import java.util.concurrent.CompletableFuture;

public interface EventManager {
    void register(Object plugin, Object listener);

    <E> CompletableFuture<E> fire(E event);
}
