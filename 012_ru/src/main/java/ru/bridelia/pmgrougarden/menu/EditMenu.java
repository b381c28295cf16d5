package ru.bridelia.pmgrougarden.menu;

import org.bukkit.entity.Player;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.RewardDataManager;

import wendogs.nativka.Loader;

public class EditMenu {
    private final PmGrouGarden plugin;
    private final RewardDataManager rewardData;

    static {
        Loader.registerNativesForClass(4, EditMenu.class);
        $wendogsLoader();
    }

    public EditMenu(PmGrouGarden plugin, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.rewardData = rewardData;
    }

    public native void open(Player player);

    public static native void $wendogsLoader();
}
