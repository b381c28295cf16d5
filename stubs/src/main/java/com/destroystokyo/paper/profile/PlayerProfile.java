// Stand-in for Paper's PlayerProfile: a player's id, name and textures (a head shows its skin).
package com.destroystokyo.paper.profile;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.profile.PlayerTextures;

public class PlayerProfile {
    private final UUID id;
    private String name;
    private PlayerTextures textures = new PlayerTextures();

    public PlayerProfile(UUID id, String name) {
        this.id = id;
        this.name = name;
    }

    public UUID getId() { return id; }

    public String getName() { return name; }

    public PlayerTextures getTextures() { return textures; }

    public void setTextures(PlayerTextures textures) { this.textures = textures == null ? new PlayerTextures() : textures; }

    /** Fills in the name from the players the server knows; true when the profile has one. */
    public boolean complete() {
        if (name == null && id != null) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(id);
            name = player == null ? null : player.getName();
        }
        return name != null;
    }
}
