/*
 * Game event that, after its 60-unit countdown, alerts every user with sound, title and broadcast
 * and starts the world border shrinking through the engine's border manager, then announces the
 * stop when the shrink's completion callback runs.
 */
package net.renmenex.minigames.skywars.events;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Sound;

public class EventBorderShrink extends GameEvent {

    /**
     * True from the start of the shrink until its completion callback runs.
     */
    private boolean started;

    @Override
    public int getTimer() {
        return 60;
    }

    @Override
    public void onExecute() {

        for(SkyUser user : Users.getUserList(SkyUser.class)){
            // Plays the pling on the runs where d is 0, 1 and 2, five ticks apart, and cancels on
            // the fourth run, so each user hears exactly three notes.
            new SynerenRunnable(){
                int d = 0;
                private final boolean sound = true;

                public void run() {
                    if (d == 3)
                        cancel();
                    else
                        user.playSound(Sound.NOTE_PLING, 5, 20);
                    d++;
                }

            }.runTaskTimer(0L, 5L);

            user.sendTitle(10, 30, 10, "", "&eWorld shrinking &c&lstarted&e!!");
        }

        MinigameCore.getGameEngine().broadcast("&7World shrinking &c&lstarted&7!");
        MinigameCore.getGameEngine().broadcastPlain("&7&oYou should get to the middle fast, the border is coming for you!");
        this.started = true;
        MinigameCore.getGameEngine().getBorderManager().onShrink(5, 270, ()->{
            for(SkyUser user : Users.getUserList(SkyUser.class))
                user.sendTitle(10, 30, 10, "", "&eWorld shrinking &c&lstopped&e!");
            MinigameCore.getGameEngine().broadcast("&7World shrinking &c&lstopped&7!");
            this.started = false;
        });
    }

    @Override
    public void onCountdown(int time) {

    }

    @Override
    public String[] getDisplay() {
        // The second line's %s is the slot for the remaining time.
        return new String[]{"&fBorder moving in:", "&e%s"};
    }
}
