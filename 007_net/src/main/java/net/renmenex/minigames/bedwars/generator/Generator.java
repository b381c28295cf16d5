/*
 * Runs one resource generator: holograms and a spinning block above it, timers that drop currency
 * items at its drop point, and a record of dropped items used to cap them. spawnHolo and
 * startGenerator both use dropLocation, which the constructor sets, and they register their timers
 * and stands in runnables and entities so that stop can cancel and remove them all. MAIN
 * generators count runs toward per-level thresholds from the mode's GeneratorHandler. UPGRADES and
 * MID generators count down a field that the hologram also shows. When level changes through the
 * Lombok setter, their running timer replaces itself with one for the new level.
 */
package net.renmenex.minigames.bedwars.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import lombok.Getter;
import lombok.Setter;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;

import org.bukkit.Location;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.util.Vector;

@Getter
@Setter
public class Generator {

    protected GeneratorType generatorType;
    protected Location dropLocation;
    protected int level = 1;
    /**
     * Maps each dropped item's random display name to its currency. dropItem compares the count
     * from getSize against the currency's cap before dropping.
     */
    protected Map<String, Currency> items = new HashMap<>();

    /**
     * Divisor for every MAIN threshold. At 1.0 the handler's counts apply as they are; 2.0 halves
     * them, so a count of 40 becomes 20.0 runs. Zero gives an infinite threshold, so nothing
     * drops.
     */
    private double decreasedTime = 1.0;

    /**
     * Countdowns for the UPGRADES and MID timers, measured in runs of those timers. They start at
     * 35 and 65, are reloaded from the handler after each drop, and are read by the hologram
     * timer.
     */
    private int diamonddroppedin = 35;
    private int emeraldroppedin = 65;

    /**
     * Every timer this generator starts, kept so stop can cancel them. Timers that cancel
     * themselves on a level change stay in the list.
     */
    protected List<SynerenRunnable> runnables = new ArrayList<>();

    private List<Entity> entities = new ArrayList<>();

    /**
     * Run counters for the MAIN timer. Iron and gold reset to 0 on their own drops, and
     * emeraldTicks grows only at levels 3 and 4.
     */
    private int ironTicks = 0;
    private int goldTicks = 0;
    private int emeraldTicks = 0;

    public Generator(GeneratorType type, Location blockLocation) {
        generatorType = type;

        // For MAIN the drop point is moved half a block on x and z. Location.add changes the
        // passed object itself, so the caller's location moves too; other types keep the very
        // object they were given.
        if (type == GeneratorType.MAIN) {
            dropLocation = blockLocation.add(.5, 0, .5);
        } else {
            dropLocation = blockLocation;
        }
    }

    public void spawnHolo() {
        // MAIN gets only an invisible stand tagged "main-generator". Other types get a stand
        // tagged "generator" plus three name lines and the spinning block.
        if (generatorType == GeneratorType.MAIN) {
            spawnStand("invisible", dropLocation).setMetadata("main-generator", new FixedMetadataValue(MinigameCore.getPlugin(), true));
        } else {
            spawnStand("invisible", dropLocation).setMetadata("generator", new FixedMetadataValue(MinigameCore.getPlugin(), true));

            // the holograms stand above the drop point: clone it, add() would move the drops up with them
            Location holo = dropLocation.clone();
            // The lines stack downward from the drop point: tier at 3.7, name at 3.4 and timer at
            // 3.1, each offset half a block on x and z. Each add moves holo in place, so every
            // later line builds on the previous one's position.
            ArmorStand tier = spawnStand("&e&lTier &r&f" + this.level, holo.add(.5, 3.7, .5));
            // The name line shows getGeneratorName(true) with the text "Generator" removed.
            spawnStand("&r" + generatorType.getGeneratorName(true).replace("Generator", ""), holo.add(0, -.3, 0));

            int time = generatorType == GeneratorType.UPGRADES ? diamonddroppedin : emeraldroppedin;

            ArmorStand timer = spawnStand("&eSpawns in &f" + time + " &esecond" + (time == 1 ? "" : "s"), holo.add(0, -.3, 0));

            // Runs with a period of 20 and reads the countdown field and getLevel on every run.
            // The lines therefore follow drops and level changes without respawning the stands; a
            // time of exactly 1 drops the plural s.
            SynerenRunnable r = new SynerenRunnable() {
                @Override
                public void run() {
                    int time = generatorType == GeneratorType.UPGRADES ? diamonddroppedin : emeraldroppedin;

                    timer.setCustomName(Utils.color("&eSpawns in &f" + time + " &esecond" + (time == 1 ? "" : "s")));
                    tier.setCustomName(Utils.color("&e&lTier &r&f" + getLevel()));
                }
            };
            r.runTaskTimer(0, 20L);
            runnables.add(r);

            // The spinning stand gets its own clone, because spawnAnimation moves the location it
            // is given.
            spawnAnimation(dropLocation.clone(), this.generatorType);
        }
    }


