package dev.eldetro.lsc.tasks;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.data.LifestealPlayerProfile;
import dev.eldetro.lsc.folia.universalScheduler.scheduling.tasks.MyScheduledTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class LSCTaskHandler {
    private LifestealCore main;

    // Ban tasks
    private ConcurrentHashMap<UUID, MyScheduledTask> banTask = new ConcurrentHashMap<>();

    // Revive player command
    private ConcurrentHashMap<UUID, Integer> playerCommandReviveTime = new ConcurrentHashMap<>();
    private ConcurrentHashMap<UUID, MyScheduledTask> playerCommandReviveTask = new ConcurrentHashMap<>();

    // Hearts
    private ConcurrentHashMap<UUID, Integer> heartCooldownTime = new ConcurrentHashMap<>();
    private ConcurrentHashMap<UUID, MyScheduledTask> heartCooldownTask = new ConcurrentHashMap<>();

    // Effect hearts
    private ConcurrentHashMap<String, Integer> effectHeartCooldownTime = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, MyScheduledTask> effectHeartCooldownTask = new ConcurrentHashMap<>();

    // Beacons
    private ConcurrentHashMap<UUID, Integer> beaconCooldownTime = new ConcurrentHashMap<>();
    private ConcurrentHashMap<UUID, MyScheduledTask> beaconCooldownTask = new ConcurrentHashMap<>();

    // Resurrection
    private ConcurrentHashMap<UUID, ResurrectionData> resurrectionTime = new ConcurrentHashMap<>();
    private ConcurrentHashMap<UUID, MyScheduledTask> resurrectionTask = new ConcurrentHashMap<>();

    // Used for directly accessing a player's resurrection task in the event a block is interacted with.
    private ConcurrentHashMap<Location, UUID> quickBeaconLocMap = new ConcurrentHashMap<>();

    public LSCTaskHandler(LifestealCore main) {
        this.main = main;
    }

    public Boolean isCurrentlyBeingResurrected(UUID uuid) {
        for (ResurrectionData r : resurrectionTime.values()) {
            if (r.getDeadPlayer().equals(uuid)) {
                return true;
            }
        }

        return false;
    }

    public void cancelAllBeacons() {
        Iterator<UUID> keySetIterator;
        HashMap<UUID, ResurrectionData> snapshot = new HashMap<>(resurrectionTime);
        keySetIterator = snapshot.keySet().iterator();

        while (keySetIterator.hasNext()) {
            UUID uuid = keySetIterator.next();

            // Super beacon break.
            // Mended: the location is read before the entry is removed, and a disabled plugin (on stop) breaks the
            // block at once, as it can no longer schedule.
            Location beaconLocation = snapshot.get(uuid).getBeaconLocation();
            Runnable breakBeacon = () -> Bukkit.getWorld(beaconLocation.getWorld().getName()).getBlockAt(beaconLocation).setType(Material.AIR);
            if (main.isEnabled()) SchedulerUtil.runAtLocationSafe(main, beaconLocation, breakBeacon); else breakBeacon.run();

            // Remove the beacon
            resurrectionTime.remove(uuid);

            // Nil the hologram and remove beacon from the quick beacon map
            main.getHoloHandler().removeHologram(main, uuid);
            quickBeaconLocMap.remove(beaconLocation);

            // Remove and cancel event
            MyScheduledTask task = resurrectionTask.remove(uuid);
            if (task != null) task.cancel();
        }
    }

    public void addToBanTask(UUID uuid) {
        MyScheduledTask[] task = new MyScheduledTask[1];
        task[0] = LifestealCore.getScheduler().runTaskTimerAsynchronously(() -> {
            // Decrement whatever the bantime is.
            int currentBantime = main.getAPI().getPlayerBantime(uuid);
            main.getAPI().setPlayerBantime(uuid, currentBantime - 1);

            // Detect when time hits 0, if so, stop the task.
            if (main.getAPI().getPlayerBantime(uuid) <= 0) {
                main.getAPI().setPlayerEliminated(uuid, false, false); // Un-eliminate the player.
                banTask.remove(uuid);
                task[0].cancel();
            }
        }, 20L, 20L);
        banTask.put(uuid, task[0]);
    }

    public void resumeBanTimes() {
        Iterator<Map.Entry<UUID, LifestealPlayerProfile>> playerHeartsIterator =
                main.getNHandler().getCacheHandler().getPlayerHeartsDB().entrySet().iterator();
        Map.Entry<UUID, LifestealPlayerProfile> entry;
        while (playerHeartsIterator.hasNext()) {
            entry = playerHeartsIterator.next();
            if (entry.getValue().getBanTime() != 0 && entry.getValue().getEliminated()) {
                addToBanTask(entry.getKey());
            } else {
                entry.getValue().setEliminated(false);
                entry.getValue().setBanTime(0);
            }
        }
    }

    public void addToHeartCooldown(UUID uuid) {
        MyScheduledTask[] task = new MyScheduledTask[1];
        task[0] = LifestealCore.getScheduler().runTaskTimerAsynchronously(() -> {
            // Decrement whatever the cooldown is.
            heartCooldownTime.put(uuid, heartCooldownTime.get(uuid) - 1);

            // Detect when time hits 0, if so, stop the task.
            if (heartCooldownTime.get(uuid) == 0) {
                heartCooldownTime.remove(uuid);
                heartCooldownTask.remove(uuid);
                task[0].cancel();
            }
        }, 20L, 20L);
        heartCooldownTask.put(uuid, task[0]);
    }

    public void addToPlayerReviveCommandCooldown(UUID uuid) {
        MyScheduledTask[] task = new MyScheduledTask[1];
        task[0] = LifestealCore.getScheduler().runTaskTimerAsynchronously(() -> {
            // Decrement whatever the cooldown is.
            playerCommandReviveTime.put(uuid, playerCommandReviveTime.get(uuid) - 1);

            // Detect when time hits 0, if so, stop the task.
            if (playerCommandReviveTime.get(uuid) == 0) {
                playerCommandReviveTime.remove(uuid);
                playerCommandReviveTask.remove(uuid);
                task[0].cancel();
            }
        }, 20L, 20L);
        playerCommandReviveTask.put(uuid, task[0]);
    }

    public void addToEffectHeartCooldown(String str) {
        MyScheduledTask[] task = new MyScheduledTask[1];
        task[0] = LifestealCore.getScheduler().runTaskTimerAsynchronously(() -> {
            // Decrement whatever the cooldown is.
            effectHeartCooldownTime.put(str, effectHeartCooldownTime.get(str) - 1);

            // Detect when time hits 0, if so, stop the task.
            if (effectHeartCooldownTime.get(str) == 0) {
                effectHeartCooldownTime.remove(str);
                effectHeartCooldownTask.remove(str);
                task[0].cancel();
            }
        }, 20L, 20L);
        effectHeartCooldownTask.put(str, task[0]);
    }

    public void addToBeaconCooldown(UUID uuid) {
        MyScheduledTask[] task = new MyScheduledTask[1];
        task[0] = LifestealCore.getScheduler().runTaskTimerAsynchronously(() -> {
            // Decrement whatever the cooldown is.
            beaconCooldownTime.put(uuid, beaconCooldownTime.get(uuid) - 1);

            // Detect when time hits 0, if so, stop the task.
            if (beaconCooldownTime.get(uuid) == 0) {
                beaconCooldownTime.remove(uuid);
                beaconCooldownTask.remove(uuid);
                task[0].cancel();
            }
        }, 20L, 20L);
        beaconCooldownTask.put(uuid, task[0]);
    }

    public void startResurrectionProcess(UUID uuid) {
        MyScheduledTask[] task = new MyScheduledTask[1];

        task[0] = LifestealCore.getScheduler().runTaskTimerAsynchronously(() -> {
            // Handles beacon resurrection process.

            // Constantly get data from map
            ResurrectionData data = resurrectionTime.get(uuid);

            // Decrement whatever the time is.
            data.setTime(data.getTime() - 1);

            // Update hologram
            main.getHoloHandler().updateHologram(main, uuid, data.getBeacon(), data.getDeadPlayerName(),
                    main.getNUtils().convertSecondsToFormattedString(data.getTime()), Integer.toString(data.getDurability()));

            // Beacon has been broken once its durability runs out
            if (data.getDurability() <= 0) {
                // Turn the placed beacon block into air.
                SchedulerUtil.runAtLocationSafe(main, data.getBeaconLocation(), () ->
                        data.getBeaconLocation().getBlock().setType(Material.AIR));

                // Nil the hologram
                main.getHoloHandler().removeHologram(main, uuid);

                // Handle message feedback.
                if (Bukkit.getPlayer(uuid) != null) {
                    Player to = Bukkit.getPlayer(uuid);
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, to, "EVENT_BEACON_BREAK_BROKEN",
                            data.getLastPlayerNameToBreakBeacon());
                    // Handle Sounds
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, to, "EVENT_BEACON_BREAK_BROKEN");
                }


                for (Player online : Bukkit.getOnlinePlayers()) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, online, "EVENT_BEACON_BREAK_BROADCAST",
                            data.getDeadPlayerName(), data.getLastPlayerNameToBreakBeacon());
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, online, "EVENT_BEACON_BREAK_BROADCAST");
                }

                // Remove beacon from the tasks
                resurrectionTime.remove(uuid);
                resurrectionTask.remove(uuid);

                // Remove beacon from the quick beacon map
                quickBeaconLocMap.remove(data.getBeaconLocation());

                // We're done.
                task[0].cancel();
                return; // mended: a broken beacon no longer goes on to revive in the same tick
            }

            // Spawn visuals
            if (Bukkit.getPlayer(uuid) != null) {
                Bukkit.getPlayer(uuid).spawnParticle(Particle.valueOf(data.getBeacon().getEffect_DuringResurrection()),
                        data.getParticleLocation(), data.getBeacon().getEffectAmount_DuringResurretion(), 0, 0, 0, 0.1);
            }

            // Detect when time hits 0, if so, stop the task.
            if (data.getTime() == 0) {
                // Spawn finish visuals
                if (Bukkit.getPlayer(uuid) != null) {
                    Bukkit.getPlayer(uuid).spawnParticle(Particle.valueOf(data.getBeacon().getEffect_OnFinish()),
                            data.getParticleLocation(), data.getBeacon().getEffectAmount_OnFinish(), 0, 0, 0, 0.1);
                }

                if (!data.getSilent()) {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, online, "EVENT_CONSUME_BEACON_BROADCAST_REVIVE",
                                data.getDeadPlayerName());
                        // Handle Sounds
                        main.getNHandler().getSoundFeedbackHandler().playSound(main, online, "EVENT_CONSUME_BEACON_BROADCAST_REVIVE");
                    }
                }

                main.getAPI().setPlayerEliminated(data.getDeadPlayer(), false, data.getSilent()); // Un-eliminate the player.

                // Super beacon break.
                SchedulerUtil.runAtLocationSafe(main, data.getBeaconLocation(),
                        () -> data.getBeaconLocation().getBlock().setType(Material.AIR));

                // Nil the hologram
                main.getHoloHandler().removeHologram(main, uuid);

                // Remove the beacon
                resurrectionTime.remove(uuid);

                // Remove event
                resurrectionTask.remove(uuid);

                // Remove beacon from the quick beacon map
                quickBeaconLocMap.remove(data.getBeaconLocation());

                // Player revived
                main.getAPI().setPlayerBantime(data.getDeadPlayer(), 0); // mended: the revived player's ban, not the consumer's

                // Cancel event
                task[0].cancel();
            }
        }, 20L, 20L);

        resurrectionTask.put(uuid, task[0]);
    }

    /*
        Getters
    */

    public ConcurrentHashMap<UUID, MyScheduledTask> getBanTask() {
        return banTask;
    }

    public ConcurrentHashMap<UUID, Integer> getPlayerCommandReviveTime() {
        return playerCommandReviveTime;
    }

    public ConcurrentHashMap<UUID, MyScheduledTask> getPlayerCommandReviveTask() {
        return playerCommandReviveTask;
    }

    public ConcurrentHashMap<UUID, Integer> getHeartCooldownTime() {
        return heartCooldownTime;
    }

    public ConcurrentHashMap<UUID, MyScheduledTask> getHeartCooldownTask() {
        return heartCooldownTask;
    }

    public ConcurrentHashMap<String, Integer> getEffectHeartCooldownTime() {
        return effectHeartCooldownTime;
    }

    public ConcurrentHashMap<String, MyScheduledTask> getEffectHeartCooldownTask() {
        return effectHeartCooldownTask;
    }

    public ConcurrentHashMap<UUID, Integer> getBeaconCooldownTime() {
        return beaconCooldownTime;
    }

    public ConcurrentHashMap<UUID, MyScheduledTask> getBeaconCooldownTask() {
        return beaconCooldownTask;
    }

    public ConcurrentHashMap<UUID, ResurrectionData> getResurrectionTime() {
        return resurrectionTime;
    }

    public ConcurrentHashMap<UUID, MyScheduledTask> getResurrectionTask() {
        return resurrectionTask;
    }

    public ConcurrentHashMap<Location, UUID> getQuickBeaconLocMap() {
        return quickBeaconLocMap;
    }
}
