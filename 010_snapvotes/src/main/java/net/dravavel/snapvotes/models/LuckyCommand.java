/*
 * Holds one lucky-vote reward set, as built by VoteManager from the lucky-vote section: a chance
 * value, commands flagged instant or not, and delayed commands.
 */
package net.dravavel.snapvotes.models;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

public class LuckyCommand {

	private final double chance;
	private final Map<String, Boolean> commands;
	private final List<DelayedCommand> delayedCommands;

	@ConstructorProperties({"chance", "commands", "delayedCommands"})
	public LuckyCommand (double chance, Map<String, Boolean> commands, List<DelayedCommand> delayedCommands) {
		this.chance = chance;
		this.commands = commands;
		this.delayedCommands = delayedCommands;
	}

	public double getChance() {
		return chance;
	}

	public Map<String, Boolean> getCommands() {
		return commands;
	}

	public List<DelayedCommand> getDelayedCommands() {
		return delayedCommands;
	}
}
