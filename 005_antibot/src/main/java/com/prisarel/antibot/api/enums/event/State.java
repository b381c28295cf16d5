/*
 * Enumerates state values, of which OFF is the only one declared.
 */
package com.prisarel.antibot.api.enums.event;

public enum State {
    OFF
}
