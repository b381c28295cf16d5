/*
 * Plays an egg-pop sound at the victim's spot and, two ticks later, a burst of smoke. Meanwhile it
 * drops seven skull items with randomly chosen owners from the victim's eye location. A delayed
 * task removes all of those items after 40 ticks. The items list is captured by that task, which
 * is the only place the drops are cleaned up.
 */
package net.syneren.minigames.pikacosmetics.killeffects.seasonal.easter;

import java.util.ArrayList;
import java.util.List;

import net.syneren.minigames.pikacosmetics.beddestroy.seasonal.easter.BunniesDestroyEffect;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.utils.cosmetic.TrailUtils;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.particle.ParticleEffect;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;

public class EasterEggKillEffect extends AbstractKillEffect {

    @Override
    public String getName() {
        return "Easter Eggs";
    }

    @Override
    public int getId() {
        return 217;
    }

    @Override
    public void run(final GameUser user) {
        final Location userLoc = user.getLocation();
        user.getWorld().playSound(userLoc, Sound.CHICKEN_EGG_POP, 1.0f, 1.0f);

        // The smoke is centred 0.7 blocks above the captured location with 40 particles; add
        // changes userLoc itself, which nothing reads afterwards.
        Schedulers.runTaskLater(() ->
                ParticleEffect.SMOKE_NORMAL.display(0.2f, 0.5f, 0.2f, 0.1f, 40,
                        userLoc.add(0.0, 0.7, 0.0), 100.0D), 2);

        final Location eye = user.getEyeLocation();

        final List<Item> items = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            // Each drop picks one entry of BunniesDestroyEffect.SKULLS with the inherited random,
            // so the same owner can appear more than once among the seven.
            items.add(TrailUtils.dropNaturally(new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3)
                    .setSkullOwnerNMS(BunniesDestroyEffect.SKULLS[random.nextInt(BunniesDestroyEffect.SKULLS.length)]), eye));
        }

        // The 40-tick delay counts from this call, not from the smoke task, so the items vanish
        // about two seconds after they drop.
        Schedulers.runTaskLater(() -> {
            for (final Item item : items) {
                item.remove();
            }
        }, 40);
    }
}
