package dev.eldetro.lsc.data;

/*
 * settings.bans.bantimes.<name>: players with the permission are banned for these seconds.
 */

public class BanTimeProfile {

    private String requiredPermission;
    private int seconds;

    public String getRequiredPermission() {
        return requiredPermission;
    }

    public void setRequiredPermission(String requiredPermission) {
        this.requiredPermission = requiredPermission;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
