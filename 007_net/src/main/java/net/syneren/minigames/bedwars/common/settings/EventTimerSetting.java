/*
 * Lets a private-game host shift the countdown of the game event runnable while a match is
 * running. A left click adds to the timer (delay) and any other click subtracts from it (hasten),
 * by 5, or by 30 with shift. The timer itself lives in the game event manager's runnable, so this
 * setting's own value is a placeholder object. Each accepted change is applied at once, but the
 * chat announcement is limited to one every two seconds.
 */
package net.syneren.minigames.bedwars.common.settings;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.event.inventory.ClickType;

public class EventTimerSetting extends PrivateGameSetting<Object> {

    /**
     * Epoch milliseconds before which no new broadcast is sent; it starts at 0, so the first
     * accepted change always announces.
     */
    private long antiSpam;

    public EventTimerSetting() {
        super("event-timer");
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        // The chained getRunnable calls below assume all three checks hold.
        if(!GameState.currentState(GameState.IN_GAME)
                || MinigameCore.getGameEngine() == null
                || MinigameCore.getGameEngine().getGameEventManager().getRunnable() == null) {
            user.msg("&cYou can only use this during the game! &7Type &f/pg settings&7 to access.");
            return;
        }

        int amount = clickType.isShiftClick() ? 30 : 5, current = MinigameCore.getGameEngine().getGameEventManager().getRunnable().getTimer();
        int after = clickType.isLeftClick() ? current + amount : current - amount;

        // Out-of-range results are refused with a sound and leave the timer untouched; for
        // example, a timer of 10 with a shift right click gives 10 - 30 = -20, which is rejected.
        if(after < 1 || after > 3599) {
            user.playSound(Sound.ENDERMAN_TELEPORT);
            return;
        }

        MinigameCore.getGameEngine().getGameEventManager().getRunnable().setTimer(after);
        user.playSound(Sound.ORB_PICKUP);

        // The timer has already changed here; only the message is throttled. Rapid clicks within 2
        // s move the timer several times but announce once, quoting only the first click's amount.
        if(antiSpam > System.currentTimeMillis()) {return;}
        antiSpam = System.currentTimeMillis() + 2000L;

        MinigameCore.getGameEngine().broadcast("&fNext event &7has been "
                + (clickType.isLeftClick() ? "&cdelayed" : "&ahastened") + " &7by &f" + amount);
    }

    @Override
    public Object getDefaultValue() {
        // The value type carries no data, so a fresh Object serves as the default.
        return new Object();
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.COMPASS)
                .setName(MinigameCore.getServerType().getMainColor() + "&lModify Current Event Timer")
                .addLoreLines(
                        "",
                        "&7Speed up or delay currently",
                        "&7running game event.",
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lLeft Click&a here to delay by 5" : "&a► Left Click to delay by 5",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&c&lRight Click&c here to hasten by 5" : "&c► Right Click to hasten by 5",
                        "&7&oOr shift click to modify by 30"
                );
    }
}
