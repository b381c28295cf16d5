package dev.eldetro.lsc.data;

/*
 * settings.hearts.heartLoss.permission.permSpecific.<name>: players with the permission lose these hearts on death.
 */

public class HeartLossProfile {

    private String requiredPermission;
    private int hearts;

    public String getRequiredPermission() {
        return requiredPermission;
    }

    public void setRequiredPermission(String requiredPermission) {
        this.requiredPermission = requiredPermission;
    }

    public int getHearts() {
        return hearts;
    }

    public void setHearts(int hearts) {
        this.hearts = hearts;
    }
}
