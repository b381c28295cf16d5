/*
 * A fixed set of twelve team colours, each linking a numeric id, a display name and a short name,
 * a chat colour, an armour colour and a block data value. Both lookups scan all constants in order
 * and return null when nothing matches, so callers must handle an unknown id or data value.
 */
package net.fenvolix.minigames.core.game.team;

import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;

/**
 * Team colours by id (the ids of the map config), with chat colour, armour colour and the data value
 * of wool, clay and glass.
 */
public enum TeamColor {
	/**
	 * Ids run from 0 to 11 in declaration order, and no two colours share a data value, so
	 * getByDataValue finds at most one match.
	 */
	RED(0, "Red", "R", ChatColor.RED, Color.RED, (byte) 14),
	BLUE(1, "Blue", "B", ChatColor.BLUE, Color.BLUE, (byte) 11),
	GREEN(2, "Green", "G", ChatColor.GREEN, Color.LIME, (byte) 5),
	YELLOW(3, "Yellow", "Y", ChatColor.YELLOW, Color.YELLOW, (byte) 4),
	AQUA(4, "Aqua", "A", ChatColor.AQUA, Color.AQUA, (byte) 9),
	WHITE(5, "White", "W", ChatColor.WHITE, Color.WHITE, (byte) 0),
	PINK(6, "Pink", "P", ChatColor.LIGHT_PURPLE, Color.FUCHSIA, (byte) 6),
	/**
	 * All short names are distinct single letters; GRAY uses S and PURPLE uses U.
	 */
	GRAY(7, "Gray", "S", ChatColor.DARK_GRAY, Color.GRAY, (byte) 7),
	ORANGE(8, "Orange", "O", ChatColor.GOLD, Color.ORANGE, (byte) 1),
	PURPLE(9, "Purple", "U", ChatColor.DARK_PURPLE, Color.PURPLE, (byte) 10),
	DARK_GREEN(10, "Dark Green", "D", ChatColor.DARK_GREEN, Color.GREEN, (byte) 13),
	BLACK(11, "Black", "K", ChatColor.BLACK, Color.BLACK, (byte) 15);

	private final int id;
	private final String name;
	private final String shortName;
	private final ChatColor chatColor;
	private final Color color;
	private final byte data;

	TeamColor(int id, String name, String shortName, ChatColor chatColor, Color color, byte data) {
		this.id = id;
		this.name = name;
		this.shortName = shortName;
		this.chatColor = chatColor;
		this.color = color;
		this.data = data;
	}

	public static TeamColor getTeamColorById(int id) {
		for (TeamColor teamColor : values()) {
			if (teamColor.id == id) {
				return teamColor;
			}
		}
		return null;
	}

	public static TeamColor getByDataValue(byte data) {
		for (TeamColor teamColor : values()) {
			if (teamColor.data == data) {
				return teamColor;
			}
		}
		return null;
	}

	/** A block item (wool, clay, glass...) in this team's colour. */
	public ItemBuilder getBlock(Material material, String name) {
		// Passes the material, an amount of 1 and this colour's data value to ItemBuilder, then
		// sets the given name.
		return new ItemBuilder(material, 1, data).setName(name);
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShortName() {
		return shortName;
	}

	public ChatColor getChatColor() {
		return chatColor;
	}

	public Color getColor() {
		return color;
	}

	public byte getData() {
		return data;
	}
}
