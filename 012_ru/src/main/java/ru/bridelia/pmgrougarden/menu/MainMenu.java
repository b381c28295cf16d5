/*
 * Builds the player-facing rewards chest and draws reward sets from the pool. open decides whether
 * the player is eligible and whether a new draw is due. It lays the rewards into the configured
 * slots, fills the remaining slots with barrier items, and adds an info item showing exp, level
 * and the exp for the next level. generateRewardsForPlayer is shared with the periodic refresh in
 * PmGrouGarden and stamps the draw time that both use to decide the next draw.
 */
package ru.bridelia.pmgrougarden.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataType;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.util.ColorUtil;

public class MainMenu {
    private final PmGrouGarden plugin;
    private final PlayerDataManager playerData;
    private final RewardDataManager rewardData;
    /**
     * Must match MenuListener's key so that clicks on the info item are ignored.
     */
    private final NamespacedKey infoKey;

    public MainMenu(PmGrouGarden plugin, PlayerDataManager playerData, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.playerData = playerData;
        this.rewardData = rewardData;
        this.infoKey = new NamespacedKey(plugin, "info_item");
    }

    // The player's rewards (drawn on the first open, and again once all are taken and "update-every" minutes have
    // passed), or barriers while the level is below "min-lvl-for-reward"; and the info item
    public void open(Player player) {
        FileConfiguration cfg = plugin.getConfig();
        UUID uuid = player.getUniqueId();
        // Exp and level are read before any draw and are only shown in the info item.
        int exp = playerData.getPlayerExp(uuid);
        int level = playerData.getPlayerLevel(uuid);
        Inventory inventory = Bukkit.createInventory(null, cfg.getInt("menu.size", 27), ColorUtil.color(cfg.getString("menu.title", "Награды")));
        List<Integer> slots = cfg.getIntegerList("menu.reward-slots");
        // Stays empty below the minimum level, so every reward slot gets a barrier.
        List<ItemStack> rewards = new ArrayList<>();
        if (level >= cfg.getInt("min-lvl-for-reward", 1)) {
            rewards = playerData.getPlayerRewards(uuid);
            Long genTime = playerData.getRewardGeneratedAt(uuid);
            // && binds tighter than ||: a missing list is always drawn, an empty one only when no
            // draw time exists or the interval has passed. Example: with update-every 60 and every
            // item taken 30 minutes after the draw, barriers show until an hour after the draw.
            if (rewards == null || rewards.isEmpty()
                    && (genTime == null || System.currentTimeMillis() - genTime >= cfg.getInt("update-every", 60) * 60L * 1000L)) {
                rewards = generateRewardsForPlayer(player);
                playerData.setPlayerRewards(uuid, rewards);
            }
        }
        for (int i = 0; i < slots.size(); i++) {
            // Rewards fill the slots in list order, and copies are shown so the stored stacks stay
            // untouched; slots past the end of the list get barriers.
            inventory.setItem(slots.get(i), i < rewards.size() ? rewards.get(i).clone() : createBarrierItem(cfg));
        }
        // Placed after the rewards, so it overwrites a reward slot with the same index.
        inventory.setItem(cfg.getInt("menu.info-slot", 22), createInfoItem(exp, level, getNextLevelExp(level, plugin), cfg));
        player.openInventory(inventory);
    }

    // "rewards-amount" different items drawn from the pool; the draw time is kept for the refresh
    public List<ItemStack> generateRewardsForPlayer(Player player) {
        // The pool is copied so that shuffling leaves the stored pool order alone.
        List<ItemStack> pool = new ArrayList<>(rewardData.getRewards());
        Collections.shuffle(pool);
        List<ItemStack> rewards = new ArrayList<>();
        // Example: a pool of 5 with rewards-amount 3 gives the first 3 after shuffling, and a pool
        // of 2 gives 2.
        for (ItemStack item : pool.subList(0, Math.min(plugin.getConfig().getInt("rewards-amount", 3), pool.size()))) {
            rewards.add(item.clone());
        }
        // Stamped even when the pool is empty, so an empty draw waits out the interval before open
        // tries again.
        playerData.setRewardGeneratedAt(player.getUniqueId(), System.currentTimeMillis());
        return rewards;
    }

    private ItemStack createInfoItem(int exp, int level, int next, FileConfiguration cfg) {
        // matchMaterial returns null for unknown names, which falls back to the experience bottle.
        Material material = Material.matchMaterial(cfg.getString("info-item.material", "EXPERIENCE_BOTTLE"));
        ItemStack item = new ItemStack(material == null ? Material.EXPERIENCE_BOTTLE : material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ColorUtil.color(cfg.getString("info-item.name")));
        meta.setLore(cfg.getStringList("info-item.lore").stream()
                .map(line -> _lambda$createInfoItem$0(exp, level, next, line)).collect(Collectors.toList()));
        // MenuListener checks this tag to refuse taking the info item.
        meta.getPersistentDataContainer().set(infoKey, PersistentDataType.BYTE, (byte) 1);
        item.setItemMeta(meta);
        return item;
    }

    private ItemStack createBarrierItem(FileConfiguration cfg) {
        Material material = Material.matchMaterial(cfg.getString("barrier-item.material", "BARRIER"));
        ItemStack item = new ItemStack(material == null ? Material.BARRIER : material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(ColorUtil.color(cfg.getString("barrier-item.name")));
        meta.setLore(cfg.getStringList("barrier-item.lore").stream().map(ColorUtil::color).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return item;
    }

    // The exp needed for the next level, from the "levels.lvl_<n>" entries; 0 past the last level
    @SuppressWarnings("unchecked")
    private int getNextLevelExp(int level, PmGrouGarden plugin) {
        HashMap<Integer, Integer> levels = new HashMap<>();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("levels");
        if (section == null) return 0;
        section.getValues(false).entrySet().stream().filter(MainMenu::_lambda$getNextLevelExp$1)
                .forEach(entry -> _lambda$getNextLevelExp$2(levels, entry));
        // Example: with lvl_1: 10 and lvl_2: 50, level 1 gives 50 and level 2 gives 0.
        return levels.getOrDefault(level + 1, 0);
    }

    // Maps a "lvl_<n>" entry to level n and its required exp
    private static void _lambda$getNextLevelExp$2(HashMap levels, Map.Entry entry) {
        try {
            // substring(4) strips the "lvl_" prefix that the filter already required.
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
        // Fills %exp%, %level% and %next_lvl_exp% in each lore line before coloring it.
        return ColorUtil.color(template.replace("%exp%", String.valueOf(exp)).replace("%level%", String.valueOf(level)).replace("%next_lvl_exp%", String.valueOf(next)));
    }
}
