/*
 * Repeating task whose run only calls the callback given at construction; PmGrouGarden passes its
 * reward refresh, which startRewardUpdateTask schedules every 1200 ticks.
 */
package ru.bridelia.pmgrougarden.data;

import org.bukkit.scheduler.BukkitRunnable;

class PlayerDataManagerClosure2 extends BukkitRunnable {
    final PlayerDataManager owner;
    final Runnable rewardUpdateCallback;

    PlayerDataManagerClosure2(PlayerDataManager owner, Runnable rewardUpdateCallback) {
        this.owner = owner;
        this.rewardUpdateCallback = rewardUpdateCallback;
    }

    @Override
    public void run() {
        rewardUpdateCallback.run();
    }
}
