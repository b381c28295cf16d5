/*
 * Pairs one job with a goal count under an id. Equality and hashCode use only the id, so two
 * Mission objects with the same id share one progress entry in a user's map.
 */
package net.fenvolix.minigames.core.missions.data;

/**
 * A mission: reach the goal of one job.
 */
public class Mission {

	private final int id;
	private final String name;
	private final MissionJob job;
	private final int goal;

	public Mission(int id, String name, MissionJob job, int goal) {
		this.id = id;
		this.name = name;
		this.job = job;
		this.goal = goal;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public MissionJob getJob() {
		return job;
	}

	public int getGoal() {
		return goal;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Mission && ((Mission) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
