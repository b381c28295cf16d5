// Stand-in server: how items and inventories are printed.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class Show {
    private Show() {
    }

    public static String item(ItemStack item) {
        if (item == null) return "nothing";
        StringBuilder s = new StringBuilder(item.getType() + " x" + item.getAmount());
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            if (meta.hasDisplayName()) s.append(" \"").append(meta.getDisplayName()).append('"');
            if (meta.hasLore()) s.append(" lore=").append(meta.getLore());
            if (meta.hasEnchants()) {
                List<String> e = new ArrayList<>();
                meta.getEnchants().forEach((k, v) -> e.add(k.getName() + " " + v));
                s.append(" enchants=").append(e);
            }
        }
        if (item.getDurability() != 0) s.append(" damage=").append(item.getDurability());
        return s.toString();
    }

    /** One line per filled slot, "slot: item". */
    public static List<String> slots(Inventory inventory) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < inventory.getSize(); i++) {
            if (inventory.getItem(i) != null) lines.add(i + ": " + item(inventory.getItem(i)));
        }
        return lines;
    }
}
