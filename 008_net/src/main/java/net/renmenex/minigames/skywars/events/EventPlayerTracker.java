/*
 * Game event that gives a Player Tracker to every active player who does not already carry one,
 * after a delay tied to the private game's chest refill settings.
 */
package net.renmenex.minigames.skywars.events;

import net.syneren.minigames.skywars.common.settings.ChestRefillSetting;
import net.syneren.minigames.skywars.common.settings.ChestRefillTimeSetting;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.common.PlayerTracker;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Sound;

public class EventPlayerTracker extends GameEvent {

    @Override
    public int getTimer() {
        final ChestRefillSetting setting = API.getPrivateGameAPI().getSetting(ChestRefillSetting.class);

        if (!setting.getValue())
            return 150;

        final ChestRefillTimeSetting timeSetting = API.getPrivateGameAPI().getSetting(ChestRefillTimeSetting.class);

        // With refills off the delay is 150. With refills on, a set refill time under 60 gives 90
        // and anything else, including -1, gives 30; for example 45 gives 90 and 120 gives 30.
        return timeSetting.getValue() != -1 && timeSetting.getValue() < 60 ? 90 : 30;
    }

    @Override
    public void onExecute() {
        for(SkyUser user : Users.getUserList(SkyUser.class)){
            // Spectators, offline users and players who already hold a tracker are skipped, so
            // nobody gets a second one.
            if(user.isSpectating())continue;
            if(user.getPlayer() == null)continue;
            if(user.getInventory().contains(PlayerTracker.TRACKER))continue;
            user.msg(MinigameCore.getPrefix() + "&7&oYou received a Player Tracker!");
            user.playSound(Sound.LEVEL_UP);
            PlayerTracker.giveTracker(user);
        }
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[]{"&fPlayer tracker:", "&e%s"};
    }
}
