/*
 * Puts the plugin's cached player profiles, item tier databases and beacon task maps behind calls
 * other plugins can make. Heart changes go through setPlayerHearts, which also resizes an online
 * player's health. removePlayerHearts goes on into setPlayerEliminated when the count reaches the
 * configured minimum. An elimination updates the profile and the ban timer map straight away, then
 * leaves kicks, console commands and messages to a scheduled task. Item queries read a tier string
 * from the item's custom NBT data and look it up in the matching database; placed beacons are
 * found through the task handler's location map and its resurrection data.
 */
package dev.eldetro.lsc.api;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.data.LifestealPlayerProfile;
import dev.eldetro.lsc.data.PotionEffectProfile;
import dev.eldetro.lsc.folia.universalScheduler.scheduling.tasks.MyScheduledTask;
import dev.eldetro.lsc.items.BeaconItem;
import dev.eldetro.lsc.items.EffectHeartItem;
import dev.eldetro.lsc.items.HeartItem;
import dev.eldetro.lsc.tasks.ResurrectionData;
import dev.eldetro.lsc.utils.inner.LSCLogger;
import dev.eldetro.lsc.utils.inner.LSCUtils;
import dev.eldetro.maven.nbteditor.NBTEditor;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * The plugin's API for other plugins (LifestealCore.getInstance().getAPI()): hearts, bans and eliminations of players,
 * the plugin's items and the placed revive beacons.
 */
public class LifestealCoreAPI {

    /**
     * Every lookup goes through this plugin instance; the caches live in its handlers and not in
     * this class.
     */
    private LifestealCore main;

    public LifestealCoreAPI(LifestealCore main) {
        this.main = main;
    }

    /**
     * The public methods call straight into the result, so they rely on a profile being cached for
     * the uuid.
     */
    private LifestealPlayerProfile profile(UUID uuid) {
        return main.getNHandler().getCacheHandler().getPlayerHeartsDB().get(uuid);
    }

    /* ************************************ Hearts ************************************ */

    public int getPlayerHearts(UUID uuid) {
        return profile(uuid).getHearts();
    }

    /**
     * Sets the hearts; an online player outside the override worlds gets two health points a heart.
     * It does not clamp to the maximum: a new profile gets its hearts before its maximum.
     */
    public void setPlayerHearts(UUID uuid, int hearts) {
        // The profile is written first, so the stored count changes even when the player is
        // offline or in an override world.
        profile(uuid).setHearts(hearts);
        Player player = Bukkit.getPlayer(uuid);
        // Zero hearts leaves the health bar as it was. In an override world the stored hearts and
        // the shown health differ. Example: 7 hearts sets a maximum health of 14.0.
        if (player != null && hearts > 0 && !main.getNHandler().getCacheHandler().getOverrideWorlds().contains(player.getWorld().getName())) {
            player.setMaxHealth(hearts * 2D);
        }
    }

    /** Adds hearts, up to the player's maximum. */
    public void addPlayerHearts(UUID uuid, int hearts) {
        // Example: 18 hearts, maximum 20, add 5: min(23, 20) = 20 is stored.
        setPlayerHearts(uuid, Math.min(getPlayerHearts(uuid) + hearts, getPlayerMaxHearts(uuid)));
    }

    /**
     * Takes hearts (not below none). At or under the minimum, with bans on, the player is eliminated;
     * silent eliminates without the broadcast.
     */
    public void removePlayerHearts(UUID uuid, int hearts, boolean silent) {
        // Example: 3 hearts, remove 5: max(0, -2) = 0. The count is read again afterwards, so the
        // check below sees what setPlayerHearts stored.
        setPlayerHearts(uuid, Math.max(0, getPlayerHearts(uuid) - hearts));
        // A null flag counts as not eliminated, and a player who already is eliminated is not
        // eliminated again, so they get no new ban timer.
        if (main.getNHandler().getCacheHandler().getBansEnabled()
                && getPlayerHearts(uuid) <= main.getNHandler().getCacheHandler().getMinimumHearts()
                && !Boolean.TRUE.equals(isPlayerEliminated(uuid))) {
            setPlayerEliminated(uuid, true, silent);
        }
    }

