package net.fenvolix.minigames.core.items.box.skywars;

import net.fenvolix.minigames.api.API;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;

/**
 * The SkyWars cages: DEFAULT (glass, id 0) and RANDOM (id 1: a random one of the user's cages).
 */
public final class SkyWarsBoxes {

	public static final SkyWarsBox DEFAULT = new SkyWarsBox(0, "Default", Material.GLASS, (byte) 0);
	public static final SkyWarsBox RANDOM = new SkyWarsBox(1, "Random", Material.GLASS, (byte) 0);

	private SkyWarsBoxes() {
	}

	public static void registerAll() {
		API.getBoxAPI().addBox(DEFAULT, RANDOM);
	}

	/**
	 * DEFAULT and RANDOM, then the cages of the game's config: boxes.<id>.name, .material, .data.
	 */
	public static void registerAll(ConfigurationSection boxes) {
		registerAll();
		if (boxes == null) {
			return;
		}
		for (String id : boxes.getKeys(false)) {
			ConfigurationSection box = boxes.getConfigurationSection(id);
			if (box == null) {
				continue;
			}
			API.getBoxAPI().addBox(new SkyWarsBox(Integer.parseInt(id), box.getString("name", id),
					Material.valueOf(box.getString("material", "GLASS").toUpperCase()), (byte) box.getInt("data", 0)));
		}
	}
}
