package ru.bridelia.pmgrougarden;

import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.menu.MainMenu;

import wendogs.nativka.Loader;

public final class PmGrouGarden extends JavaPlugin {
    private static PmGrouGarden instance;

    private PlayerDataManager playerDataManager;
    private RewardDataManager rewardDataManager;

    static {
        Loader.registerNativesForClass(6, PmGrouGarden.class);
        $wendogsLoader();
    }

    public static PmGrouGarden getInstance() {
        return instance;
    }

    public native void onEnable();

    public native void onDisable();

    private native boolean isIpAllowed();

    private native String getServerIp();

    // Periodic task body: regenerates rewards once they are older than "update-every" minutes
    private void _lambda$onEnable$0() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            int playerLvl = playerDataManager.getPlayerLevel(uuid);
            int minLvl = getConfig().getInt("min-lvl-for-reward", 1);
            List<ItemStack> rewards = playerDataManager.getPlayerRewards(uuid);
            if (playerLvl >= minLvl && rewards != null && !rewards.isEmpty()) {
                Long genTime = playerDataManager.getRewardGeneratedAt(uuid);
                if (genTime != null) {
                    long now = System.currentTimeMillis();
                    int updateEvery = getConfig().getInt("update-every", 60);
                    if (now - genTime >= updateEvery * 60L * 1000L) {
                        MainMenu mainMenu = new MainMenu(this, playerDataManager, rewardDataManager);
                        List<ItemStack> generated = mainMenu.generateRewardsForPlayer(player);
                        playerDataManager.setPlayerRewards(uuid, generated);
                    }
                }
            }
        }
    }

    public static native void $wendogsLoader();
}
