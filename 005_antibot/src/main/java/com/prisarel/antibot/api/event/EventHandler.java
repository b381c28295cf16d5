/*
 * Callback contract invoked with one event of type T, usable as a lambda.
 */
package com.prisarel.antibot.api.event;

@FunctionalInterface
public interface EventHandler<T extends Event> {
    void handleEvent(T e);
}
