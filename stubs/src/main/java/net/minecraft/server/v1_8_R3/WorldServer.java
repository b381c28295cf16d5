// Stand-in for the 1.8 server's world (v1_8_R3): block actions (a chest's lid opening or closing) sent to the players
// of the world; the stand-in keeps the last action per block (getBlockAction).
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class WorldServer {
    private final org.bukkit.World world;
    private final Map<BlockPosition, int[]> actions = new HashMap<>();

    public WorldServer(org.bukkit.World world) {
        this.world = world;
    }

    public org.bukkit.World getWorld() { return world; }

    /** An entity the server made comes into the world (its Bukkit entity is in the Bukkit world). */
    public boolean addEntity(Entity entity) {
        org.bukkit.entity.Entity added = entity.getBukkitEntity();
        world.addEntity(added);
        org.bukkit.Location at = added.getLocation();
        org.bukkit.Bukkit.getServer().print("[world " + world.getName() + "] " + added.getName() + " #" + added.getEntityId() + " added at "
                + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ());
        return true;
    }

    /** A chest's action 1 with data 1 opens its lid, with data 0 closes it. */
    public synchronized void playBlockAction(BlockPosition position, Block block, int action, int data) {
        actions.put(position, new int[] {action, data});
    }

    public synchronized int[] getBlockAction(BlockPosition position) { return actions.get(position); }
}
