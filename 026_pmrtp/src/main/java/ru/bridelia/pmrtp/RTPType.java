/*
 * Selects which rtpTypes and worlds config section a teleport reads.
 */
package ru.bridelia.pmrtp;

public enum RTPType {
    DEFAULT, FAR, NEAR
}
