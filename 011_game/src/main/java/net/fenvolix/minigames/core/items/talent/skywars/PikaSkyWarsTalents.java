/*
 * Defines the PikaSkyWarsTalents constants with an id, a display name and per-level value and
 * chance tables. registerAll adds them to TalentRegistry by id, and getLevel reads the tables
 * through TalentRegistry.level.
 */
package net.fenvolix.minigames.core.items.talent.skywars;

import net.fenvolix.minigames.api.talent.Talent;
import net.fenvolix.minigames.api.talent.TalentLevel;
import net.fenvolix.minigames.core.items.talent.TalentRegistry;

/**
 * SkyWars talents of the Pika server: the value is a percent (damage up or down) or seconds, the chance a percent.
 */
public enum PikaSkyWarsTalents implements Talent {
	TRIPLE_ARROW(301, "Triple Arrow", new double[]{0}, new double[]{5, 7.5, 10, 12.5, 15}),
	ESCAPIST(302, "Escapist", new double[]{2, 3, 4, 5, 6}, new double[]{10, 15, 20, 25, 30}),
	SNIPER(303, "Sniper", new double[]{4, 8, 12, 16, 20}, new double[]{100}),
	FALLEN_ANGEL(304, "Fallen Angel", new double[]{4, 8, 12, 16, 20}, new double[]{100}),
	GUARDIAN(305, "Guardian", new double[]{2, 4, 6, 8, 10}, new double[]{10, 15, 20, 25, 30}),
	PALADIN(306, "Paladin", new double[]{2, 3, 4, 5, 6}, new double[]{10, 15, 20, 25, 30}),
	/**
	 * E.g. level 4 gives value 2.5 and chance 25; level 0 or below gives TalentLevel.NONE.
	 */
	VAMPIRE(307, "Vampire", new double[]{1, 1.5, 2, 2.5, 3}, new double[]{10, 15, 20, 25, 30});

	private final int id;
	private final String name;
	private final double[] values;
	private final double[] chances;

	PikaSkyWarsTalents(int id, String name, double[] values, double[] chances) {
		this.id = id;
		this.name = name;
		this.values = values;
		this.chances = chances;
	}

	public static void registerAll() {
		// Ids 301 to 307 keep these apart from the other talent enums in the id-keyed registry,
		// where a repeated id keeps the first talent.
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
