/*
 * The kinds of connection a send-to-server request is tagged with.
 */
package net.fenvolix.minigames.api.panda;

public enum ConnectionType {
    LOBBY, GAMES_FROM_GAME
}
