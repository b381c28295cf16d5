// Stand-in for the Bukkit API class of that name.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PlayerDeathEvent extends EntityDeathEvent {
    private String deathMessage;
    private int newExp;
    private int newLevel;
    private int newTotalExp;
    private boolean keepLevel;
    private boolean keepInventory;

    public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp, String deathMessage) {
        super(player, drops, droppedExp);
        this.deathMessage = deathMessage;
    }

    @Override
    public Player getEntity() { return (Player) entity; }

    /** Paper: the player who died. */
    public Player getPlayer() { return getEntity(); }

    public String getDeathMessage() { return deathMessage; }

    public void setDeathMessage(String deathMessage) { this.deathMessage = deathMessage; }

    public int getNewExp() { return newExp; }

    public void setNewExp(int exp) { newExp = exp; }

    public int getNewLevel() { return newLevel; }

    public void setNewLevel(int level) { newLevel = level; }

    public int getNewTotalExp() { return newTotalExp; }

    public void setNewTotalExp(int totalExp) { newTotalExp = totalExp; }

    public boolean getKeepLevel() { return keepLevel; }

    public void setKeepLevel(boolean keepLevel) { this.keepLevel = keepLevel; }

    public boolean getKeepInventory() { return keepInventory; }

    public void setKeepInventory(boolean keepInventory) { this.keepInventory = keepInventory; }
}
