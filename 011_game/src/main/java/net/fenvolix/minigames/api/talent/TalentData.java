package net.fenvolix.minigames.api.talent;

/**
 * A talent a user owns: its level and whether the user turned it on.
 */
public class TalentData {

    private int level;
    private boolean active;

    public TalentData(int level, boolean active) {
        this.level = level;
        this.active = active;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
