package ru.bridelia.pmgrougarden.menu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.util.ColorUtil;

import wendogs.nativka.Loader;

public class MainMenu {
    private final PmGrouGarden plugin;
    private final PlayerDataManager playerData;
    private final RewardDataManager rewardData;
    private final NamespacedKey infoKey;

    static {
        Loader.registerNativesForClass(5, MainMenu.class);
        $wendogsLoader();
    }

    public MainMenu(PmGrouGarden plugin, PlayerDataManager playerData, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.playerData = playerData;
        this.rewardData = rewardData;
        this.infoKey = new NamespacedKey(plugin, "info_item");
    }

    public native void open(Player player);

    public native List<ItemStack> generateRewardsForPlayer(Player player);

    private native ItemStack createInfoItem(int exp, int level, int next, FileConfiguration cfg);

    private native ItemStack createBarrierItem(FileConfiguration cfg);

    private native int getNextLevelExp(int level, PmGrouGarden plugin);

    // Maps a "lvl_<n>" entry to level n and its required exp
    private static void _lambda$getNextLevelExp$2(HashMap levels, Map.Entry entry) {
        try {
            int level = Integer.parseInt(((String) entry.getKey()).substring(4));
            Integer exp = (Integer) entry.getValue();
            levels.put(level, exp);
        } catch (NumberFormatException e) {
            // entries with a non-numeric level suffix are skipped
        }
    }

    private static boolean _lambda$getNextLevelExp$1(Map.Entry entry) {
        return ((String) entry.getKey()).startsWith("lvl_");
    }

    private static String _lambda$createInfoItem$0(int exp, int level, int next, String template) {
        return ColorUtil.color(template.replace("%exp%", String.valueOf(exp)).replace("%level%", String.valueOf(level)).replace("%next_lvl_exp%", String.valueOf(next)));
    }

    public static native void $wendogsLoader();
}
