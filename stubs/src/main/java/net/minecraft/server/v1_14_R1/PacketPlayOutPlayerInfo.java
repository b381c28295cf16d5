// Stand-in for the 1.14.4 server internals (v1_14_R1, Spigot names): the player-list entries of players sent to a client (add them with their profiles, or remove them).
package net.minecraft.server.v1_14_R1;

import java.util.ArrayList;
import java.util.List;

public class PacketPlayOutPlayerInfo implements Packet<Object> {
    private final EnumPlayerInfoAction action;
    private final List<String> entries = new ArrayList<>();

    public PacketPlayOutPlayerInfo(EnumPlayerInfoAction action, EntityPlayer... players) {
        this.action = action;
        for (EntityPlayer player : players) {
            entries.add(action == EnumPlayerInfoAction.ADD_PLAYER ? player.getProfile().getName() + " " + player.getProfile().getId()
                    + (player.getProfile().getProperties().get("textures").isEmpty() ? "" : " with skin") : player.getProfile().getId().toString());
        }
    }

    @Override
    public String toString() {
        return "player info " + (action == EnumPlayerInfoAction.ADD_PLAYER ? "add: " + String.join(", ", entries) : "remove: " + entries);
    }

    public enum EnumPlayerInfoAction { ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER }
}
