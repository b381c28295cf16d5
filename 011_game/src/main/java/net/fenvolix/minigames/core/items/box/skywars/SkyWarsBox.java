package net.fenvolix.minigames.core.items.box.skywars;

import net.fenvolix.minigames.api.box.Box;

import org.bukkit.Material;

/**
 * A SkyWars cage: the block (and its data value) the cage round a team's spawn is built of.
 */
public class SkyWarsBox implements Box {

	private final int id;
	private final String name;
	private final Material material;
	private final byte data;

	public SkyWarsBox(int id, String name, Material material, byte data) {
		this.id = id;
		this.name = name;
		this.material = material;
		this.data = data;
	}

	@Override
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Material getMaterial() {
		return material;
	}

	public byte getData() {
		return data;
	}
}
