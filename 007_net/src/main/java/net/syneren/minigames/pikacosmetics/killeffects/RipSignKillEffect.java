/*
 * Places a temporary sign post where the user died, showing an R.I.P line, the user's coloured
 * display name and the current date, then clears it with a delayed task. The start location is
 * lowered until it reaches a non-air block, so the sign stands on the first solid surface at or
 * below the user.
 */
package net.syneren.minigames.pikacosmetics.killeffects;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

public class RipSignKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public String getName() {
        return "R.I.P Sign";
    }

    @Override
    public int getId() {
        return 206;
    }

    @Override
    public void run(GameUser user) {
        Location loc = user.getLocation();
        // Example: a user at y 64 over air with ground at 63 stops the loop at 63, and the add
        // below puts the sign at 64; if the walk passes below y 0 while still in air, nothing is
        // placed.
        while (loc.getBlock().getType().equals(Material.AIR)) {
            if (loc.getBlockY() < 0) {
                return;
            }

            loc.subtract(0, 1, 0);
        }
        loc.add(0, 1, 0);
        Block block = loc.getBlock();
        block.setType(Material.SIGN_POST);
        Sign sign = (Sign) block.getState();
        sign.setLine(0, ChatColor.BOLD + "R.I.P :(");
        sign.setLine(1, Utils.color(user.getDisplayedName()));
        sign.setLine(3, new SimpleDateFormat("dd-MM-yy").format(new Date()));
        // update() writes the text set on the state snapshot back to the block; without it the
        // placed sign would stay blank.
        sign.update();

        new SynerenRunnable() {
            @Override
            public void run() {
                // The block is cleared only if the sign is still placed when the delay of 1200
                // passed to runTaskLater runs out.
                if ((sign.isPlaced()) && sign.getBlock() != null) {
                    sign.getBlock().setType(Material.AIR);
                }
            }
        }.runTaskLater(1200);
    }
}
