/*
 * Lets the host raise or lower the maximum build height: a left click adds and any other click
 * subtracts, by 1 per click or 5 with shift, keeping the result within 1 to 255. Each click reads
 * the engine's build height, and the setting value is kept in step with it. The default is
 * computed lazily from the first team's spawn, which also records the spawn height used to report
 * how far above spawn the limit sits.
 */
package net.syneren.minigames.bedwars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

public class HeightLimitSetting extends PrivateGameSetting<Integer> {

    /**
     * -1 marks the default as not yet computed.
     */
    private int defVal = -1;
    /**
     * Spawn Y of the first team, set together with defVal.
     */
    private int start;
    private long antiSpam;

    public HeightLimitSetting() {
        super("height-limit");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        // The step is relative to the height the engine holds, not to this setting's stored value.
        int amount = clickType.isShiftClick() ? 5 : 1, currentLimit = MinigameCore.getGameEngine().getBuildHeight();
        int limitAfter = clickType.isLeftClick() ? currentLimit + amount : currentLimit - amount;

        // For example, a height of 254 with a shift left click gives 259, which is refused with a
        // sound.
        if(limitAfter < 1 || limitAfter > 255) {
            user.playSound(Sound.ENDERMAN_TELEPORT);
            return;
        }

        MinigameCore.getGameEngine().setBuildHeight(limitAfter);
        this.setValue(limitAfter);

        // The height has already changed; only the announcement is limited to one every 2 s.
        if(antiSpam > System.currentTimeMillis()) {return;}
        antiSpam = System.currentTimeMillis() + 2000L;

        MinigameCore.getGameEngine().broadcast("&fBuild Height &7has been set to &fY: " + this.getValue()
                + " &7("+(this.getValue() - start)+" blocks up from spawn)");
    }

    @Override
    public Integer getDefaultValue() {
        // With a spawn Y of 64, the default is 114 and start is 64, so a limit of 114 is reported
        // as 50 blocks up. With no teams the loop never runs and -1 is returned, so the
        // computation is retried on the next call.
        if(defVal == -1) {
            // Only the first team's spawn is used as the reference height
            for (Team<?> team : MinigameCore.getTeamManager().getTeams()) {
                defVal = team.getSpawn().getBlockY() + 50;
                start = team.getSpawn().getBlockY();
                break;
            }
        }

        return defVal;
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.CLAY_BRICK)
                .setName(MinigameCore.getServerType().getMainColor() + "&lSelect Build Height")
                .addLoreLines(
                        "",
                        "&7Select the maximum build height",
                        "&7for this game.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Current modifier: &e" + getValueDisplay(),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lLeft Click&a here to increase by 1" : "&a► Left Click to increase by 1",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&c&lRight Click&c here to decrease by 1" : "&c► Right Click to decrease by 1",
                        "&7&oOr shift click to modify by 5"
                );
    }
}
