/*
 * Mutable progress counter and completion flag for one mission; the empty constructor starts at 0,
 * not completed, and the other sets both.
 */
package net.fenvolix.minigames.core.missions.data;

/**
 * A user's progress in one mission.
 */
public class MissionProgress {

	private int progress;
	private boolean completed;

	public MissionProgress() {
	}

	public MissionProgress(int progress, boolean completed) {
		this.progress = progress;
		this.completed = completed;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
}
