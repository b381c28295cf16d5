// Stand-in for the 1.8 server's player (v1_8_R3): its connection.
package net.minecraft.server.v1_8_R3;

public class EntityPlayer extends EntityLiving {
    public PlayerConnection playerConnection = new PlayerConnection(this);
    public int ping;

    public EntityPlayer(org.bukkit.entity.Player player) {
        super(player);
    }
}
