package net.syneren.minigames.pikacosmetics.killmessages;

import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillMessage;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.util.KillType;

/**
 * The kill message that shows the killer's count: {stat} stands where the number goes (the bed and final kill lines
 * put it after the killer's name themselves).
 */
public class StatisticKillMessage extends KillMessage {

    public StatisticKillMessage() {
        super(1, "Statistic");

        addMessages(KillType.PLAYER, "%s &7was killed by %s &e#{stat}&7.");
        addMessages(KillType.SHOT, "%s &7was shot by %s &e#{stat}&7.");
        addMessages(KillType.SUICIDE, "%s &7died. &e#{stat}");
        addMessages(KillType.BED, "%s &7was destroyed by %s{stat}&7!");
    }
}