    /**
     * "invisible" acts as a marker value: such stands get no visible name. Every stand is small,
     * invisible, a marker and gravity-free, and is added to entities so that stop removes it.
     */
    private ArmorStand spawnStand(String display, Location loc) {
        ArmorStand as = (ArmorStand) loc.getWorld().spawn(loc, ArmorStand.class);
        as.setGravity(false);
        as.setCanPickupItems(false);

        if (!display.equals("invisible")) {
            as.setCustomName(Utils.color(display));
            as.setCustomNameVisible(true);
        }

        as.setSmall(true);
        as.setVisible(false);
        as.setMarker(true);

        entities.add(as);
        return as;
    }

    /**
     * Cancels the timers before removing the stands, then clears both lists and nulls
     * dropLocation. After this, spawnHolo, startGenerator and drops need a new drop location set
     * first.
     */
    public void stop() {
        for (SynerenRunnable runnable : runnables) {
            runnable.cancelIfStarted();
        }
        for (Entity entity : entities) {
            entity.remove();
        }
        entities.clear();
        runnables.clear();
        this.dropLocation = null;
    }


    /**
     * Raises loc by 0.9 in place, so the timer's location keeps that height. The type's block is
     * placed as the helmet of a full-size stand, which is turned 6 degrees of yaw on each run.
     */
    private void spawnAnimation(Location loc, GeneratorType type) {
        ArmorStand armorStand = spawnStand("", loc.add(0, 0.9, 0));
        armorStand.setCustomNameVisible(false);
        armorStand.setSmall(false);
        armorStand.setHelmet(new ItemBuilder(type.getBlock()).toItemStack());

        SynerenRunnable runnable = new SynerenRunnable() {
            final Location location = loc;
            Float yaw = location.getYaw();

            @Override
            public void run() {
                // Yaw climbs 0, 6, and so on up to 174 and then 180. Since 180 is at least 179,
                // the next run sets -180 and the climb starts again, so one turn takes about 60
                // runs.
                if (yaw >= 179f) {
                    yaw = -180f;
                } else {
                    yaw += 6;
                }

                location.setYaw(yaw);
                armorStand.teleport(location);
            }
        };
        runnable.runTaskTimer(0, 0);
        runnables.add(runnable);
    }

