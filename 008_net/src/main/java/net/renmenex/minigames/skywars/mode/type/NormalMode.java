/*
 * Sets up the standard SkyWars mode when it is enabled. It installs a game event manager holding,
 * in order, a refill, a player tracker, a second refill, a border shrink and the game end. It sets
 * the play-again command and binds each chest type to its normal-mode filler. Disabling the mode
 * and starting the game do nothing, and the mode returns no listeners of its own.
 */
package net.renmenex.minigames.skywars.mode.type;

import java.util.HashSet;
import java.util.Set;

import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.renmenex.minigames.skywars.events.EventBorderShrink;
import net.renmenex.minigames.skywars.events.EventGameEnd;
import net.renmenex.minigames.skywars.events.EventPlayerTracker;
import net.renmenex.minigames.skywars.events.EventRefill;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.type.normal.ArmorGameChest;
import net.renmenex.minigames.skywars.game.chests.type.normal.ChestFillIsland;
import net.renmenex.minigames.skywars.game.chests.type.normal.ChestMidIslandFilled;
import net.renmenex.minigames.skywars.game.chests.type.normal.ChestMidlIsland;
import net.renmenex.minigames.skywars.game.chests.type.normal.ChestNormalIsland;
import net.renmenex.minigames.skywars.game.chests.type.normal.ChestNormalIslandFilled;
import net.renmenex.minigames.skywars.game.chests.type.normal.ChestWeapons;
import net.renmenex.minigames.skywars.mode.SkyWarsMode;

import org.bukkit.event.Listener;

public class NormalMode extends SkyWarsMode {

    @Override
    public void onModeEnable() {
        final GameEventManager eventManager = new GameEventManager(10,
                new EventRefill(),
                new EventPlayerTracker(),
                new EventRefill(),
                new EventBorderShrink(),
                new EventGameEnd()
        );

        MinigameCore.getGameEngine().setGameEventManager(eventManager);
        // The suffix follows the team type: GType.SOLO gives "/skywars-normal-solo" and every
        // other team type gives "/skywars-normal-team".
        MinigameCore.getGameEngine().setPlayAgainCommand("/skywars-normal-" + (MinigameCore.getTeamManager().getTeamType() == GType.SOLO ? "solo" : "team"));

        // RumbleMode sets these same shared ChestType constants, so the mode enabled last decides
        // which filler each chest type uses.
        ChestType.ARMOR.setGameChest(new ArmorGameChest());
        ChestType.WEAPONS.setGameChest(new ChestWeapons());
        ChestType.FILL_UP.setGameChest(new ChestFillIsland());
        ChestType.MID.setGameChest(new ChestMidlIsland());
        ChestType.MID_FILL.setGameChest(new ChestMidIslandFilled());
        ChestType.ISLAND_FILL.setGameChest(new ChestNormalIslandFilled());
        ChestType.DEFAULT.setGameChest(new ChestNormalIsland());

    }

    @Override
    public void onModeDisable() {
    }

    @Override
    public void onGameStart() {
    }

    /*
     * Registers events for the events manager.
     */
    @Override
    public Set<Listener> registerEvents() {
        // A fresh empty set, so enabling this mode registers no extra listeners through the events
        // manager.
        return new HashSet<>();
    }

}
