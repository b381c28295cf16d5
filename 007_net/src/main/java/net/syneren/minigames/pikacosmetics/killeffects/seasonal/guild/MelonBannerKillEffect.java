/*
 * Places a patterned black banner just above the first non-air block under the victim and sprays
 * seven melon items from 1.5 blocks above it. Two timers then clean up: the items after 40 ticks
 * and the banner after 300. The banner block is marked with cosmetic.block metadata. If only air
 * lies below the victim down past y 0, the effect returns without placing anything.
 */
package net.syneren.minigames.pikacosmetics.killeffects.seasonal.guild;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.AbstractKillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.ingamecosmetics.utils.cosmetic.TrailUtils;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.rank.Rank;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.Block;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.Item;
import org.bukkit.metadata.FixedMetadataValue;

public class MelonBannerKillEffect extends AbstractKillEffect implements KillEffect {

    @Override
    public Rank getRank() {
        return Rank.RANK_1;
    }

    @Override
    public String getName() {
        return "Melon Banner";
    }

    @Override
    public int getId() {
        return 216;
    }

    @Override
    public void run(final GameUser user) {
        final Location loc = user.getLocation();

        // Walks down one block per pass while the block is air. For a victim at y 64.3 over air at
        // 64 and ground at 63, the loop stops at 63.3, and the add below lifts it back to 64.3,
        // the block 64 that gets the banner.
        while (loc.getBlock().getType().equals(Material.AIR)) {
            if (loc.getBlockY() < 0) {
                return;
            }

            loc.subtract(0.0, 1.0, 0.0);
        }

        loc.add(0.0, 1.0, 0.0);

        final Block block = loc.getBlock();

        block.setType(Material.STANDING_BANNER);

        // The state is read after setType so it is a Banner; changes to it only reach the world
        // when update() is called.
        final Banner banner = ((Banner) block.getState());

        banner.setBaseColor(DyeColor.BLACK);

        final List<Pattern> patterns = new ArrayList<>();
        // Patterns are layered in list order, each drawn over the previous ones and over the black
        // base.
        patterns.add(new Pattern(DyeColor.LIME, PatternType.RHOMBUS_MIDDLE));
        patterns.add(new Pattern(DyeColor.RED, PatternType.CIRCLE_MIDDLE));
        patterns.add(new Pattern(DyeColor.BLACK, PatternType.DIAGONAL_RIGHT));
        patterns.add(new Pattern(DyeColor.BLACK, PatternType.STRIPE_BOTTOM));
        patterns.add(new Pattern(DyeColor.BLACK, PatternType.STRIPE_TOP));

        banner.setPatterns(patterns);
        banner.update();

        final List<Item> items = new ArrayList<>();

        // Items spawn 1.5 blocks above the banner's block, not from the victim's eyes.
        final Location eye = loc.clone().add(0.0, 1.5, 0.0);

        for (int i = 0; i < 7; i++) {
            items.add(TrailUtils.dropNaturally(new ItemBuilder(Material.MELON), eye));
        }

        Schedulers.runTaskLater(() -> {
            for (final Item item : items) {
                item.remove();
            }
        }, 40);

        // After 300 ticks the banner block is set to air, whatever occupies it by then.
        new SynerenRunnable() {
            @Override
            public void run() {
                block.setType(Material.AIR);
            }
        }.runTaskLater(300);

        // The metadata is attached in the same tick the banner is placed, before either timer can
        // fire.
        block.setMetadata("cosmetic.block", new FixedMetadataValue(API.getJavaPlugin(), true));
    }
}