    /**
     * Call once per generator after construction. UPGRADES and MID timers call it again themselves
     * when level changes; a second outside call would run two timers on the same countdown.
     */
    public void startGenerator() {
        GeneratorHandler handler = BedWarsPlugin.getInstance().getMode().getGeneratorHandler();

        if (generatorType == GeneratorType.MAIN) {
            // One timer, with a delay of 1 and a period of 1, drives the iron, gold and emerald
            // drops of a MAIN generator.
            SynerenRunnable runnable = new SynerenRunnable() {
                @Override
                public void run() {

                    Generator.this.ironTicks++;
                    Generator.this.goldTicks++;

                    // Each case compares a counter with the handler's count for that level,
                    // divided by decreasedTime. Levels 3 and 4 drop two MAIN_1 items at a time,
                    // and any level other than 2, 3 or 4 uses the level-1 counts.
                    switch (level) {
                        case 2:
                            if (ironTicks >= handler.getTicks(Currency.MAIN_1, 2) / decreasedTime) {
                                ironTicks = 0;
                                dropItem(Currency.MAIN_1);
                            }

                            if (goldTicks >= handler.getTicks(Currency.MAIN_2, 2) / decreasedTime) {
                                goldTicks = 0;
                                dropItem(Currency.MAIN_2);
                            }
                            break;
                        case 3:
                            if (ironTicks >= handler.getTicks(Currency.MAIN_1, 3) / decreasedTime) {
                                ironTicks = 0;
                                dropItem(Currency.MAIN_1, 2);
                            }

                            if (goldTicks >= handler.getTicks(Currency.MAIN_2, 3) / decreasedTime) {
                                goldTicks = 0;
                                dropItem(Currency.MAIN_2);
                            }
                            break;
                        case 4:
                            if (ironTicks >= handler.getTicks(Currency.MAIN_1, 4) / decreasedTime) { // level 4 (was 50, which no table has)
                                ironTicks = 0;
                                dropItem(Currency.MAIN_1, 2);
                            }

                            if (goldTicks >= handler.getTicks(Currency.MAIN_2, 4) / decreasedTime) {
                                goldTicks = 0;
                                dropItem(Currency.MAIN_2);
                            }
                            break;
                        default:
                            if (ironTicks >= handler.getTicks(Currency.MAIN_1, 1) / decreasedTime) {
                                ironTicks = 0;
                                dropItem(Currency.MAIN_1);
                            }

                            if (goldTicks >= handler.getTicks(Currency.MAIN_2, 1) / decreasedTime) {
                                goldTicks = 0;
                                dropItem(Currency.MAIN_2);
                            }
                            break;
                    }

                    // shouldDropEmerald sees emeraldTicks before this run's increment. The counter
                    // grows only at levels 3 and 4, so at other levels it keeps its last value.
                    if (BedWarsPlugin.getInstance().getMode().getGeneratorHandler().shouldDropEmerald(level, emeraldTicks)) {
                        emeraldTicks = 0;
                        dropItem(Currency.MID);
                    }

                    if (level == 3 || level == 4) {
                        Generator.this.emeraldTicks++;
                    }
                }
            };
            runnable.runTaskTimer(1, 1);
            runnables.add(runnable);
        } else if (generatorType == GeneratorType.UPGRADES) {
            // Only levels 1 to 3 get a timer. At any other level nothing is scheduled, and a timer
            // that sees such a level cancels itself without a replacement.
            switch (level) {
                case 1:
                    SynerenRunnable runnable = new SynerenRunnable() {
                        @Override
                        public void run() {
                            // A level change is noticed here, on the next run. The timer for the
                            // new level is scheduled first, and then this one cancels.
                            if (level != 1) {
                                startGenerator();
                                cancel();
                                return;
                            }
                            // Example: the counter starts at 35, so the first drop comes on the
                            // 36th run. After a drop the counter is set to the handler's count and
                            // decremented at once, so a count of 30 gives a drop every 30 runs.
                            if (diamonddroppedin == 0) {
                                dropItem(Currency.UPGRADES);
                                diamonddroppedin = handler.getTicks(Currency.UPGRADES, 1);
                            }
                            diamonddroppedin--;
                        }
                    };
                    runnable.runTaskTimer(19, 19);
                    runnables.add(runnable);
                    break;
                case 2:
                    SynerenRunnable runnable1 = new SynerenRunnable() {
                        @Override
                        public void run() {
                            if (level != 2) {
                                startGenerator();
                                cancel();
                                return;
                            }
                            if (diamonddroppedin == 0) {
                                dropItem(Currency.UPGRADES);
                                diamonddroppedin = handler.getTicks(Currency.UPGRADES, 2);
                            }
                            diamonddroppedin--;
                        }
                    };
                    runnable1.runTaskTimer(19, 19);
                    runnables.add(runnable1);
                    break;
                case 3:
                    SynerenRunnable runnable2 = new SynerenRunnable() {
                        @Override
                        public void run() {
                            if (level != 3) {
                                startGenerator();
                                cancel();
                                return;
                            }
                            if (diamonddroppedin == 0) {
                                dropItem(Currency.UPGRADES);
                                diamonddroppedin = handler.getTicks(Currency.UPGRADES, 3);
                            }
                            diamonddroppedin--;
                        }
                    };
                    runnable2.runTaskTimer(19, 19);
                    runnables.add(runnable2);
                    break;
                default:
                    break;
            }
        } else if (generatorType == GeneratorType.MID) {
            // Same scheme as UPGRADES, using emeraldroppedin, which starts at 65, and a period of
            // 20 instead of 19.
            switch (level) {
                case 1:
                    SynerenRunnable runnable = new SynerenRunnable() {
                        @Override
                        public void run() {
                            if (level != 1) {
                                startGenerator();
                                cancel();
                                return;
                            }
                            if (emeraldroppedin == 0) {
                                dropItem(Currency.MID);
                                emeraldroppedin = handler.getTicks(Currency.MID, 1);
                            }
                            emeraldroppedin--;
                        }
                    };
                    runnable.runTaskTimer(20, 20);
                    runnables.add(runnable);
                    break;
                case 2:
                    SynerenRunnable runnable1 = new SynerenRunnable() {
                        @Override
                        public void run() {
                            if (level != 2) {
                                startGenerator();
                                cancel();
                                return;
                            }
                            if (emeraldroppedin == 0) {
                                dropItem(Currency.MID);
                                emeraldroppedin = handler.getTicks(Currency.MID, 2);
                            }
                            emeraldroppedin--;
                        }
                    };
                    runnable1.runTaskTimer(20, 20);
                    runnables.add(runnable1);
                    break;
                case 3:
                    SynerenRunnable runnable2 = new SynerenRunnable() {
                        @Override
                        public void run() {
                            if (level != 3) {
                                startGenerator();
                                cancel();
                                return;
                            }
                            if (emeraldroppedin == 0) {
                                dropItem(Currency.MID);
                                emeraldroppedin = handler.getTicks(Currency.MID, 3);
                            }
                            emeraldroppedin--;
                        }
                    };
                    runnable2.runTaskTimer(20, 20);
                    runnables.add(runnable2);
                    break;
                default:
                    break;
            }
        }
    }