    public int getPlayerMaxHearts(UUID uuid) {
        return profile(uuid).getMaxHearts();
    }

    /** Sets the maximum; hearts above the new maximum are lowered to it. */
    public void setPlayerMaxHearts(UUID uuid, int maxHearts) {
        // Example: 15 hearts, new maximum 10: the maximum is stored, then hearts drop to 10 and
        // the health bar follows through setPlayerHearts. Raising the maximum leaves hearts
        // unchanged.
        profile(uuid).setMaxHearts(maxHearts);
        if (getPlayerHearts(uuid) > maxHearts) {
            setPlayerHearts(uuid, maxHearts);
        }
    }

    /* ************************************ Bans ************************************ */

    public int getPlayerBantime(UUID uuid) {
        return profile(uuid).getBanTime();
    }

    public void setPlayerBantime(UUID uuid, int seconds) {
        profile(uuid).setBanTime(seconds);
    }

    /** Null for a player the plugin has never seen. */
    public Boolean isPlayerEliminated(UUID uuid) {
        return profile(uuid).getEliminated();
    }

    /**
     * Eliminates a player (banned for their ban time, then kicked, or the custom ban commands run) or revives one
     * (the ban ends; back on the server they start again). Not silent, an elimination is broadcast and a revived
     * player who is online is told. It may be called from the plugin's timers: what touches the server runs on the
     * server thread.
     */
    public void setPlayerEliminated(UUID uuid, boolean eliminated, boolean silent) {
        LifestealPlayerProfile profile = profile(uuid);
        // Taken before anything changes, so the revive branch knows whether there is an
        // elimination to undo.
        boolean wasEliminated = Boolean.TRUE.equals(profile.getEliminated());
        // Resolved here because the scheduled task below needs the name for the commands and the
        // broadcast.
        String name = main.getNUtils().getNameFromUUID(uuid);

        if (eliminated) {
            profile.setEliminated(true);
            // Bukkit.getPlayer gives null for an offline target, and that null is passed on to
            // LSCUtils.getBanTime as it is.
            int banTime = LSCUtils.getBanTime(Bukkit.getPlayer(uuid));
            profile.setBanTime(banTime);
            // The old ban timer is removed and cancelled before a new one is added, so eliminating
            // a player again does not leave a second timer running.
            MyScheduledTask running = main.getTaskHandler().getBanTask().remove(uuid);
            if (running != null) running.cancel();
            main.getTaskHandler().addToBanTask(uuid);

            if (main.getNHandler().getCacheHandler().getLoggerEnabled() && main.getNHandler().getCacheHandler().getLogEliminations()) {
                // The entry holds the UUID, not the name, and the ban time in seconds.
                LSCLogger.logUsage(main, LSCLogger.getCurrentTimeLogFormat(main) + " [ELIMINATION] (Player:{1},BanTime:{2})"
                        .replace("{2}", Integer.toString(banTime)).replace("{1}", uuid.toString()));
            }

            // Formatted once and used by both the custom commands and the kick message.
            String time = main.getNUtils().convertSecondsToFormattedString(banTime);
            // Commands, kicks and broadcasts touch the server, so they run together in one
            // scheduled task. The profile and timer changes above have already been made by then.
            LifestealCore.getScheduler().runTask(() -> {
                // Custom ban commands replace the kick: with them on, this code does not kick the
                // player. Each command runs as the console with {PLAYER} and {TIME} filled in.
                if (main.getNHandler().getCacheHandler().getCustomBansEnabled()) {
                    for (String command : main.getNHandler().getCacheHandler().getCustomBansCommands()) {
                        Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), command.replace("{PLAYER}", name).replace("{TIME}", time));
                    }
                } else {
                    Player player = Bukkit.getPlayer(uuid);
                    // The player is looked up again inside the task, because they may have left
                    // before it runs.
                    if (player != null) {
                        player.kickPlayer(IridiumColorAPI.process(main.getNHandler().getCacheHandler().getKickMessage().replace("{TIME}", time)));
                    }
                }
                if (!silent) {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, online, "EVENT_ELIMINATION_BROADCAST", name, time);
                        main.getNHandler().getSoundFeedbackHandler().playSound(main, online, "EVENT_ELIMINATION_BROADCAST");
                    }
                }
            });
            return;
        }

        // Every call with eliminated false arrives here. The flag and ban time are cleared and any
        // timer is cancelled, even for a player who was never eliminated.
        profile.setEliminated(false);
        profile.setBanTime(0);
        MyScheduledTask running = main.getTaskHandler().getBanTask().remove(uuid);
        if (running != null) running.cancel();
        // Only a real revive goes on to the rejoin reset and the notice; otherwise the call ends
        // after the cleanup.
        if (!wasEliminated) return;

        // Back on the server after the ban, the player starts again (JoinHandler).
        profile.setJoinedAfterBan(false);
        // The task acts only if the player is online when it runs; a revived player who is offline
        // gets no teleport or message from it.
        LifestealCore.getScheduler().runTask(() -> {
            Player player = Bukkit.getPlayer(uuid);
            if (player == null) return;
            String beacon = profile.getRespawnAtBeaconLocation();
            // The beacon location is used once: after the teleport it becomes "done", so a later
            // revive does not send the player there again. A dead player is not teleported and
            // keeps the stored location.
            if (main.getNHandler().getCacheHandler().getRespawnAtBeacon() && beacon != null && !beacon.equals("done") && !player.isDead()) {
                player.teleport(LSCUtils.getLocFromString(beacon));
                profile.setRespawnAtBeaconLocation("done");
            }
            if (!silent) {
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player, "EVENT_REVIVED", "");
                main.getNHandler().getSoundFeedbackHandler().playSound(main, player, "EVENT_REVIVED");
            }
        });
    }

    /* ************************************ Heart items ************************************ */

    public boolean isHeartItem(ItemStack item) {
        // An item matches only if its stored tier is a key in the heart database, so a tier taken
        // out of the configuration stops matching.
        return item != null && item.getType() != Material.AIR
                && main.getNHandler().getCacheHandler().getHeartItemDatabase().containsKey(getHeartItemTier(item));
    }

    public String getHeartItemTier(ItemStack item) {
        return NBTEditor.getString(item, NBTEditor.CUSTOM_DATA, "lsc.heart.tier");
    }

    private HeartItem heartItem(ItemStack item) {
        // The database has no entry for an unknown tier, and the getters below call straight into
        // the result, so callers check isHeartItem first.
        return main.getNHandler().getCacheHandler().getHeartItemDatabase().get(getHeartItemTier(item));
    }

    public Integer getHeartItemValue(ItemStack item) {
        return heartItem(item).getHearts();
    }

    public Integer getHeartItemCooldown(ItemStack item) {
        return heartItem(item).getCooldown();
    }

    public String getHeartItemParticleEffects(ItemStack item) {
        return heartItem(item).getEffectOnConsume();
    }

    public int getHeartItemParticleEffectsAmount(ItemStack item) {
        return heartItem(item).getEffectOnConsumeAmount();
    }

    /* ************************************ Effect heart items ************************************ */

    public boolean isEffectHeartItem(ItemStack item) {
        // Same tier lookup as for heart items, under its own NBT key and database.
        return item != null && item.getType() != Material.AIR
                && main.getNHandler().getCacheHandler().getEffectHeartItemDatabase().containsKey(getEffectHeartItemTier(item));
    }

    public String getEffectHeartItemTier(ItemStack item) {
        return NBTEditor.getString(item, NBTEditor.CUSTOM_DATA, "lsc.effectheart.tier");
    }

    private EffectHeartItem effectHeartItem(ItemStack item) {
        return main.getNHandler().getCacheHandler().getEffectHeartItemDatabase().get(getEffectHeartItemTier(item));
    }

    public Integer getEffectHeartItemCooldown(ItemStack item) {
        return effectHeartItem(item).getCooldown();
    }

    public Integer getEffectHeartItemHeartCost(ItemStack item) {
        return effectHeartItem(item).getHeartCost();
    }

    public List<PotionEffectProfile> getEffectHeartItemPotionEffects(ItemStack item) {
        // Copied into a new list, so a caller who changes the list does not change the tier's own
        // list.
        return new ArrayList<>(effectHeartItem(item).getEffects());
    }

    public String getEffectHeartItemParticleEffects(ItemStack item) {
        return effectHeartItem(item).getEffectOnConsume();
    }

    public int getEffectHeartItemParticleEffectsAmount(ItemStack item) {
        return effectHeartItem(item).getEffectOnConsumeAmount();
    }

    /* ************************************ Beacon items ************************************ */

    public boolean isBeaconItem(ItemStack item) {
        return item != null && item.getType() != Material.AIR
                && main.getNHandler().getCacheHandler().getBeaconItemDatabase().containsKey(getBeaconItemTier(item));
    }

    public String getBeaconItemTier(ItemStack item) {
        return NBTEditor.getString(item, NBTEditor.CUSTOM_DATA, "lsc.beacon.tier");
    }

    private BeaconItem beaconItem(ItemStack item) {
        return main.getNHandler().getCacheHandler().getBeaconItemDatabase().get(getBeaconItemTier(item));
    }

    public Integer getBeaconItemReviveTime(ItemStack item) {
        return beaconItem(item).getReviveTime();
    }

    public Integer getBeaconItemDurability(ItemStack item) {
        return beaconItem(item).getDurability();
    }

    public Integer getBeaconItemCooldown(ItemStack item) {
        return beaconItem(item).getCooldown();
    }

    public Boolean isBeaconItemSilent(ItemStack item) {
        return beaconItem(item).getSilent();
    }

    /** Whether the beacon names a player ("no" when it is unbound). */
    public boolean isBeaconBoundToPlayer(ItemStack item) {
        String bound = NBTEditor.getString(item, NBTEditor.CUSTOM_DATA, "lsc.beacon.bound");
        // "No" in any case marks an unbound beacon; this is the value GiveItemCommand writes for
        // one. A missing tag also counts as unbound.
        return bound != null && !bound.equalsIgnoreCase("no");
    }

    public UUID getPlayerUUIDBoundToBeacon(ItemStack item) {
        // UUID.fromString throws on a value that is not a UUID, such as "no", so check
        // isBeaconBoundToPlayer first.
        return UUID.fromString(NBTEditor.getString(item, NBTEditor.CUSTOM_DATA, "lsc.beacon.bound"));
    }

    /* ************************************ Placed beacons ************************************ */

    public boolean isBeaconBlock(Block block) {
        // Matches on the exact block location, the key the task handler uses for placed beacons.
        return main.getTaskHandler().getQuickBeaconLocMap().containsKey(block.getLocation());
    }

    /** A player damages a placed beacon; at no durability the revive breaks off (LSCTaskHandler). */
    public void decreaseBeaconBlockDurability(Block block, Player player, int amount) {
        // The location leads to the UUID of the player being revived, and that UUID leads to the
        // resurrection data. If either step finds nothing, the call ends without a change.
        UUID consumer = main.getTaskHandler().getQuickBeaconLocMap().get(block.getLocation());
        if (consumer == null) return;
        ResurrectionData data = main.getTaskHandler().getResurrectionTime().get(consumer);
        if (data == null) return;
        // Example: durability 5, amount 2 leaves 3.
        data.setDurability(data.getDurability() - amount);
        // Each hit overwrites the last breaker, stored both as UUID and as name.
        data.setLastPlayerToBreakBeacon(player.getUniqueId());
        data.setLastPlayerNameToBreakBeacon(player.getName());
    }
}
