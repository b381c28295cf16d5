package ru.bridelia.pmgrougarden.listener;

import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;

import wendogs.nativka.Loader;

public class MenuListener implements Listener {
    private final PmGrouGarden plugin;
    private final PlayerDataManager playerData;
    private final RewardDataManager rewardData;
    private final NamespacedKey infoKey;

    static {
        Loader.registerNativesForClass(3, MenuListener.class);
        $wendogsLoader();
    }

    public MenuListener(PmGrouGarden plugin, PlayerDataManager playerData, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.playerData = playerData;
        this.rewardData = rewardData;
        this.infoKey = new NamespacedKey(plugin, "info_item");
    }

    @EventHandler
    public native void onMenuClick(InventoryClickEvent event);

    @EventHandler
    public native void onInventoryClose(InventoryCloseEvent event);

    private native void giveReward(Player player, ItemStack item);

    public static native void $wendogsLoader();
}
