/*
 * Mode with no lifecycle work and no extra listeners, using the normal generator and each upgrade
 * type's own pricing.
 */
package net.renmenex.minigames.bedwars.mode.type;

import java.util.HashSet;
import java.util.Set;

import net.renmenex.minigames.bedwars.generator.GeneratorHandler;
import net.renmenex.minigames.bedwars.generator.normal.NormalModeGenerator;
import net.renmenex.minigames.bedwars.mode.BedWarsMode;
import net.renmenex.minigames.bedwars.upgrades.UpgradeHandler;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import org.bukkit.event.Listener;

public class NormalMode extends BedWarsMode {

    @Override
    public void onModeEnable() {

    }

    @Override
    public void onModeDisable() {

    }

    @Override
    public void onGameStart() {

    }

    @Override
    public Set<Listener> registerEvents() {
        // A new empty set on every call, so callers register no listeners for this mode.
        return new HashSet<>();
    }

    @Override
    public GeneratorHandler getGeneratorHandler() {
        // Builds a fresh generator handler on each call instead of reusing one.
        return new NormalModeGenerator();
    }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        // The method reference binds the handler's first argument as the receiver, so a (type,
        // level) request becomes type.getPrice(level).
        return UpgradeType::getPrice;
    }
}
