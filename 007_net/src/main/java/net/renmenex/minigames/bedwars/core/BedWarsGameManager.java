/*
 * Uses the core GameManager for BedWars as it is, adding nothing.
 */
package net.renmenex.minigames.bedwars.core;

import net.fenvolix.minigames.core.game.GameManager;

public class BedWarsGameManager extends GameManager {
}
