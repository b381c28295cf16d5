package net.fenvolix.minigames.core.items.box.skywars;

import net.fenvolix.minigames.api.API;

import org.bukkit.Material;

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
}
