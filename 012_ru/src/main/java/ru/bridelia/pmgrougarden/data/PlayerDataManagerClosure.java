/*
 * Repeating task that adds one to each online player's count in the owner's playTime map. Once the
 * count reaches timeToExp, it grants expAmount exp through addExp and resets the count to 0; with
 * timeToExp 60, every 60th run grants exp.
 */
package ru.bridelia.pmgrougarden.data;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class PlayerDataManagerClosure extends BukkitRunnable {
    final PlayerDataManager owner;
    final int timeToExp;
    final int expAmount;

    PlayerDataManagerClosure(PlayerDataManager owner, int timeToExp, int expAmount) {
        this.owner = owner;
        this.timeToExp = timeToExp;
        this.expAmount = expAmount;
    }

    @Override
    public void run() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            int time = owner.playTime.getOrDefault(uuid, 0) + 1;
            owner.playTime.put(uuid, time);

            // ">=" also means a timeToExp of 0 or less grants exp on every run.
            if (time >= timeToExp) {
                owner.addExp(player, expAmount);
                owner.playTime.put(uuid, 0);
            }
        }
    }
}
