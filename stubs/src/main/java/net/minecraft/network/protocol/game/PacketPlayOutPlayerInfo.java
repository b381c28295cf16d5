// Stand-in for the server internals of 1.17 to 1.19.2 (Spigot names): the player-list entries of players sent to a client (action
// a: add the players with their profiles, e: remove them).
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.EntityPlayer;

public class PacketPlayOutPlayerInfo implements Packet<Object> {
    private final EnumPlayerInfoAction action;
    private final List<String> entries = new ArrayList<>();

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        for (EntityPlayer player : players) {
            entries.add(action == EnumPlayerInfoAction.a ? player.fM().getName() + " " + player.fM().getId()
                    + (player.fM().getProperties().get("textures").isEmpty() ? "" : " with skin") : player.fM().getId().toString());
        }
    }

    @Override
    public String toString() {
        return "player info " + (action == EnumPlayerInfoAction.a ? "add: " + String.join(", ", entries) : "remove: " + entries);
    }

    public enum EnumPlayerInfoAction { a, b, c, d, e }
}
