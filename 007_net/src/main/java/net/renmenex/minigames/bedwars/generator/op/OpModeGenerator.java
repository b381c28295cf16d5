/*
 * Sets the mid generator's display name and block when loaded, and supplies a spawn interval in
 * ticks for each currency at generator levels 1 to 4. Levels outside 1 to 4, and currencies
 * without their own case, fall back to 100 ticks. shouldDropEmerald allows emerald drops from
 * level 3 upward, once enough ticks have built up.
 */
package net.renmenex.minigames.bedwars.generator.op;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.renmenex.minigames.bedwars.generator.GeneratorHandler;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

import org.bukkit.Material;

public class OpModeGenerator implements GeneratorHandler {
    @Override
    public void onLoad() {
        // onLoad changes the shared GeneratorType.MID, so the new name and block apply wherever
        // MID is read afterwards.
        GeneratorType.MID.setItemName("Star Generator");
        GeneratorType.MID.setBlock(Material.ENDER_STONE);
    }

    @Override
    public int getTicks(Currency type, int level) {
        // Level picks the table first and the currency picks the value. For example, level 2 with
        // MID gives 40 ticks, and level 1 with MAIN_2 gives 100.
        switch (level) {
            case 1:
                switch (type) {
                    case MAIN_1:
                        return 20;
                    case MAIN_2:
                        return 100;
                    case UPGRADES:
                        return 25;
                    case MID:
                        return 45;
                    default:
                        return 100;
                }
            case 2:
                switch (type) {
                    case MAIN_1:
                        return 25;
                    case MAIN_2:
                        return 90;
                    case UPGRADES:
                        return 20;
                    case MID:
                        return 40;
                    default:
                        return 100;
                }
            case 3:
                switch (type) {
                    case MAIN_1:
                        return 50;
                    case MAIN_2:
                        return 170;
                    case UPGRADES:
                        return 20;
                    case MID:
                        return 30;
                    default:
                        return 100;
                }
            case 4:
                switch (type) {
                    case MAIN_1:
                        return 15;
                    case MAIN_2:
                        return 60;
                    case UPGRADES:
                        return 20;
                    case MID:
                        return 30;
                    default:
                        return 100;
                }
            // A level such as 0 or 5 breaks out of the switch and gets the 100-tick default below.
            default:
                break;
        }
        return 100;
    }

    @Override
    public boolean shouldDropEmerald(int level, int ticks) {
        if (level < 3)
            return false;

        // Level 3 needs at least 400 ticks and level 4 or above needs 300. So at level 3 with 350
        // ticks this is false, while at level 4 with 350 ticks it is true.
        return ticks >= (level == 3 ? 400 : 300);
    }
}
