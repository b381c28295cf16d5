/*
 * Describes a SkyWars player by combining the in-game, cosmetic, mission, talent, box, kit and
 * stats user types, and adds fall state, SkyWars team membership and a vote cooldown. Its default
 * methods derive values from these: the game box comes from the team, the starting items from the
 * kit selector state and active kit, total kills from stats, and vote permission from the
 * next-vote timestamp.
 */
package net.renmenex.minigames.skywars.core.users;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.box.BoxUser;
import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.api.kit.Kit;
import net.fenvolix.minigames.api.kit.KitUser;
import net.fenvolix.minigames.api.stats.StatsUser;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.talent.TalentUser;
import net.fenvolix.minigames.core.items.kit.skywars.SkyWarsKit;
import net.fenvolix.minigames.core.missions.MissionUser;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.renmenex.minigames.skywars.game.items.GameItems;
import net.renmenex.minigames.skywars.team.game.GameBox;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public interface SkyUser extends IngameUser, IngameCosmeticUser, MissionUser, TalentUser, BoxUser, KitUser, StatsUser {

    boolean isFallen();

    void setFallen(boolean fallen);

    void quitTeam();

    @Override
    SkyWarsTeam getTeam();

    void setTeam(SkyWarsTeam team);

    /**
     * Returns null when the player has no team. Otherwise it returns the team's box.
     */
    default GameBox getGameBox() {
        if (getTeam() == null)
            return null;
        return getTeam().getGameBox();
    }

    default void giveKit() {
        // With the kit selector disabled, every player gets the same three stone tools and no kit
        // is looked up.
        if (!GameItems.KIT_SELECTOR.isEnabled()) {
            giveItem(new ItemStack(Material.STONE_SWORD));
            giveItem(new ItemStack(Material.STONE_PICKAXE));
            giveItem(new ItemStack(Material.STONE_AXE));
            return;
        }

        // The active kit is chosen per mode, so the current core mode selects which entry applies.
        Mode mode = API.getCoreAPI().getMode();

        Kit activeKit = getActiveKit().get(mode);

        // A missing kit (null) or a kit of another type gives nothing.
        if (!(activeKit instanceof SkyWarsKit)) return;
        SkyWarsKit kit = (SkyWarsKit) activeKit;

        int level = getKitLevel(activeKit, mode);

        // Kit level 0 or below gives nothing. Otherwise the kit's items for that level go into the
        // player's saved kit slots.
        if (level > 0)
            kit.getKitItemsData().giveKit(this, level, getKitItemSlots(kit, mode));
    }

    default int getTotalKills() {
        return getTotalStatValue(Stats.KILLS);
    }

    void onTeamJoin();


    long getNextVote();

    void setNextVote(long nextVote);

    /**
     * A next-vote value of 0 means no cooldown was set. Any other value is compared as epoch
     * milliseconds against the current time.
     */
    default boolean canVote() {

        if (getNextVote() == 0)
            return true;

        return System.currentTimeMillis() >= getNextVote();
    }
}
