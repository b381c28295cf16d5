/*
 * Looks boxes up by id and registers them, with typed variants that filter by box subclass.
 */
package net.fenvolix.minigames.api.box;

import java.util.List;

public interface BoxAPI {

    List<Box> getBoxes();

    Box getBox(int id);

    <T extends Box> T getBox(int id, Class<T> type);

    void addBox(Box... boxes);

    <T extends Box> List<T> getBoxes(Class<T> type);
}
