/*
 * Keeps a map from event class to its handlers. An event is dispatched to every handler registered
 * for its own class or for any supertype of it. Handlers can be removed for one class, across all
 * classes, or all at once.
 */
package com.prisarel.antibot.bootstrap;

import com.prisarel.antibot.api.event.Event;
import com.prisarel.antibot.api.event.EventHandler;
import com.prisarel.antibot.api.nAntiBotAPI;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AntibotAPI implements nAntiBotAPI {

    /**
     * The concurrent map and copy-on-write lists let handlers be added or removed while callEvent
     * iterates, without ConcurrentModificationException.
     */
    private final Map<Class<? extends Event>, List<EventHandler<?>>> handlers = new ConcurrentHashMap<>();

    @Override
    public <T extends Event> void registerEvent(Class<T> event, EventHandler<T> handler) {
        // Adding the same handler twice keeps both entries, so it runs twice per event.
        handlers.computeIfAbsent(event, key -> new CopyOnWriteArrayList<>()).add(handler);
    }

    @Override
    public <T extends Event> void unregisterEvent(Class<T> event, EventHandler<T> handler) {
        List<EventHandler<?>> list = handlers.get(event);
        if (list != null) {
            // List.remove drops only the first equal entry. A lambda matches only the same
            // instance that was registered.
            list.remove(handler);
        }
    }

    @Override
    public <T extends Event> void unregisterEvents(EventHandler<T> handler) {
        // A handler registered under several classes is removed from each list. Lists left empty
        // stay in the map.
        for (List<EventHandler<?>> list : handlers.values()) {
            list.remove(handler);
        }
    }

    /**
     * Drops every handler, those registered by other plug-ins included.
     */
    public void unregisterAll() {
        handlers.clear();
    }

    @SuppressWarnings("unchecked")
    public void callEvent(Event event) {
        for (Map.Entry<Class<? extends Event>, List<EventHandler<?>>> entry : handlers.entrySet()) {
            // isInstance also matches subclasses, so a handler registered for Event receives every
            // event. A handler that throws stops the handlers after it.
            if (entry.getKey().isInstance(event)) {
                for (EventHandler<?> handler : entry.getValue()) {
                    ((EventHandler<Event>) handler).handleEvent(event);
                }
            }
        }
    }
}
