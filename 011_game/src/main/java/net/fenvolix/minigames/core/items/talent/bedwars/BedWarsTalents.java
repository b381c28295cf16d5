/*
 * Defines the BedWars talents as enum constants with an id, a display name and per-level value and
 * chance tables. registerAll adds them to TalentRegistry by id, and getLevel reads the tables
 * through TalentRegistry.level.
 */
package net.fenvolix.minigames.core.items.talent.bedwars;

import net.fenvolix.minigames.api.talent.Talent;
import net.fenvolix.minigames.api.talent.TalentLevel;
import net.fenvolix.minigames.core.items.talent.TalentRegistry;

/**
 * BedWars talents. SECOND_BREATH: chance (%) of regeneration on a final kill; GUARDIAN_ANGEL: seconds
 * of spawn protection after a respawn; FIREBALL_DELAY: seconds between fireballs.
 */
public enum BedWarsTalents implements Talent {
	SECOND_BREATH(101, "Second Breath", new double[]{0, 0, 0, 0, 0}, new double[]{10, 15, 20, 25, 30}),
	/**
	 * A one-entry chance table serves every level; e.g. level 3 gives value 2 and chance 100, and
	 * level 7 keeps the last value 3.
	 */
	GUARDIAN_ANGEL(102, "Guardian Angel", new double[]{1, 1.5, 2, 2.5, 3}, new double[]{100}),
	FIREBALL_DELAY(103, "Fireball Delay", new double[]{0.9, 0.8, 0.7, 0.6, 0.5}, new double[]{100});

	private final int id;
	private final String name;
	private final double[] values;
	private final double[] chances;

	BedWarsTalents(int id, String name, double[] values, double[] chances) {
		this.id = id;
		this.name = name;
		this.values = values;
		this.chances = chances;
	}

	public static void registerAll() {
		// The registry keeps the first talent per id, so calling this twice changes nothing.
		TalentRegistry.register(values());
	}

	@Override
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	@Override
	public TalentLevel getLevel(int level) {
		return TalentRegistry.level(values, chances, level);
	}
}
