/*
 * After a world change, a player entering a listed override world gets a fixed max health of the
 * configured hearts times two, so 10 hearts becomes 20.0. In any other world the stored hearts are
 * re-applied through the API.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

public class WorldChange implements Listener {

    private LifestealCore main;
    public WorldChange(LifestealCore main) {
        this.main = main;
    }

    /**
     * When true, each branch also tells the player which path ran.
     */
    Boolean debug = false;

    @EventHandler
    public void onWorldChange(final PlayerChangedWorldEvent e) {
        Player p = e.getPlayer();
        UUID uuid = p.getUniqueId();
        String world = p.getWorld().getName();
        if(main.getNHandler().getCacheHandler().getOverrideWorlds().contains(world)) {
            p.setMaxHealth(main.getNHandler().getCacheHandler().getOverrideWorldsHearts() * 2);
            if(debug) {
                p.sendMessage("Contains world... executing #p.setMaxHealth");
            }
        } else {
            main.getAPI().setPlayerHearts(uuid, main.getAPI().getPlayerHearts(uuid));
            if(debug) {
                p.sendMessage("Does not contain world... executing API method");
            }
        }
    }
}
