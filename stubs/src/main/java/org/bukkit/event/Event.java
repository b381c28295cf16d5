// Stand-in for the Bukkit API class of that name. Listeners are found by the event's class (see PluginManager), so
// getHandlers() only needs to exist.
package org.bukkit.event;

public abstract class Event {
    private static final HandlerList HANDLERS = new HandlerList();
    private final boolean async;

    public Event() {
        this(false);
    }

    public Event(boolean isAsync) {
        this.async = isAsync;
    }

    public HandlerList getHandlers() { return HANDLERS; }

    public static HandlerList getHandlerList() { return HANDLERS; }

    public String getEventName() { return getClass().getSimpleName(); }

    public final boolean isAsynchronous() { return async; }

    public boolean callEvent() {
        org.bukkit.Bukkit.getPluginManager().callEvent(this);
        return !(this instanceof Cancellable) || !((Cancellable) this).isCancelled();
    }

    public enum Result { DENY, DEFAULT, ALLOW }
}
