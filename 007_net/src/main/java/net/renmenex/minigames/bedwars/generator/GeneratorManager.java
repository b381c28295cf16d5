/*
 * Builds the map's resource generators from the core config and routes pickups of
 * generator-spawned items to the right handler. The constructor registers this listener and, when
 * a mode is set, that mode's generator handler; during Halloween it also registers a Halloween
 * handler. loadGenerators hands each generator to its configured team, so it only links them once
 * the team manager holds its teams. Pickups whose display name contains a hyphen are passed on by
 * name suffix, item despawns are always cancelled, and cleanup stops and forgets every generator
 * and marks the game as not started.
 */
package net.renmenex.minigames.bedwars.generator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.addons.halloween.SpookyPumpkin;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.addons.halloween.generator.HalloweenGenerator;
import net.renmenex.minigames.bedwars.addons.halloween.handler.HalloweenHandler;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemDespawnEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;

public class GeneratorManager implements Listener {

    private final BedWarsPlugin plugin;
    private final List<Generator> generators;
    /**
     * Emptied in cleanup; the getter exposes this live map to callers.
     */
    private final Map<String, Generator> itemsSpawned;

    public GeneratorManager(BedWarsPlugin plugin) {
        this.generators = new ArrayList<>();
        this.itemsSpawned = new HashMap<>();
        this.plugin = plugin;

        MinigameCore.getInstance().registerListener(this);
        // Without a mode, no generator handler is registered as a listener.
        if (BedWarsPlugin.getInstance().getMode() != null) {
            MinigameCore.getInstance()
                    .registerListener(BedWarsPlugin.getInstance().getMode().getGeneratorHandler());
        }
        if (SpookyPumpkin.isHalloweenEnabled()) {
            MinigameCore.getInstance().registerListener(new HalloweenHandler());
        }
    }

    /**
     * When the config has no generators section this only logs, and the generator list stays
     * empty.
     */
    public void loadGenerators() {
        if (!MinigameCore.getConfig().contains("generators")) {
            System.out.println("Failed while loading generators. Config generators. is empty");
            return;
        }

        // Staggers Halloween emerald generators by config key order: the first MID gets 0 ticks,
        // the second 1200, the third 2400. Only MID entries advance the offset.
        int emeraldsOffset = 0;
        for (String s : MinigameCore.getConfig().getConfigurationSection("generators")
                .getKeys(false)) {
            Location l;
            try {
                l = LocationSerializer
                        .deserialize(MinigameCore.getConfig().getString("generators." + s + ".location"));
            } catch (ArrayIndexOutOfBoundsException exc) {
                // A malformed location that makes the deserializer index out of range skips only
                // this entry.
                continue;
            }
            // A location whose world isn't loaded aborts the whole load, including later entries,
            // while generators added before it stay in the list.
            if (l.getWorld() == null) {
                throw new NullPointerException("Invalid generator @ " + s + "; cancelling setup!");
            } else {
                try {
                    // An unknown type name makes getByName throw; the catch rethrows it with the
                    // config key so the bad entry can be found.
                    GeneratorType type = GeneratorType
                            .getByName(MinigameCore.getConfig().getString("generators." + s + ".type")
                                    .toLowerCase());

                    final Generator generator;
                    if (SpookyPumpkin.isHalloweenEnabled()) {
                        generator = new HalloweenGenerator(type,
                                new Location(l.getWorld(), l.getBlockX(), l.getY(), l.getBlockZ()));

                        if (generator.getGeneratorType() == GeneratorType.MID) {
                            ((HalloweenGenerator) generator).setHalloweenTicks(emeraldsOffset);
                            emeraldsOffset += 1200;
                        } else if (generator.getGeneratorType() == GeneratorType.UPGRADES) {
                            ((HalloweenGenerator) generator).setHalloweenTicks(2400);
                        }
                    } else {
                        generator = new Generator(type,
                                new Location(l.getWorld(), l.getBlockX(), l.getY(), l.getBlockZ()));
                    }

                    // The team key is optional. When it is set, every team whose colour id equals
                    // it gets this generator, and an id with no match leaves the generator
                    // unassigned but still listed.
                    if (MinigameCore.getConfig().get("generators." + s + ".team") != null) {
                        int teamId = MinigameCore.getConfig().getInt("generators." + s + ".team");
                        for (BedWarsTeam t : plugin.getBedWarsTeamManager().getTeams()) {
                            if (t.getTeamColor().getId() == teamId) {
                                t.setGenerator(generator);
                            }
                        }
                    }

                    // Halloween and plain generators share this list.
                    generators.add(generator);

                } catch (IllegalArgumentException exc) {
                    throw new IllegalArgumentException("Invalid generator type @" + s + "; cancelling setup!");
                }
            }
        }

    }

    public double getChance() {
        // Returns a uniform value in [0, 100), which suits percentage rolls.
        return Math.random() * 100.0d;
    }

    @EventHandler
    public void onItemDespawn(ItemDespawnEvent e) {
        // Cancels every item despawn, not only generator drops, so dropped items never expire.
        e.setCancelled(true);
    }

    public void cleanup() {
        // Generators are stopped before the list is cleared, because once it is emptied they can
        // no longer be reached to stop them.
        for (Generator generator : getGenerators()) {
            generator.stop();
        }
        getGenerators().clear();
        getItemsSpawned().clear();

        MinigameCore.getGameEngine().setStarted(false);
    }

    @EventHandler
    public void onPickUp(PlayerPickupItemEvent e) {
        ItemStack pickedItem = e.getItem().getItemStack();
        // Items without meta carry no tracking name and are left to normal pickup.
        if (!pickedItem.hasItemMeta()) {
            return;
        }
        String n = pickedItem.getItemMeta().getDisplayName();
        // A hyphen marks a tracked spawned item, and the suffix picks the handler; a hyphenated
        // name with neither suffix is ignored.
        if (n != null && n.contains("-")) {
            BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);

            if (user == null) {
                // Players with no BedUser record cannot take tracked items.
                e.setCancelled(true);
                return;
            }

            if (n.endsWith("GENERATOR")) {
                BedWarsPlugin.getInstance().getMode().getGeneratorHandler()
                        .onPickupItem(e, user);
            } else if (n.endsWith("HALLOWEEN")) {
                HalloweenHandler.onPickupItem(e, user);
            }
        }
    }


    public BedWarsPlugin getPlugin() {
        return plugin;
    }

    /**
     * Returns the live list, so callers share and can modify the manager's state.
     */
    public List<Generator> getGenerators() {
        return generators;
    }

    public Map<String, Generator> getItemsSpawned() {
        return itemsSpawned;
    }


}
