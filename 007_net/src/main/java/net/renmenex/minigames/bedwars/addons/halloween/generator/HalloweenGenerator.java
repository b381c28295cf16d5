package net.renmenex.minigames.bedwars.addons.halloween.generator;

import java.util.concurrent.ThreadLocalRandom;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

/**
 * A generator that in the Halloween season also drops a spooky pumpkin every five minutes; halloweenTicks is where its
 * count starts, so that the generators of one map drop theirs at different times.
 */
public class HalloweenGenerator extends Generator {

    private static final int PUMPKIN_TICKS = 6000;

    private int halloweenTicks = 0;
    private SynerenRunnable pumpkinRunnable;

    public HalloweenGenerator(GeneratorType type, Location blockLocation) {
        super(type, blockLocation);
    }

    @Override
    public void startGenerator() {
        super.startGenerator();

        // startGenerator runs again at each new level: one pumpkin timer is enough
        if (pumpkinRunnable != null && runnables.contains(pumpkinRunnable)) {
            return;
        }

        pumpkinRunnable = new SynerenRunnable() {
            @Override
            public void run() {
                if (++halloweenTicks < PUMPKIN_TICKS) {
                    return;
                }
                halloweenTicks = 0;
                dropPumpkin();
            }
        };
        pumpkinRunnable.runTaskTimer(1, 1);
        runnables.add(pumpkinRunnable);
    }

    private void dropPumpkin() {
        if (dropLocation == null || getSize(Currency.SPOOKY_PUMPKIN) >= Currency.SPOOKY_PUMPKIN.getGeneratorCap(API.getCoreAPI().getMode(), this.level)) {
            return;
        }

        ItemStack drop = new ItemBuilder(Currency.SPOOKY_PUMPKIN.getMaterial()).setName(ThreadLocalRandom.current().nextInt(10, Integer.MAX_VALUE) + "-HALLOWEEN").toItemStack();
        dropLocation.getWorld().dropItem(dropLocation, drop).setVelocity(new Vector(0, 0, 0));
        items.put(drop.getItemMeta().getDisplayName(), Currency.SPOOKY_PUMPKIN);
    }

    public void setHalloweenTicks(int halloweenTicks) {
        this.halloweenTicks = halloweenTicks;
    }
}
