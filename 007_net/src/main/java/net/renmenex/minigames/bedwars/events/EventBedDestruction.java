/*
 * Takes away every bed still standing once onExecute runs: each such team is marked bed-dead and
 * both of its bed blocks become air. Afterwards all players get one chat announcement, and each
 * BedUser hears an anvil-break sound. onCountdown does nothing, and the second display line has a
 * %s slot for the caller to fill.
 */
package net.renmenex.minigames.bedwars.events;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.Material;
import org.bukkit.Sound;

public class EventBedDestruction extends GameEvent {

    @Override
    public int getTimer() {
        return 60;
    }

    @Override
    public void onExecute() {
        for (BedWarsTeam t: BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
            // Only teams whose bed is alive are changed. For each of them the flag is cleared,
            // with null as the second argument, before the blocks at getBedLoc1 and getBedLoc2 are
            // set to air.
            if (t.isBedAlive()) {
                t.setBedAlive(false, null);
                t.getBedLoc1().getBlock().setType(Material.AIR);
                t.getBedLoc2().getBlock().setType(Material.AIR);
            }
        }

        MinigameCore.getGameEngine().broadcast("&7All beds have been &4&lDESTROYED&7!");
        for (BedUser user : Users.getUserList(BedUser.class)) {
            user.playSound(Sound.ANVIL_BREAK, 3f, 0f);
        }
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[]{
                "&fBeds destroy in:",
                "&e%s"
        };
    }
}
