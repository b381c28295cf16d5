/*
 * Single-method contract that Currency constants implement as lambdas, mapping mode and level to a
 * cap.
 */
package net.syneren.minigames.bedwars.core.shop;

import net.fenvolix.minigames.api.game.Mode;

public interface CurrencyGeneratorCap {

    int getSize(Mode mode, int level);
}
