/*
 * The two states PandaAPI tracks; it starts in BOOTING.
 */
package net.fenvolix.minigames.api.panda;

public enum ServerStatus {
    IDLE, BOOTING
}
