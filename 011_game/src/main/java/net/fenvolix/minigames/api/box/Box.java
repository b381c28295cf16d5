/*
 * Marker for boxes: adds nothing to Identifiable, so a box is known by its int id.
 */
package net.fenvolix.minigames.api.box;

import net.fenvolix.minigames.api.data.Identifiable;

public interface Box extends Identifiable {
}
