/*
 * Mutable state for one resurrection beacon: countdown, current and starting durability, the dead
 * player, the last breaker and both names, block and particle locations, and the BeaconItem used.
 * With no constructor, fields keep Java defaults (0 or null) until their setters run.
 */
package dev.eldetro.lsc.tasks;

import dev.eldetro.lsc.items.BeaconItem;

import java.util.UUID;

import org.bukkit.Location;

public class ResurrectionData {
    // Holds where a resurrection beacon is and whom it is reviving.

    private int time;
    /**
     * LSCTaskHandler treats the beacon as broken once this is 0 or below.
     */
    private int durability;
    private int ogDurability;
    private UUID deadPlayer;
    private UUID lastPlayerToBreakBeacon;
    /**
     * Boxed, so it is null until setSilent runs; when true, LSCTaskHandler skips the revive
     * broadcast and passes the flag on when un-eliminating.
     */
    private Boolean silent;
    private Location beaconLocation;
    /**
     * Particles spawn here, apart from the beacon block location that gets set to air.
     */
    private Location particleLocation;
    private String deadPlayerName;
    /**
     * Named in the break message and broadcast once durability runs out.
     */
    private String lastPlayerNameToBreakBeacon;
    private BeaconItem beacon;

    // Getters

    public int getTime() {
        // LSCTaskHandler lowers this by one every 20 ticks and revives the player when it reaches
        // exactly 0; from 5 it revives on the fifth run.
        return time;
    }

    public int getDurability() {
        return durability;
    }

    public int getOgDurability() {
        return ogDurability;
    }


    // Setters

    public void setTime(int time) {
        this.time = time;
    }

    public void setDurability(int durability) {
        this.durability = durability;
    }

    public void setOgDurability(int ogDurability) {
        this.ogDurability = ogDurability;
    }

    public UUID getDeadPlayer() {
        return deadPlayer;
    }

    public UUID getLastPlayerToBreakBeacon() {
        return lastPlayerToBreakBeacon;
    }

    public void setDeadPlayer(UUID deadPlayer) {
        this.deadPlayer = deadPlayer;
    }

    public void setLastPlayerToBreakBeacon(UUID lastPlayerToBreakBeacon) {
        this.lastPlayerToBreakBeacon = lastPlayerToBreakBeacon;
    }

    public Boolean getSilent() {
        return silent;
    }

    public void setSilent(Boolean silent) {
        this.silent = silent;
    }

    public Location getBeaconLocation() {
        return beaconLocation;
    }

    public Location getParticleLocation() {
        return particleLocation;
    }

    public void setBeaconLocation(Location beaconLocation) {
        this.beaconLocation = beaconLocation;
    }

    public void setParticleLocation(Location particleLocation) {
        this.particleLocation = particleLocation;
    }

    public String getDeadPlayerName() {
        return deadPlayerName;
    }

    public String getLastPlayerNameToBreakBeacon() {
        return lastPlayerNameToBreakBeacon;
    }

    public void setDeadPlayerName(String deadPlayerName) {
        this.deadPlayerName = deadPlayerName;
    }

    public void setLastPlayerNameToBreakBeacon(String lastPlayerNameToBreakBeacon) {
        this.lastPlayerNameToBreakBeacon = lastPlayerNameToBreakBeacon;
    }

    public BeaconItem getBeacon() {
        return beacon;
    }

    public void setBeacon(BeaconItem beacon) {
        this.beacon = beacon;
    }
}
