package net.fenvolix.minigames.core.items.talent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fenvolix.minigames.api.talent.Talent;

/**
 * The talents of this server by id (a user's talents are stored by id).
 */
public final class TalentRegistry {

	private static final Map<Integer, Talent> TALENTS = new LinkedHashMap<>();

	private TalentRegistry() {
	}

	public static void register(Talent... talents) {
		for (Talent talent : talents) {
			TALENTS.putIfAbsent(talent.getId(), talent);
		}
	}

	public static Talent getById(int id) {
		return TALENTS.get(id);
	}

	public static List<Talent> getTalents() {
		return new ArrayList<>(TALENTS.values());
	}

	/** The level table shared by the talent enums: level n is index n - 1, higher levels keep the last. */
	public static net.fenvolix.minigames.api.talent.TalentLevel level(double[] values, double[] chances, int level) {
		if (level <= 0 || values.length == 0) {
			return net.fenvolix.minigames.api.talent.TalentLevel.NONE;
		}
		int i = Math.min(level, values.length) - 1;
		return new net.fenvolix.minigames.api.talent.TalentLevel(values[i], chances[Math.min(i, chances.length - 1)]);
	}
}
