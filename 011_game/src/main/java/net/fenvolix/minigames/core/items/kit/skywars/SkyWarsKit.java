package net.fenvolix.minigames.core.items.kit.skywars;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fenvolix.minigames.api.kit.Kit;
import net.fenvolix.minigames.api.user.types.core.User;

import org.bukkit.inventory.ItemStack;

/**
 * A SkyWars kit: its items per level.
 */
public class SkyWarsKit implements Kit {

	private final int id;
	private final String name;
	private final KitItemsData kitItemsData = new KitItemsData();

	public SkyWarsKit(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public KitItemsData getKitItemsData() {
		return kitItemsData;
	}

	/**
	 * The items of each level; a level without its own list gives the highest level below it.
	 */
	public static class KitItemsData {
		private final Map<Integer, List<ItemStack>> levels = new LinkedHashMap<>();

		public KitItemsData setItems(int level, ItemStack... items) {
			levels.put(level, List.of(items));
			return this;
		}

		public List<ItemStack> getItems(int level) {
			List<ItemStack> items = new ArrayList<>();
			int best = -1;
			for (int l : levels.keySet()) {
				if (l <= level && l > best) {
					best = l;
				}
			}
			if (best >= 0) {
				for (ItemStack item : levels.get(best)) {
					items.add(item.clone());
				}
			}
			return items;
		}

		/**
		 * Gives the level's items, item i into the slot the user chose for it (else the first free one).
		 */
		public void giveKit(User user, int level, Map<Integer, Integer> slots) {
			List<ItemStack> items = getItems(level);
			for (int i = 0; i < items.size(); i++) {
				Integer slot = slots == null ? null : slots.get(i);
				if (slot != null && slot >= 0 && user.getInventory().getItem(slot) == null) {
					user.getInventory().setItem(slot, items.get(i));
				} else {
					user.getInventory().addItem(items.get(i));
				}
			}
		}
	}
}
