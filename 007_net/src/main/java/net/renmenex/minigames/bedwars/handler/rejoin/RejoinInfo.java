/*
 * Snapshot of a player taken when they quit: their user, ender chest contents, tools and the
 * creation time in milliseconds. It stays valid for 300 seconds from that time. For example, an
 * entry made at t = 1,000,000 ms is still valid at t = 1,300,000 ms and invalid one millisecond
 * later.
 */
package net.renmenex.minigames.bedwars.handler.rejoin;

import java.util.Map;

import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.pika.normal.PikaToolType;
import net.renmenex.minigames.bedwars.core.users.BedUser;

import org.bukkit.inventory.ItemStack;

public class RejoinInfo {

    private final BedUser user;
    private final ItemStack[] enderchest;
    private final Map<PikaToolType, ShopItem> tools;
    private final long time;

    public boolean isValid() {
        // The 300 s window is fixed here and does not read RejoinUtils.REJOIN_DURATION.
        return System.currentTimeMillis() <= time + (300L * 1000L);
    }

    public RejoinInfo(BedUser user, ItemStack[] enderchest, Map<PikaToolType, ShopItem> tools) {
        // The time is taken at construction, so validity counts from the moment onQuit builds the
        // entry.
        this.time = System.currentTimeMillis();
        this.user = user;
        this.enderchest = enderchest;
        this.tools = tools;
    }

    public BedUser getUser() {
        return user;
    }

    public ItemStack[] getEnderchest() {
        return enderchest;
    }

    public Map<PikaToolType, ShopItem> getTools() {
        return tools;
    }

    public long getTime() {
        return time;
    }
}
