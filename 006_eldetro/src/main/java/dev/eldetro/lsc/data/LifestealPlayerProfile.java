package dev.eldetro.lsc.data;

/*
 * One player's saved data, as kept in data/userdata.json (Gson) or the player_profiles table.
 */

public class LifestealPlayerProfile {

    private String UUID;
    private int hearts;
    private int maxHearts;
    private int banTime;
    private Boolean eliminated;
    private Boolean joinedAfterBan;
    private Double healthOnLeave;
    private String IP;
    private String respawnAtBeaconLocation;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public int getHearts() {
        return hearts;
    }

    public void setHearts(int hearts) {
        this.hearts = hearts;
    }

    public int getMaxHearts() {
        return maxHearts;
    }

    public void setMaxHearts(int maxHearts) {
        this.maxHearts = maxHearts;
    }

    public int getBanTime() {
        return banTime;
    }

    public void setBanTime(int banTime) {
        this.banTime = banTime;
    }

    public Boolean getEliminated() {
        return eliminated;
    }

    public void setEliminated(Boolean eliminated) {
        this.eliminated = eliminated;
    }

    public Boolean getJoinedAfterBan() {
        return joinedAfterBan;
    }

    public void setJoinedAfterBan(Boolean joinedAfterBan) {
        this.joinedAfterBan = joinedAfterBan;
    }

    public Double getHealthOnLeave() {
        return healthOnLeave;
    }

    public void setHealthOnLeave(Double healthOnLeave) {
        this.healthOnLeave = healthOnLeave;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getRespawnAtBeaconLocation() {
        return respawnAtBeaconLocation;
    }

    public void setRespawnAtBeaconLocation(String respawnAtBeaconLocation) {
        this.respawnAtBeaconLocation = respawnAtBeaconLocation;
    }
}
