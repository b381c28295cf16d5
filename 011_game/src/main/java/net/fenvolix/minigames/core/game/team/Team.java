/*
 * Base class for a game team: it holds the member list, a capacity, a colour and an id, and works
 * out its state from the members. A team counts as alive while at least one non-null member is not
 * spectating. Its name and chat colour fall back to "None" and gray until a TeamColor is set.
 * Subclasses supply the spawn location and can add a winning condition through extraAliveCheck.
 */
package net.fenvolix.minigames.core.game.team;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fenvolix.minigames.core.users.game.IngameUser;

import org.bukkit.ChatColor;
import org.bukkit.Location;

/**
 * A team of a game: up to size members, a colour, and alive while a member still plays.
 */
public abstract class Team<T extends IngameUser> {

	private final List<T> members = new ArrayList<>();
	private final int size;
	private TeamColor teamColor;
	/**
	 * Random by default, but setTeamID can replace it.
	 */
	private UUID teamID = UUID.randomUUID();

	public Team(int size) {
		this.size = size;
	}

	public abstract Location getSpawn();

	public List<T> getMembers() {
		return members;
	}

	public void addMember(T user) {
		// Ignores null and duplicate users; it does not check isFull, so the member count can
		// exceed the size.
		if (user != null && !members.contains(user)) {
			members.add(user);
		}
	}

	public void removeMember(T user) {
		members.remove(user);
	}

	public void removeMember(String name) {
		// Matches names without regard to case, so removing "abc" also removes a member named
		// "ABC".
		members.removeIf(member -> member != null && member.getName().equalsIgnoreCase(name));
	}

	public boolean isMember(T user) {
		return members.contains(user);
	}

	public boolean isMember(String name) {
		for (T member : members) {
			if (member != null && member.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/** Members still playing: not spectating. */
	public List<T> getPlayersAlive() {
		List<T> alive = new ArrayList<>();
		for (T member : members) {
			if (member != null && !member.isSpectating()) {
				alive.add(member);
			}
		}
		return alive;
	}

	public boolean isDead() {
		return getPlayersAlive().isEmpty();
	}

	public boolean isAlive() {
		return !isDead();
	}

	/** A further condition for winning that a game may add. */
	public boolean extraAliveCheck() {
		return true;
	}

	public boolean isFull() {
		// Compares the current member count with the capacity; getSize returns the count and
		// getMaxSize returns the capacity.
		return members.size() >= size;
	}

	public int getFreeSlots() {
		// Clamped at zero, so an overfull team reports no free slots rather than a negative
		// number.
		return Math.max(0, size - members.size());
	}

	public int getSize() {
		return members.size();
	}

	public int getMaxSize() {
		return size;
	}

	public String getWinners() {
		if (members.isEmpty()) {
			return "&cNobody :(";
		}
		StringBuilder winners = new StringBuilder("&7");
		for (int i = 0; i < members.size(); i++) {
			if (i > 0) {
				// Example: members A, B and C give "A, B and C" after the colour prefix, and two
				// members give "A and B".
				winners.append(i < members.size() - 1 ? ", " : " and ");
			}
			winners.append(members.get(i).getDisplayName());
		}
		return winners.toString();
	}

	public void cleanup() {
		members.clear();
	}

	public TeamColor getTeamColor() {
		return teamColor;
	}

	public void setTeamColor(TeamColor teamColor) {
		this.teamColor = teamColor;
	}

	public ChatColor getColor() {
		return teamColor == null ? ChatColor.GRAY : teamColor.getChatColor();
	}

	public String getName() {
		return teamColor == null ? "None" : teamColor.getName();
	}

	public String getDisplayName() {
		return getColor() + getName();
	}

	public UUID getTeamID() {
		return teamID;
	}

	public void setTeamID(UUID teamID) {
		this.teamID = teamID;
	}
}
