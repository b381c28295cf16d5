package net.fenvolix.minigames.core.missions;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.core.missions.data.Mission;
import net.fenvolix.minigames.core.missions.data.MissionProgress;

/**
 * The missions of this server; each user gets the ones not yet in their list.
 */
public class MissionHandler {

	private final List<Mission> missions = new ArrayList<>();

	public void registerMission(Mission mission) {
		missions.add(mission);
	}

	public List<Mission> getMissions() {
		return missions;
	}

	public void giveMissions(MissionUser user) {
		for (Mission mission : missions) {
			user.getMissionProgress().putIfAbsent(mission, new MissionProgress());
		}
	}
}
