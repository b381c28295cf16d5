/*
 * Mutable holder for one sound's settings (whether it plays, its name, volume and pitch), all
 * filled through setters after construction. enabled is a boxed Boolean and reads null until
 * setEnabled is called, while volume and pitch start at 0.
 */
package dev.eldetro.lsc.ndev.objects;

public class SoundObject {
    // Variables
    private Boolean enabled;
    private String name;
    private float volume, pitch;

    // Getters
    public Boolean getEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }

    // Setters
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }
}
