/*
 * Implements PrivateGame with fixed answers, and every setter discards its argument, so the
 * reported state never changes.
 */
package net.fenvolix.minigames.core.game;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import javax.annotation.Nonnull;

import net.craftigames.polar.common.privategame.PrivateGame;

public class FakePrivateGame implements PrivateGame {

    /**
     * Generated once when the class loads, so all instances share one owner, but the owner changes
     * after a restart.
     */
    public static final UUID FAKE_ID = UUID.randomUUID();

    @Override
    public UUID getOwner() {
        return FAKE_ID;
    }

    public String getServerType() {
        // Yields a new value on each call unless two calls fall in the same millisecond.
        return "fake-private-game-" + System.currentTimeMillis();
    }

    public String getMapName() {
        return "Fake Private Game";
    }

    public void setBungeeName(String bungeeName) {}

    public String getBungeeName() {
        return "BW-FAKE-";
    }

    public void setBooted(boolean booted) {}

    public boolean isBooted() {
        return true;
    }

    public boolean isAllowSpectators() {
        return true;
    }

    public void setAllowSpectators(boolean allowSpectators) {

    }

    @Nonnull
    public JsonElement serialize() {
        // Returns a new, empty JsonObject on every call.
        return new JsonObject();
    }
}
