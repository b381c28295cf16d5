// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): the player-list entry of a player sent to a client (action a:
// add the player with its profile).
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.EntityPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    private final a action;
    private final String name;
    private final java.util.UUID id;
    private final boolean skin;

    public ClientboundPlayerInfoUpdatePacket(a action, EntityPlayer player) {
        this.action = action;
        this.name = player.fM().getName();
        this.id = player.fM().getId();
        this.skin = !player.fM().getProperties().get("textures").isEmpty();
    }

    @Override
    public String toString() { return "player info " + action + ": " + name + " " + id + (skin ? " with skin" : ""); }

    public enum a {
        a;

        @Override
        public String toString() { return "add"; }
    }
}
