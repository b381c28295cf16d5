package net.fenvolix.minigames.api.user.types.core;

/**
 * Whoever runs a command: a user or the console.
 */
public interface Sender {

    String getName();

    /**
     * Sends a message with its &amp; colour codes.
     */
    void msg(String message);
}
