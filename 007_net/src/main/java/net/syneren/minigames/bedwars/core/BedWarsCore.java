/*
 * Picks the shop type for a BedWars server once at startup and serves its default quick-buy items
 * afterwards. init stores the choice in a static field that getDefaultQuickbuy reads, so init has
 * to run first. It also registers the stats listener when a team manager exists.
 */
package net.syneren.minigames.bedwars.core;

import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.syneren.minigames.bedwars.core.listeners.CommonStatsListener;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.ShopType;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;

public class BedWarsCore {

    private static ShopType shopType;

    public static void init() {
        // Other game types return at once, leaving shopType unset and registering nothing.
        if (MinigameCore.getGameType() != GameType.BEDWARS)
            return;

        if (MinigameCore.getServerType() == ServerType.FENVOLIX) {
            // A server type string equal to bedwars-monsters, ignoring case, selects the monsters
            // shop; any other string selects the normal one.
            String mode = API.getPandaAPI().getMe().getServerType();
            if ("bedwars-monsters".equalsIgnoreCase(mode))
                shopType = ShopType.FENVOLIX_MONSTERS;
            else
                shopType = ShopType.FENVOLIX_NORMAL;
        } else if (MinigameCore.getServerType() == ServerType.PIKA) {
            // the OP mode has its own shop (PIKA_OP), chosen by no line before
            shopType = BedWarsPlugin.getInstance() != null && BedWarsPlugin.getInstance().getMode() instanceof OPMode ? ShopType.PIKA_OP : ShopType.PIKA_NORMAL;
        }

        if (MinigameCore.getTeamManager() != null) {
            MinigameCore.getInstance().registerListener(new CommonStatsListener());
        }

        // Runs after the listener registration, on whichever shop type was picked above.
        shopType.initialize();
    }

    public static ShopItem[] getDefaultQuickbuy() {
        return shopType.getDefaultQuickBuy();
    }

    public void cleanup() {

    }

}
