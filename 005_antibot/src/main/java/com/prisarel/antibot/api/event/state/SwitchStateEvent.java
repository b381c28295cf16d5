/*
 * Immutable event describing a state change as two strings: the state before, which may be null,
 * and the state after, both fixed when the event is constructed.
 */
package com.prisarel.antibot.api.event.state;

import com.prisarel.antibot.api.event.Event;

import javax.annotation.Nullable;

public class SwitchStateEvent implements Event {

    @Nullable
    private final String previousState;
    private final String newState;

    public SwitchStateEvent(@Nullable String previousState, String newState) {
        this.previousState = previousState;
        this.newState = newState;
    }

    @Nullable
    public String getPreviousState() {
        return previousState;
    }

    public String getNewState() {
        return newState;
    }
}
