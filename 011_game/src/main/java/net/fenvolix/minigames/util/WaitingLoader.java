package net.fenvolix.minigames.util;

/** Told once by a user's data load how it ended: loaded (or not), or refused with a message for the player. */
public interface WaitingLoader {

    void verifyResponse(boolean success);

    void disallow(String message);
}
