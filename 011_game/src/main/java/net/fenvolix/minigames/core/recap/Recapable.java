package net.fenvolix.minigames.core.recap;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.game.team.Team;

/**
 * The recap of one game: stats per player, when each team's bed went and whether (and when) each team
 * was eliminated. A game extends it for its own recap.
 */
public class Recapable {

	private final Map<UUID, Map<Stats, Long>> gameStats = new HashMap<>();
	private final Map<UUID, Long> bedDestroyedAt = new HashMap<>();
	private final Map<UUID, Long> teamDiedAt = new HashMap<>();

	public void addGameStat(User user, Stats stat, long amount) {
		if (user == null) {
			return;
		}
		gameStats.computeIfAbsent(user.getUniqueId(), uuid -> new EnumMap<>(Stats.class)).merge(stat, amount, Long::sum);
	}

	public long getGameStat(UUID uuid, Stats stat) {
		Map<Stats, Long> stats = gameStats.get(uuid);
		return stats == null ? 0 : stats.getOrDefault(stat, 0L);
	}

	public void setBedDestroyedAtMs(Team<?> team) {
		bedDestroyedAt.put(team.getTeamID(), System.currentTimeMillis());
	}

	public Long getBedDestroyedAtMs(Team<?> team) {
		return bedDestroyedAt.get(team.getTeamID());
	}

	/**
	 * @param alive false: the team is out now; true: it is back in (the time is dropped)
	 */
	public void setTeamDied(Team<?> team, boolean alive) {
		if (alive) {
			teamDiedAt.remove(team.getTeamID());
		} else {
			teamDiedAt.putIfAbsent(team.getTeamID(), System.currentTimeMillis());
		}
	}

	public Long getTeamDiedAt(Team<?> team) {
		return teamDiedAt.get(team.getTeamID());
	}

	public Map<UUID, Map<Stats, Long>> getGameStats() {
		return gameStats;
	}

	public void cleanup() {
		gameStats.clear();
		bedDestroyedAt.clear();
		teamDiedAt.clear();
	}
}
