/*
 * Mode with altered currencies, two disabled upgrades and its own price table scaled by team size.
 * Enabling it reconfigures shared enum constants that other code reads. Prices come from a lambda
 * built by getUpgradeHandler, which captures one team size at build time.
 */
package net.renmenex.minigames.bedwars.mode.type;

import java.util.HashSet;
import java.util.Set;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.core.MinigameCore;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.generator.GeneratorHandler;
import net.renmenex.minigames.bedwars.generator.op.OpModeGenerator;
import net.renmenex.minigames.bedwars.mode.BedWarsMode;
import net.renmenex.minigames.bedwars.upgrades.UpgradeHandler;
import net.renmenex.minigames.bedwars.upgrades.UpgradePrice;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.Listener;

public class OPMode extends BedWarsMode {

    @Override
    public void onModeEnable() {
        // Both upgrades are switched off on the shared enum constants, so the change holds for any
        // code reading them, not just this mode.
        UpgradeType.SHARPENED_SWORDS.setEnabled(false);
        UpgradeType.REINFORCED_ARMOR.setEnabled(false);

        // Each currency is renamed, recoloured and given a new item, so the shop shows gold,
        // emerald and nether star in their place.
        Currency.MAIN_1.setName("Golden Ingot");
        Currency.MAIN_1.setColor(ChatColor.YELLOW);
        Currency.MAIN_1.setMaterial(Material.GOLD_INGOT);

        Currency.MAIN_2.setName("Emerald");
        Currency.MAIN_2.setColor(ChatColor.GREEN);
        Currency.MAIN_2.setMaterial(Material.EMERALD);

        Currency.MID.setMaterial(Material.NETHER_STAR);
        Currency.MID.setName("Star");
        Currency.MID.setColor(ChatColor.LIGHT_PURPLE);
    }

    @Override
    public void onModeDisable() {

    }

    @Override
    public void onGameStart() {

    }

    @Override
    public Set<Listener> registerEvents() {
        return new HashSet<>();
    }

    @Override
    public GeneratorHandler getGeneratorHandler() {
        return new OpModeGenerator();
    }

    @Override
    public UpgradeHandler getUpgradeHandler() {
        // Read once here and captured by the lambda, so the FORGE prices keep the team size from
        // when this handler was built.
        int teamSize = BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamSize();

        return (type, upgradeLevel) -> {
            switch (type) {
                case FORGE:
                    // Levels 2 to 4 have their own prices; any other level takes the default
                    // branch. With a team size of 2, level 3 costs 8; with 4 it costs 12. Each
                    // branch returns, so nothing falls through to the next case.
                    switch (upgradeLevel) {
                        default: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 4 : 6);
                        case 2: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 6 : 8);
                        case 3: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 8 : 12);
                        case 4: return new UpgradePrice(Currency.UPGRADES, teamSize <= 2 ? 12 : 15);
                    }
                case ITS_A_TRAP:
                    return new UpgradePrice(Currency.UPGRADES, 1);
                case HEAL:
                    // Unlike FORGE, HEAL and FATIGUE read the team size from the core team manager
                    // on each price request.
                    return new UpgradePrice(Currency.UPGRADES, MinigameCore.getTeamManager().getTeamSize() <= 2 ? 1 : 3);
                case FATIGUE:
                    return new UpgradePrice(Currency.UPGRADES, MinigameCore.getTeamManager().getTeamSize() <= 2 ? 2 : 5);
            }

            // Any upgrade type without a case here gets a price of Integer.MAX_VALUE.
            return new UpgradePrice(Currency.UPGRADES, Integer.MAX_VALUE);
        };
    }
}
