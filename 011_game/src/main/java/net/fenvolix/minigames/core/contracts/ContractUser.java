package net.fenvolix.minigames.core.contracts;

import net.fenvolix.minigames.core.jobs.TypedJob;

/**
 * A user whose contracts count jobs.
 */
public interface ContractUser {

	int getJobProgress(TypedJob job);

	void addProgress(TypedJob job, int amount);
}
