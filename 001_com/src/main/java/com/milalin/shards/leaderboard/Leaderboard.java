/*
 * Reads the Leaderboard section, keeps a snapshot of the top players and builds the menu from that
 * snapshot. load parses the items and restarts a repeating task that asks the database for the
 * first size players sorted by shards; the result replaces leaderboardUsers when the future
 * completes. open reads the snapshot once, turns each place from 1 to size into player_N and
 * amount_N pairs, and hands them with the layout and items to InventoryUtils. The constructor
 * registers a LeaderboardClosure with this instance.
 */
package com.milalin.shards.leaderboard;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.object.GuiItem;
import com.milalin.shards.object.OfflineUser;
import com.milalin.shards.utils.CC;
import com.milalin.shards.utils.InventoryUtils;
import com.milalin.shards.utils.NumberUtils;
import com.milalin.shards.utils.PersistentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitTask;

/**
 * The players with the most shards (size of them, read again every update-interval seconds), shown in a menu whose
 * items take the placeholders %player_N% and %amount_N% of place N; an item tagged nbt: close closes it.
 */
public class Leaderboard {
    private final ShardPlugin plugin;
    /**
     * The inventory shown to each player by open.
     */
    final Map<Player, Inventory> inGui = new HashMap<>();
    private final List<GuiItem> guiItems = new ArrayList<>();
    /**
     * volatile because the database future may complete on another thread; the list is only ever
     * swapped whole.
     */
    private volatile List<OfflineUser> leaderboardUsers = new ArrayList<>();
    private List<String> layout = new ArrayList<>();
    private String title = "";
    private int size;
    private BukkitTask updateTask;

    Leaderboard(ShardPlugin plugin) {
        this.plugin = plugin;
        load();
        Bukkit.getPluginManager().registerEvents(new LeaderboardClosure(this, 622440397), plugin);
    }

    void load() {
        guiItems.clear();
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("Leaderboard");
        if (section == null) {
            return;
        }
        title = section.getString("title", "");
        // Also the number of places filled, e.g. size 10 gives player_1 to player_10.
        size = section.getInt("size", 10);
        layout = section.getStringList("layout");
        ConfigurationSection items = section.getConfigurationSection("items");
        if (items != null) {
            for (String key : items.getKeys(false)) {
                GuiItem item = GuiItem.parse(items.getConfigurationSection(key), 0);
                item.initItem(0);
                guiItems.add(item);
            }
        }
        // Cancelled before starting anew so each reload leaves one update task, not one more per
        // reload.
        if (updateTask != null) {
            updateTask.cancel();
        }
        // update-interval is in seconds: 60 gives 1200 ticks, and 0 or a negative value is raised
        // to 1 second, which is 20 ticks.
        long interval = Math.max(1, section.getLong("update-interval", 60)) * 20L;
        // Delay 0 fetches the list at once, so the menu has data soon after load.
        updateTask = Bukkit.getScheduler().runTaskTimer(plugin, this::update, 0L, interval);
    }

    @SuppressWarnings("unchecked")
    private void update() {
        // The database call returns at once; the list arrives later through thenAccept, and the
        // cast takes it as a list of OfflineUser.
        plugin.getDatabase().getAllSorted(size, 0).thenAccept(users -> leaderboardUsers = (List<OfflineUser>) users);
    }

    public List<OfflineUser> getLeaderboardUsers(int seed) {
        return leaderboardUsers;
    }

    void open(Player player) {
        // Read once into a local so every place uses the same list even if update swaps it
        // meanwhile.
        List<OfflineUser> leaderboardUsers = this.leaderboardUsers;
        List<String> placeholders = new ArrayList<>();
        for (int place = 1; place <= size; place++) {
            // Places past the end of the list show NaN and 0: with 3 stored players and size 10,
            // places 4 to 10 do.
            OfflineUser user = place <= leaderboardUsers.size() ? leaderboardUsers.get(place - 1) : null;
            placeholders.add("player_" + place);
            placeholders.add(user == null ? "NaN" : user.getLastUsername(1671144811));
            placeholders.add("amount_" + place);
            placeholders.add(user == null ? "0" : NumberUtils.doubleToLetterValue(user.getShards(478181961), 2090668958));
        }
        // One row of 9 slots per layout line, at least one row; a 3-line layout gives 27 slots.
        Inventory inventory = Bukkit.createInventory(null, Math.max(1, layout.size()) * 9, CC.format(title));
        InventoryUtils.readDisposition(layout, guiItems, placeholders.toArray(new String[0])).forEach(inventory::setItem);
        player.openInventory(inventory);
        inGui.put(player, inventory);
    }

    void onClick(InventoryClickEvent event, int seed) {
        ItemStack clicked = event.getCurrentItem();
        // Only an item whose GuiItem tag reads close reacts; the click itself is not cancelled
        // here.
        if (clicked != null && "close".equals(PersistentUtils.getKey(clicked, GuiItem.KEY, 1829079325))) {
            event.getWhoClicked().closeInventory();
        }
    }
}
