package net.fenvolix.minigames.core.missions;

import java.util.Map;

import net.fenvolix.minigames.core.missions.data.Mission;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.missions.data.MissionProgress;

/**
 * A user with missions.
 */
public interface MissionUser {

	Map<Mission, MissionProgress> getMissionProgress();

	/**
	 * Counts the amount towards every open mission of the job; a mission reaching its goal is completed.
	 */
	default void addProgress(MissionJob job, int amount) {
		Map<Mission, MissionProgress> missions = getMissionProgress();
		if (missions == null) {
			return;
		}
		for (Map.Entry<Mission, MissionProgress> entry : missions.entrySet()) {
			MissionProgress progress = entry.getValue();
			if (entry.getKey().getJob() != job || progress.isCompleted()) {
				continue;
			}
			progress.setProgress(progress.getProgress() + amount);
			if (progress.getProgress() >= entry.getKey().getGoal()) {
				progress.setCompleted(true);
			}
		}
	}
}
