/*
 * Builds kits from a config section and registers each with the kit API. Each child key is a
 * numeric kit id, its levels section maps numeric levels to item lists, and each line is parsed
 * into an ItemStack.
 */
package net.fenvolix.minigames.core.items.kit.skywars;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.api.API;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * The SkyWars kits of the game's config: kits.<id>.name and kits.<id>.levels.<level>, a list of items
 * written "MATERIAL[:data] [amount]".
 */
public final class SkyWarsKits {

	private SkyWarsKits() {
	}

	public static void registerAll(ConfigurationSection kits) {
		if (kits == null) {
			return;
		}
		for (String id : kits.getKeys(false)) {
			ConfigurationSection section = kits.getConfigurationSection(id);
			if (section == null) {
				// Keys holding plain values instead of sections are skipped.
				continue;
			}
			SkyWarsKit kit = new SkyWarsKit(Integer.parseInt(id), section.getString("name", id));
			ConfigurationSection levels = section.getConfigurationSection("levels");
			if (levels != null) {
				for (String level : levels.getKeys(false)) {
					List<ItemStack> items = new ArrayList<>();
					for (String item : levels.getStringList(level)) {
						items.add(item(item));
					}
					kit.getKitItemsData().setItems(Integer.parseInt(level), items.toArray(new ItemStack[0]));
				}
			}
			// A kit without a levels section is still registered, with no items at any level.
			API.getKitAPI().addKit(kit);
		}
	}

	private static ItemStack item(String text) {
		// Trace: "iron_sword" gives type IRON_SWORD, amount 1 and data 0; "wool:14 16" gives WOOL
		// with data 14 and amount 16.
		String[] parts = text.trim().split("\\s+");
		String[] type = parts[0].split(":");
		int amount = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
		short data = type.length > 1 ? Short.parseShort(type[1]) : 0;
		// The material name is upper-cased, so config entries may be written in any case.
		return new ItemStack(Material.valueOf(type[0].toUpperCase()), amount, data);
	}
}
