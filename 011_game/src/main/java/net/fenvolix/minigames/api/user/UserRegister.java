package net.fenvolix.minigames.api.user;

import java.util.UUID;

/**
 * Makes the game's own user object for a player logging in.
 */
public interface UserRegister<T> {

    T registerUser(String name, UUID uuid);
}
