/*
 * Game kinds, each with a display name, such as THEBRIDGE shown as TheBridge.
 */
package net.fenvolix.minigames.api.game;

public enum GameType {
    BEDWARS("BedWars"), SKYWARS("SkyWars"), THEBRIDGE("TheBridge"), MAIN_LOBBY("MainLobby"), VOTING("Voting");

    private final String name;

    GameType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
