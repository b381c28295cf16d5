/*
 * Plays the Easter bed-destroy cosmetic at the broken bed. It plays an egg pop sound, drops seven
 * player-head items, each with a randomly chosen texture from SKULLS, and removes them again two
 * seconds later.
 */
package net.syneren.minigames.pikacosmetics.beddestroy.seasonal.easter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.BedDestroy;
import net.fenvolix.minigames.ingamecosmetics.utils.cosmetic.TrailUtils;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;

/** Easter: bunny heads burst out of the broken bed. */
public class BunniesDestroyEffect extends BedDestroy {

    /** The heads' skins (base64 texture properties): the files hold no bunny skins, so two skins found elsewhere in this code stand in. */
    public static final String[] SKULLS = {
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmViNTg4YjIxYTZmOThhZDFmZjRlMDg1YzU1MmRjYjA1MGVmYzljYWI0MjdmNDYwNDhmMThmYzgwMzQ3NWY3In19fQ==",
            "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvZGVkNmNmYmM0MTI5MTA4ZTljZjJkZjVmNjE3OWE0YjI2ZjNiYzQzMzkwMWQ5NDJhNDk1NjNkNmJjN2UyMmQifX19"
    };

    /**
     * One generator per effect instance picks the texture for each head.
     */
    private final Random random = new Random();

    @Override
    public int getId() {
        // A player's stored bed_destroy choice refers to this id.
        return 401;
    }

    @Override
    public String getName() {
        return "Bunnies";
    }

    @Override
    public void run(Location bed) {
        bed.getWorld().playSound(bed, Sound.CHICKEN_EGG_POP, 1.0f, 1.0f);

        final List<Item> items = new ArrayList<>();
        // Heads drop from the block centre (+0.5 on each axis), so they spread out from the bed
        // itself and not from its corner.
        for (int i = 0; i < 7; i++) {
            // Data value 3 makes the skull item a player head, the only skull kind that can carry
            // a texture.
            items.add(TrailUtils.dropNaturally(new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3)
                    .setSkullOwnerNMS(SKULLS[random.nextInt(SKULLS.length)]), bed.clone().add(0.5, 0.5, 0.5)));
        }

        // 40 ticks is two seconds at 20 ticks a second. The list holds only the items dropped by
        // this call, so each run removes only its own heads.
        Schedulers.runTaskLater(() -> {
            for (final Item item : items) {
                item.remove();
            }
        }, 40);
    }
}
