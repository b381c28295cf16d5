// Stand-in for the Bukkit API class of that name.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(Throwable cause) {
        super(cause);
    }

    public EventException(String message) {
        super(message);
    }
}
