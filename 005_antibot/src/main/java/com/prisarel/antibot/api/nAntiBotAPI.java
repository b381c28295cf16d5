/*
 * Public API entry point: getApi returns the instance held by nAntiBotAPIHolder, and
 * implementations add or remove typed EventHandler callbacks per event class or across all
 * classes.
 */
package com.prisarel.antibot.api;

import com.prisarel.antibot.api.event.Event;
import com.prisarel.antibot.api.event.EventHandler;

import javax.annotation.Nonnull;

public interface nAntiBotAPI {

    @Nonnull
    static nAntiBotAPI getApi() {
        // Throws IllegalStateException if nAntiBotAPIHolder.init has not run yet.
        return nAntiBotAPIHolder.getApi();
    }

    <T extends Event> void registerEvent(Class<T> event, EventHandler<T> handler);

    <T extends Event> void unregisterEvent(Class<T> event, EventHandler<T> handler);

    <T extends Event> void unregisterEvents(EventHandler<T> handler);
}
