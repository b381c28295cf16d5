/*
 * Reports whether the player holds a Totem of Undying in either hand. The material is resolved
 * through XMaterial, and a match in the off hand or the main hand is enough for true.
 */
package dev.eldetro.lsc.utils.inner;

import com.cryptomorin.xseries.XMaterial;

import org.bukkit.entity.Player;

public class TotemChecker {

    public static Boolean hasTotem(final Player player) {
        Boolean itemInHand = false;

        if (player.getInventory().getItemInOffHand() != null) {
            if (player.getInventory().getItemInOffHand().getType() == XMaterial.TOTEM_OF_UNDYING.parseMaterial()) {
                itemInHand = true;
            }
        }
        if (player.getInventory().getItemInMainHand() != null) {
            if (player.getInventory().getItemInMainHand().getType() == XMaterial.TOTEM_OF_UNDYING.parseMaterial()) {
                itemInHand = true;
            }
        }

        return itemInHand;
    }
}
