/*
 * Starts the border shrink in onExecute. Each BedUser gets a short run of pling sounds and a
 * title, everyone gets two chat messages, and the border manager's onShrink is handed a callback.
 * The started flag is true from the announcement until that callback runs; the callback sends the
 * "stopped" title and message and clears the flag. onCountdown does nothing.
 */
package net.renmenex.minigames.bedwars.events;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.renmenex.minigames.bedwars.core.users.BedUser;

import org.bukkit.Sound;

public class EventBorderShrink extends GameEvent {

    private boolean started;

    @Override
    public int getTimer() {
        return 180;
    }

    @Override
    public void onExecute() {
        for (BedUser user : Users.getUserList(BedUser.class)) {
            // Each user gets a timer with a delay of 0 and a period of 5. d counts runs: runs 0, 1
            // and 2 play the sound, and the fourth run, with d at 3, cancels the task. Each user
            // therefore hears three plings.
            new SynerenRunnable() {
                int d = 0;
                private final boolean sound = true;

                @Override
                public void run() {
                    if (d == 3) cancel();
                    else if (sound) {
                        user.playSound(Sound.NOTE_PLING, 5, 20);
                    }
                    d++;
                }
            }.runTaskTimer(0, 5);
            user.sendTitle(10, 30, 10, "", "&7World shrinking &c&lstarted&e!");
        }
        MinigameCore.getGameEngine().broadcast("&7World shrinking &c&lstarted&7!");
        MinigameCore.getGameEngine().broadcastPlain("&7&oYou should get to the middle fast, the border is coming for you!");
        started = true;

        // The lambda is what onShrink calls back with. It reads the user list afresh instead of
        // reusing the one from the start, and it is the only place that sets started back to
        // false.
        MinigameCore.getGameEngine().getBorderManager().onShrink(10, 390, () -> {
            for (BedUser user : Users.getUserList(BedUser.class)) {
                user.sendTitle(10, 30, 10, "", "&7World shrinking &c&lstopped&e!");
            }
            MinigameCore.getGameEngine().broadcast("&7World shrinking &c&lstopped&7!");
            started = false;
        });
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        return new String[]{
                "&fBorder moving in:",
                "&e%s"
        };
    }
}
