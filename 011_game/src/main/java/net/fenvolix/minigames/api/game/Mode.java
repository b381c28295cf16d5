/*
 * Anything with a name that kits can be kept per; GType implements it.
 */
package net.fenvolix.minigames.api.game;

public interface Mode {

    String getName();
}
