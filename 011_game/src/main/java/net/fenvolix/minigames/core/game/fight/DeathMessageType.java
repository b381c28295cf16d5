package net.fenvolix.minigames.core.game.fight;

/**
 * How names are coloured in death messages: by the team's colour, or green for team-mates and red
 * for enemies of the reader.
 */
public enum DeathMessageType {
	TEAM_COLOR,
	RELATION_COLOR
}
