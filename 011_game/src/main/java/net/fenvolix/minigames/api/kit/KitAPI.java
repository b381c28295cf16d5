/*
 * Registers kits and finds them by numeric id, optionally narrowed to a Kit subtype.
 */
package net.fenvolix.minigames.api.kit;

import java.util.Collection;
import java.util.List;

public interface KitAPI {

    Kit getKit(int id);

    <T extends Kit> T getKit(int id, Class<T> type);

    void addKit(Kit... kits);

    <T extends Kit> List<T> getKits(Class<T> type);

    Collection<Kit> getKits();
}
