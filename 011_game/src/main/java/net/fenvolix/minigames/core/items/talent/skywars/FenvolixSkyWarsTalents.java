/*
 * Defines the FenvolixSkyWarsTalents constants with an id, a display name and per-level value and
 * chance tables. registerAll adds them to TalentRegistry by id, and getLevel reads the tables
 * through TalentRegistry.level.
 */
package net.fenvolix.minigames.core.items.talent.skywars;

import net.fenvolix.minigames.api.talent.Talent;
import net.fenvolix.minigames.api.talent.TalentLevel;
import net.fenvolix.minigames.core.items.talent.TalentRegistry;

/**
 * SkyWars talents of the Fenvolix server: the value is a percent (damage up or down) or seconds, the chance a percent.
 */
public enum FenvolixSkyWarsTalents implements Talent {
	TRIPLE_ARROW(201, "Triple Arrow", new double[]{0}, new double[]{5, 7.5, 10, 12.5, 15}),
	/**
	 * E.g. level 2 gives value 4 and chance 15; any level above 5 keeps value 7 and chance 30.
	 */
	ADRENALINE_BOOST(202, "Adrenaline Boost", new double[]{3, 4, 5, 6, 7}, new double[]{10, 15, 20, 25, 30}),
	/**
	 * Level 5 gives value 50 with the single chance 100.
	 */
	FEATHER_WEIGHT(203, "Feather Weight", new double[]{10, 20, 30, 40, 50}, new double[]{100}),
	AGGRESSIVE_MODE(204, "Aggressive Mode", new double[]{2, 4, 6, 8, 10}, new double[]{100}),
	ARROW_TANK(205, "Arrow Tank", new double[]{4, 8, 12, 16, 20}, new double[]{100}),
	FIRE_RESISTANCE(206, "Fire Resistance", new double[]{10, 20, 30, 40, 50}, new double[]{100}),
	REFUND(207, "Refund", new double[]{0}, new double[]{10, 20, 30, 40, 50}),
	WIZARD(208, "Wizard", new double[]{0}, new double[]{10, 15, 20, 25, 30}),
	/**
	 * Shares its name with a BedWars talent but uses id 209, so both register; the registry is
	 * keyed by id, not name.
	 */
	SECOND_BREATH(209, "Second Breath", new double[]{3, 4, 5, 6, 7}, new double[]{10, 15, 20, 25, 30}),
	RAGE(210, "Rage", new double[]{3, 4, 5, 6, 7}, new double[]{10, 15, 20, 25, 30});

	private final int id;
	private final String name;
	private final double[] values;
	private final double[] chances;

	FenvolixSkyWarsTalents(int id, String name, double[] values, double[] chances) {
		this.id = id;
		this.name = name;
		this.values = values;
		this.chances = chances;
	}

	public static void registerAll() {
		// The ids 201 to 210 differ from the other talent enums' ids; on a shared id the registry
		// would keep only the first registered talent.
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
