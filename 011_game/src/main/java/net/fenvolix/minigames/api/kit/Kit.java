/*
 * A kit; KitUser compares kits by the id from Identifiable.
 */
package net.fenvolix.minigames.api.kit;

import net.fenvolix.minigames.api.data.Identifiable;

public interface Kit extends Identifiable {
}
