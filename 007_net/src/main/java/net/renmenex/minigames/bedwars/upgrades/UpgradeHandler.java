/*
 * Gives the price of an upgrade type at a given next level.
 */
package net.renmenex.minigames.bedwars.upgrades;

public interface UpgradeHandler {

    UpgradePrice getPrice(UpgradeType upgradeType, int nextLevel);

}
