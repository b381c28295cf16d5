/*
 * Describes a Bed Wars player built on the shared in-game, cosmetic, mission, stats, talent and
 * rejoin user types. It covers worn leggings and boots, armor tier, team, kill and bed counts,
 * quick-buy slots and owned tools. Quick-buy data maps a mode key, "op" or "normal", to a slot-id
 * map of item pairs. The defaults pick that key from whether the running plugin mode is an OPMode.
 * Tool checks compare shop item ids against the tool stored for each tool type.
 */
package net.renmenex.minigames.bedwars.core.users;

import java.util.HashMap;
import java.util.Map;

import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.gson.QuickBuyItemPair;
import net.syneren.minigames.bedwars.core.shop.pika.normal.PikaToolType;
import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;
import net.fenvolix.minigames.api.stats.StatsUser;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.talent.TalentUser;
import net.fenvolix.minigames.core.missions.MissionUser;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.users.game.RejoinUser;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.handler.rejoin.RejoinInfo;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.renmenex.minigames.bedwars.shop.item.ArmorTier;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.inventory.ItemStack;

public interface BedUser extends IngameUser, IngameCosmeticUser, MissionUser, StatsUser, TalentUser, RejoinUser {

    ItemStack getGameLeggings();

    void setGameLeggings(final ItemStack gameLeggings);

    ItemStack getGameBoots();

    void setGameBoots(final ItemStack gameBoots);

    ArmorTier getArmorTier();

    void setArmorTier(ArmorTier armorTier);

    void addFinalKills(final int kills);

    /**
     * thisGame chooses between the count for the current game and the stored total; the
     * implementation reads the FINAL_KILLS session stat or its total value.
     */
    int getFinalKills(final boolean thisGame);

    default int getTotalKills() {
        return getTotalStatValue(Stats.KILLS);
    }

    int getDestroyedBeds(final boolean thisGame);

    void addDestroyedBeds();

    @Override BedWarsTeam getTeam();

    void setTeam(final BedWarsTeam team);

    Map<String, Map<Integer, QuickBuyItemPair>> getQuickBuy();

    void setQuickBuy(final Map<String, Map<Integer, QuickBuyItemPair>> quickBuy);

    /**
     * Returns the slot map for the current mode key, or null when no quick-buy data is set or
     * nothing is stored under that key.
     */
    default Map<Integer, QuickBuyItemPair> getQuickBuyShop() {
        String mode = BedWarsPlugin.getInstance().getMode() instanceof OPMode ? "op" : "normal";
        if(getQuickBuy() == null) return null;
        return getQuickBuy().get(mode);
    }

    /**
     * Creates the inner map for the current mode key on first use, then stores the pair under the
     * slot id, replacing any pair already in that slot; the outer quick-buy map has to be set
     * beforehand.
     */
    default void addQuickShop(int id, final QuickBuyItemPair pair) {
        String mode = BedWarsPlugin.getInstance().getMode() instanceof OPMode ? "op" : "normal";
        getQuickBuy().computeIfAbsent(mode, k -> new HashMap<>()).put(id, pair);
    }

    /**
     * Writes the same pair into the same slot for both mode keys, creating either inner map when
     * absent.
     */
    default void addQuickShopBoth(int id, final QuickBuyItemPair pair) {
        getQuickBuy().computeIfAbsent("op", k -> new HashMap<>()).put(id, pair);
        getQuickBuy().computeIfAbsent("normal", k -> new HashMap<>()).put(id, pair);
    }

    Map<PikaToolType, ShopItem> getTools();
    
    void setTools(final Map<PikaToolType, ShopItem> tools);

    default boolean hasTool(final PikaToolType toolType) {
        return getTools().containsKey(toolType);
    }

    /**
     * Tool ids are compared by order: the player counts as having the item when its id is at or
     * below the stored tool's id. With a stored id of 3, an item of id 2 gives true and an item of
     * id 4 gives false.
     */
    default boolean hasTool(final PikaToolType toolType, final ShopItem item) {
        if(!hasTool(toolType)) return false;
        return item.getId() <= (getItemIdForCurrent(toolType));
    }
    
    /**
     * Returns -1 when no tool of this type is stored; respawn and rejoin treat -1 as nothing to
     * give.
     */
    default int getItemIdForCurrent(final PikaToolType toolType) {
        if(!hasTool(toolType)) return -1;

        return getTools().get(toolType).getId();
    }

    void setGameScoreboard();

    void startRespawning();

    void copyFromRejoin(RejoinInfo info);

    default int getTotalFinalKills() {
        return getTotalStatValue(Stats.FINAL_KILLS);
    }

    default int getTotalBedDestroys() {
        return getTotalStatValue(Stats.BED_DESTROYED);
    }
}
