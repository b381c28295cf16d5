/*
 * Anything known by an int id; boxes extend it, and their ids are what the JSON column stores.
 */
package net.fenvolix.minigames.api.data;

public interface Identifiable {

    int getId();
}
