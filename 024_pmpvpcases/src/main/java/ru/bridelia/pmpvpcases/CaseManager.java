/*
 * Keeps the placed cases keyed by number, stores them in cases.yml and keeps per-type reward item
 * lists in rewards.yml. It fills each case's chest from those lists. loadCases and loadRewards
 * must run before any refill, save or editor call, because those read the YAML objects the loads
 * create. Admins edit rewards in an inventory: openEditor records it under the player's name, and
 * onClose writes its contents back as that type's list. A refill can reset the case's countdown,
 * and it always asks the hologram manager to redraw.
 */
package ru.bridelia.pmpvpcases;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CaseManager implements Listener {

    private final PmPvPCases plugin;
    private File casesFile, rewardsFile;
    private FileConfiguration casesCfg, rewardsCfg, config;

    /**
     * Each key equals its value's number field, because both loadCases and setCase put the entry
     * under the same number they pass to CaseData.
     */
    private final Map<Integer, CaseData> cases = new ConcurrentHashMap<>(); // number -> data
    /**
     * One edit session per player name; opening a second editor replaces the first entry.
     */
    private final Map<String, MenuEdit> editors = new HashMap<>();
    private final Random random = new Random();
    private final DecimalFormat df = new DecimalFormat("00");

    public CaseManager(PmPvPCases plugin) {
        this.plugin = plugin;
        this.config = plugin.getConfig();
        casesFile = new File(plugin.getDataFolder(), "cases.yml");
        rewardsFile = new File(plugin.getDataFolder(), "rewards.yml");
    }

    public Map<Integer, CaseData> getCases() { return cases; }

    // ======== Cases file ========
    public void loadCases() {
        // A missing file yields an empty configuration, so the method finds no "cases" section and
        // leaves the map empty.
        casesCfg = YamlConfiguration.loadConfiguration(casesFile);
        // Cleared first so that a reload drops cases that are no longer in the file.
        cases.clear();
        if (!casesCfg.isConfigurationSection("cases")) return;
        for (String id : casesCfg.getConfigurationSection("cases").getKeys(false)) {
            ConfigurationSection sec = casesCfg.getConfigurationSection("cases." + id);
            String type = sec.getString("type");
            // Section keys must be integers; a non-numeric key throws NumberFormatException and
            // stops the loop, so the cases after it are not loaded.
            int number = Integer.parseInt(id);
            World world = Bukkit.getWorld(sec.getString("world"));
            // A case in a world that is not loaded is skipped. The next saveCases rewrites the
            // whole section from the map, so that case then disappears from the file as well.
            if (world == null) continue;
            Location loc = new Location(world, sec.getDouble("x"), sec.getDouble("y"), sec.getDouble("z"));
            // Without a stored time the default is now, so the hologram task's first tick sees no
            // time left and refills the chest at once.
            long next = sec.getLong("nextUpdate", System.currentTimeMillis());
            cases.put(number, new CaseData(type, loc, number, next));
        }
    }

    public void saveCases() {
        // The whole section is wiped and rebuilt from the map, so removed cases do not stay in the
        // file.
        casesCfg.set("cases", null);
        for (Map.Entry<Integer, CaseData> e : cases.entrySet()) {
            String p = "cases." + e.getKey();
            casesCfg.set(p+".type", e.getValue().type);
            casesCfg.set(p+".world", e.getValue().loc.getWorld().getName());
            casesCfg.set(p+".x", e.getValue().loc.getX());
            casesCfg.set(p+".y", e.getValue().loc.getY());
            casesCfg.set(p+".z", e.getValue().loc.getZ());
            casesCfg.set(p+".nextUpdate", e.getValue().nextUpdate);
        }
        // A failed write is only printed; the in-memory cases stay as they are.
        try { casesCfg.save(casesFile); } catch (Exception ex) { ex.printStackTrace(); }
    }

    // ======== Rewards file + Editor ========
    public void loadRewards() {
        rewardsCfg = YamlConfiguration.loadConfiguration(rewardsFile);
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        HumanEntity p = e.getPlayer();
        // Removing the entry on any inventory close by this player ends the session, so the editor
        // contents are saved exactly once.
        MenuEdit edit = editors.remove(p.getName());
        if (edit != null) {
            List<Map<String,Object>> items = new ArrayList<>();
            // Empty slots are skipped, so saved items are packed together: an item left alone in
            // slot 10 is stored at index 0 and reopens in slot 0.
            for (ItemStack is : edit.inv.getContents()) {
                if (is != null && is.getType() != Material.AIR) items.add(is.serialize());
            }
            // The type's whole list is replaced; closing an empty editor stores an empty list, and
            // that type's chests are then left empty.
            rewardsCfg.set(edit.type, items);
            try { rewardsCfg.save(rewardsFile); } catch (Exception ex) { ex.printStackTrace(); }
            p.sendMessage(ColorUtils.color("&aИзменения сохранены для " + edit.type));
        }
    }

    // ======== Contents ========
    public void updateCaseContents(CaseData data, boolean resetTimer) {
        // If the block is no longer a chest, the method returns before nextUpdate is reset, so the
        // hologram task still sees no time left and retries every second.
        Chest chest = getChest(data.loc);
        if (chest == null) return;
        List<ItemStack> rewards = getRewards(data.type);
        int min = config.getInt(data.type + ".min-rewards", 5);
        int max = config.getInt(data.type + ".max-rewards", 10);
        // With min 5 and max 10, nextInt(6) gives 0..5, so count is 5..10. If max is below min,
        // Math.max forces nextInt(1), which gives count = min.
        int count = min + random.nextInt(Math.max(1, (max - min + 1)));
        int from = config.getInt(data.type + ".from-slot", 0);
        // Shuffling and then taking the first count entries picks a random subset without reusing
        // any list entry.
        Collections.shuffle(rewards);
        // Every slot is emptied first, so items from the previous refill do not stay behind.
        for (int i=0; i<chest.getInventory().getSize(); i++) chest.getInventory().setItem(i, null);
        // Rewards go into consecutive slots starting at from-slot, capped by how many rewards
        // exist and by the chest's size.
        for (int i=0; i<Math.min(count, rewards.size()) && from+i<chest.getInventory().getSize(); i++)
            chest.getInventory().setItem(from+i, rewards.get(i).clone());
        // "update" is in minutes: the default 2 gives 120000 ms, and 3 gives 180000 ms.
        if (resetTimer) data.nextUpdate = System.currentTimeMillis() + config.getInt(data.type+".update",2)*60*1000L;
        // This is a no-op when the case has no hologram timer yet.
        plugin.getHologramManager().updateHologram(data);
    }

    /**
     * Stacks are freshly deserialized on each call, so the shuffle never reorders the stored
     * config. A missing or non-list key gives an empty list.
     */
    private List<ItemStack> getRewards(String type) {
        List<ItemStack> out = new ArrayList<>();
        if (!rewardsCfg.isList(type)) return out;
        for (Map<?,?> m : rewardsCfg.getMapList(type))
            out.add(ItemStack.deserialize((Map<String, Object>) m));
        return out;
    }

    private Chest getChest(Location loc) {
        Block b = loc.getWorld().getBlockAt(loc);
        // Any other block state, including air, gives null.
        if (b.getState() instanceof Chest) return (Chest) b.getState();
        return null;
    }

    // ======== Command helpers ========
    public boolean openEditor(Player p, String type) {
        // Editor types are looked up under "menus.<type>", apart from the top-level "<type>"
        // section that setCase and the refill settings read. The method returns true in every
        // case, so Bukkit never prints the command usage.
        if (!config.isConfigurationSection("menus."+type)) { p.sendMessage(ColorUtils.color("&cНет такого типа меню.")); return true; }
        int slots = config.getInt("menus."+type+".slots",54);
        String title = ColorUtils.color(config.getString("menus."+type+".title","&0Редактор "+type));
        Inventory inv = Bukkit.createInventory(null, slots, title);
        // Stored items go to slots 0, 1, 2… in list order, which matches the packed order onClose
        // writes.
        if (rewardsCfg.isList(type))
            for (int i=0; i<rewardsCfg.getMapList(type).size(); i++)
                inv.setItem(i, ItemStack.deserialize((Map<String, Object>) rewardsCfg.getMapList(type).get(i)));
        editors.put(p.getName(), new MenuEdit(type, inv));
        p.openInventory(inv);
        return true;
    }

    public boolean setCase(Player p, String type, String numStr) {
        // The type must have a top-level config section, the same one that holds min-rewards,
        // max-rewards, from-slot and update.
        if (!config.isConfigurationSection(type)) { p.sendMessage(ColorUtils.color("&cНет такого типа кейса.")); return true; }
        int number;
        try { number = Integer.parseInt(numStr); } catch (Exception e) { p.sendMessage(ColorUtils.color("&cНекорректный номер.")); return true; }
        // Only a block within 5 blocks along the player's line of sight counts.
        Block t = p.getTargetBlockExact(5);
        if (t == null || !(t.getState() instanceof Chest)) { p.sendMessage(ColorUtils.color("&cПосмотрите на сундук в радиусе 5 блоков.")); return true; }
        Location loc = t.getLocation();
        // An existing case with this number is replaced, and startCaseTimer below removes its old
        // hologram and task.
        cases.put(number, new CaseData(type, loc, number, System.currentTimeMillis() + config.getInt(type+".update",2)*60*1000L));
        saveCases();
        // The chest is filled at once. Passing true recomputes nextUpdate the same way as the
        // constructor argument.
        updateCaseContents(cases.get(number), true);
        plugin.getHologramManager().startCaseTimer(cases.get(number));
        p.sendMessage(ColorUtils.color("&aКейс #"+number+" типа "+type+" установлен."));
        return true;
    }

    public boolean removeCase(Player p, String numStr) {
        int number;
        try { number = Integer.parseInt(numStr); } catch (Exception e) { p.sendMessage(ColorUtils.color("&cНекорректный номер.")); return true; }
        // Only the map entry and hologram are removed; the chest keeps its current items.
        CaseData data = cases.remove(number);
        if (data == null) { p.sendMessage(ColorUtils.color("&cНет такого кейса.")); return true; }
        saveCases();
        plugin.getHologramManager().removeHologram(number);
        p.sendMessage(ColorUtils.color("&aКейс #"+number+" удален."));
        return true;
    }
}
