/*
 * Marker type that every event given to an EventHandler must implement.
 */
package com.prisarel.antibot.api.event;

public interface Event {
}
