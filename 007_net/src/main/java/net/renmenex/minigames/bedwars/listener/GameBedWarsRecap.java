/*
 * Subclasses Recapable for BedWars without adding or overriding anything.
 */
package net.renmenex.minigames.bedwars.listener;

import net.fenvolix.minigames.core.recap.Recapable;

public class GameBedWarsRecap extends Recapable {
}
