/*
 * Pairs an open editor inventory with the reward type it edits.
 */
package ru.bridelia.pmpvpcases;

import org.bukkit.inventory.Inventory;

public class MenuEdit {
    public String type;
    public Inventory inv;
    public MenuEdit(String type, Inventory inv) {
        this.type = type; this.inv = inv;
    }
}
