/*
 * Holds one goal per job and checks a user's progress against it. A job with no registered goal is
 * never complete, and registering the same job again replaces its goal.
 */
package net.fenvolix.minigames.core.contracts;

import java.util.EnumMap;
import java.util.Map;

import net.fenvolix.minigames.core.jobs.TypedJob;

/**
 * The contracts of this server: a goal per job.
 */
public class ContractHandler {

	private final Map<TypedJob, Integer> goals = new EnumMap<>(TypedJob.class);

	public void registerContract(TypedJob job, int goal) {
		goals.put(job, goal);
	}

	public Map<TypedJob, Integer> getGoals() {
		return goals;
	}

	public boolean isCompleted(ContractUser user, TypedJob job) {
		Integer goal = goals.get(job);
		return goal != null && user.getJobProgress(job) >= goal;
	}
}
