package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.BeaconConsumeEvent;
import dev.eldetro.lsc.hooks.LSCWorldGuardHook;
import dev.eldetro.lsc.patches.BeaconLiquidFix;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.tasks.ResurrectionData;
import dev.eldetro.lsc.utils.inner.HandChecker;
import dev.eldetro.lsc.utils.inner.LSCLogger;
import dev.eldetro.lsc.utils.inner.LSCUtils;
import dev.eldetro.lsc.utils.inner.NDebug;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Placing a recognized beacon item is what triggers a revive. Items that are not beacon items
 * return early without cancelling, so ordinary blocks still place normally.
 */
public class BeaconConsume implements Listener {

    private LifestealCore main;

    public BeaconConsume(LifestealCore main) {
        this.main = main;
    }

    // DEBUG AREA
    Boolean debug = false;

    @EventHandler
    public void onBeaconClick(BlockPlaceEvent event) {

        //Check if the event was already cancelled by another class
        if (event.isCancelled()) return;

        //Check if beacons are enabled
        if (!main.getNHandler().getCacheHandler().getBeaconsEnabled()) return;

        Player player = event.getPlayer();
        Block block = null;

        // Guards the type lookup below. An empty hand gives no beacon item to check.
        if (event.getItemInHand() == null) return;
        if (event.getItemInHand().getType() == Material.AIR) return;

        //Get the placed block
        block = event.getBlock();

        //Check if the item is a beacon item
        ItemStack item = event.getItemInHand();

        // Unrecognized items leave the event untouched, so the block is placed as a plain block.
        if (!main.getAPI().isBeaconItem(item)) {

            //Debug
            NDebug.print("Beacon placed by " + player.getName() + "not recognized as valid beacon item");

            return;

        }

        //At this point we know it is a valid beacon item

        //Cancel if the world is in override worlds
        if (main.getNHandler().getCacheHandler().getOverrideWorlds().contains(player.getWorld().getName())) {
            // Override worlds cancel the placement silently, with no message or sound.
            event.setCancelled(true);
            return;
        }

        //Check for permissions
        if (!player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CONSUME_BEACON))) {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_NOPERMISSION", "");
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_NOPERMISSION");
            event.setCancelled(true); // mended: without the permission the beacon was placed as a plain block
            return;
        }

        //Check if the beacon is placed inside a worldguard region, and if so, are we allowed to use it?
        if (main.getNHandler().getHooksHandler().getWorldGuard()) {
            // Region rules apply only while the WorldGuard hook is active. A refusal cancels the
            // placement without sending feedback from here.
            if (!LSCWorldGuardHook.canUseReviveBeacon(player, block)) {
                event.setCancelled(true);
                return;
            }
        }

        //Check if beacon is placed inside liquids
        if (BeaconLiquidFix.checkSurrounding(block)) {

            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_LIQUIDNEARBY", "");
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_LIQUIDNEARBY");

            event.setCancelled(true);
            return;

        } else {

            //Beacon is not near liquids and we can continue

            //Check cooldown
            UUID uuid = player.getUniqueId();

            // Holding a key means this consumer is still on cooldown. The stored value is
            // formatted as seconds for the message.
            if (main.getTaskHandler().getBeaconCooldownTime().containsKey(uuid)) {

                //Send message and cancel
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_COOLDOWN",
                        main.getNUtils().convertSecondsToFormattedString(main.getTaskHandler().getBeaconCooldownTime().get(uuid)));
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_COOLDOWN");

                event.setCancelled(true);
                return;

            }

            //Check if toggled
            if (!main.getNHandler().getCacheHandler().getBeaconsToggled()) {

                //Send message and cancel
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_TOGGLED", "");
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_TOGGLED");
                event.setCancelled(true);
                return;

            }

            //Check if the beacon item is bound to a player or not
            if (!main.getAPI().isBeaconBoundToPlayer(item)) {

                //Send message and cancel
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_NOTBOUND", "");
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_NOTBOUND");
                event.setCancelled(true);
                return;

            }

            //At this point the beacon is bound to a player and we can check if the player is eliminated
            UUID uuidP = main.getAPI().getPlayerUUIDBoundToBeacon(item);

            // A beacon may only target a player who is currently eliminated.
            if (!main.getAPI().isPlayerEliminated(uuidP)) {

                //Send message and cancel
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_NOTDEAD", main.getNUtils().getNameFromUUID(uuidP));
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_NOTDEAD");
                event.setCancelled(true);
                return;

            }

            //Check if the player is already being revived
            if (main.getTaskHandler().isCurrentlyBeingResurrected(uuidP)) {

                //Send message and cancel
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_BEINGREVIVED", main.getNUtils().getNameFromUUID(uuidP));
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_BEINGREVIVED");
                event.setCancelled(true);
                return;

            }

            //Get all the metadata required
            String tier = main.getAPI().getBeaconItemTier(item);
            // These values are read from the item before the event fires, so listeners see what
            // the item carries.
            Integer time = main.getAPI().getBeaconItemReviveTime(item);
            Integer durability = main.getAPI().getBeaconItemDurability(item);
            Integer cooldown = main.getAPI().getBeaconItemCooldown(item);
            Boolean silent = main.getAPI().isBeaconItemSilent(item);

            //CALL EVENT
            BeaconConsumeEvent beaconConsumeEvent = new BeaconConsumeEvent(player, tier, time, durability);
            // The event fires after every check but before the item is taken. A cancelling
            // listener therefore leaves the player's item intact.
            Bukkit.getPluginManager().callEvent(beaconConsumeEvent);

            //Checks
            if (beaconConsumeEvent.isCancelled()) {
                event.setCancelled(true);
                return;
            }

            //Possible changes
            time = beaconConsumeEvent.getReviveTime();
            durability = beaconConsumeEvent.getDurability();

            //All checks complete!
            //Remove item and resurrect the player

            //Check if offhand is supported in this server version
            if (main.getNHandler().getCacheHandler().getOffHandAvailable()) {

                // The main hand is checked first, so if both hands hold a beacon only the main
                // hand stack shrinks.
                if (HandChecker.hasBeaconInMain(player)) {

                    //Remove beacon from main hand
                    HandChecker.decreaseItemInMain(player);

                } else if (HandChecker.hasBeaconInOff(player)) {

                    //Remove beacon from off hand
                    HandChecker.decreaseItemInOff(player);

                }

            } else {

                //Offhand is not supported, so we won't check it
                if (item.getAmount() > 1) {

                    // Takes one from the stack. For example, 3 becomes 2, and a single item clears
                    // the hand instead.
                    item.setAmount(item.getAmount() - 1);

                } else {

                    //Remove entire item
                    player.setItemInHand(null);

                }

            }

            //Visual effects
            Block finalBlock = block;

            // The tier must have an entry in the beacon database for the type name lookup.
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_CONSUME_BEACON_SUCCESS",
                    main.getNHandler().getCacheHandler().getBeaconItemDatabase().get(tier).getTypeName(), main.getNUtils().getNameFromUUID(uuidP));
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_CONSUME_BEACON_SUCCESS");

            //Check for permissions
            if (!player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CDBYPASS_BEACONS))) {

                //Set cooldown
                main.getTaskHandler().getBeaconCooldownTime().put(uuid, cooldown);
                // The cooldown is keyed by the consumer, not the revived player. Holders of the
                // bypass permission never get an entry.
                main.getTaskHandler().addToBeaconCooldown(uuid);

            }

            //Create and register a new data pack
            ResurrectionData resurrectionData = new ResurrectionData();
            resurrectionData.setDeadPlayer(uuidP);
            resurrectionData.setDurability(durability);
            // The original durability is kept beside the working value so later changes can be
            // compared against the start.
            resurrectionData.setOgDurability(durability);
            resurrectionData.setTime(time);
            resurrectionData.setSilent(silent);
            resurrectionData.setBeaconLocation(finalBlock.getLocation());
            // Block locations sit on the block corner. Adding 0.5 on X and Z centres the
            // particles, e.g. (10, 64, -3) becomes (10.5, 64, -2.5).
            resurrectionData.setParticleLocation(finalBlock.getLocation().add(0.5, 0, 0.5));
            resurrectionData.setDeadPlayerName(main.getNUtils().getNameFromUUID(uuidP));
            resurrectionData.setBeacon(main.getNHandler().getCacheHandler().getBeaconItemDatabase().get(main.getAPI().getBeaconItemTier(item)));

            //Register data
            main.getTaskHandler().getResurrectionTime().put(uuid, resurrectionData);
            main.getTaskHandler().startResurrectionProcess(uuid);

            //Quick access by beacon location
            main.getTaskHandler().getQuickBeaconLocMap().put(resurrectionData.getBeaconLocation(), uuid);

            //Set the location so on respawn they can teleport to the beacon
            main.getNHandler().getCacheHandler().getPlayerHeartsDB().get(uuidP).setRespawnAtBeaconLocation(LSCUtils.locToString(finalBlock.getLocation()));

            //Spawn hologram
            main.getHoloHandler().spawnHologram(main, player.getUniqueId(), finalBlock, main.getNHandler().getCacheHandler().getBeaconItemDatabase().get(main.getAPI().getBeaconItemTier(item)));

            //Log
            if (main.getNHandler().getCacheHandler().getLoggerEnabled() && main.getNHandler().getCacheHandler().getLogBeaconConsume()) {
                // Each placeholder is replaced by name, filling consumer, tier, revived UUID, time
                // and location.
                LSCLogger.logUsage(main, LSCLogger.getCurrentTimeLogFormat(main) + " [BEACON CONSUME] " +
                        "(Consumer:{1},Tier:{2},Resurrecting:{3},Time:{4},Location:{5})"
                                .replace("{5}", LSCUtils.locToLogString(finalBlock.getLocation()))
                                .replace("{4}", time.toString())
                                .replace("{3}", uuidP.toString())
                                .replace("{2}", tier)
                                .replace("{1}", player.getUniqueId().toString()));
            }

            //Only broadcast if the beacon is not silent
            if (!silent) {

                //Broadcast the event to all the players on the server
                for (Player broadcastReceivers : Bukkit.getOnlinePlayers()) {

                    //Send message from MessageFeedbackHandler, then play sound
                    //Message {0} -> Consumer name
                    //Message {1} -> World name
                    //Message {2} -> X
                    //Message {3} -> Y
                    //Message {4} -> Z
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, broadcastReceivers, "EVENT_CONSUME_BEACON_BROADCAST",
                            player.getName(),
                            player.getWorld().getName(),
                            Integer.toString(finalBlock.getLocation().getBlockX()),
                            Integer.toString(finalBlock.getLocation().getBlockY()),
                            Integer.toString(finalBlock.getLocation().getBlockZ()));
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, broadcastReceivers, "EVENT_CONSUME_BEACON_BROADCAST");

                }

            }

        }

    }

}