    private void dropItem(Currency currency) {
        dropItem(currency, 1);
    }

    private void dropItem(Currency currency, int amount) {
        // Skips the whole call when the record already holds at least the cap that the currency
        // reports for the mode and the current level.
        if (getSize(currency) >= currency.getGeneratorCap(API.getCoreAPI().getMode(), this.level)) {
            return;
        }

        for (int i = 0; i < amount; i++) {
            // Each item gets a display name made of a random number from 10 to Integer.MAX_VALUE
            // minus one, followed by "-GENERATOR". That name is the item's key in items, and zero
            // velocity keeps the item at the drop point.
            ItemStack drop = new ItemBuilder(currency.getMaterial()).setName(ThreadLocalRandom.current().nextInt(10, Integer.MAX_VALUE) + "-GENERATOR").toItemStack();

            dropLocation.getWorld().dropItem(dropLocation, drop).setVelocity(new Vector(0, 0, 0));
            items.put(drop.getItemMeta().getDisplayName(), currency);
        }
    }

    /**
     * Counts by scanning every value in items, so its cost grows with the number of recorded
     * drops.
     */
    protected int getSize(Currency currency) {
        int size = 0;

        for (Currency c : items.values()) {
            if (c == currency) {
                size++;
            }
        }

        return size;
    }

}
