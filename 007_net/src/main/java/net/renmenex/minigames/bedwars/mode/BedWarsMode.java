/*
 * Abstract base for a Bed Wars game mode: lifecycle hooks for enabling, disabling and game start,
 * plus factories for listeners, generator handler and upgrade pricing.
 */
package net.renmenex.minigames.bedwars.mode;

import java.util.Set;

import net.renmenex.minigames.bedwars.generator.GeneratorHandler;
import net.renmenex.minigames.bedwars.upgrades.UpgradeHandler;

import org.bukkit.event.Listener;

public abstract class BedWarsMode {

    public abstract void onModeEnable();

    public abstract void onModeDisable();

    public abstract void onGameStart();

    /**
     * Implementations return the set of listeners to register; an empty set adds none.
     */
    public abstract Set<Listener> registerEvents();

    public abstract GeneratorHandler getGeneratorHandler();

    public abstract UpgradeHandler getUpgradeHandler();
}
