/*
 * Applies world and item rules for BedWars matches. Snow and ice cannot fade. All crafting is
 * blocked, and a set of utility inventories cannot be opened. Block right-clicks are limited,
 * skull flows and cactus physics are cancelled, and picked-up single arrows are replaced with a
 * named arrow. The handler for spawning items decides which dropped items may appear. The
 * constructor starts a repeating task that copies the break-all setting into the static breakAll
 * flag, which that spawn handler reads.
 */
package net.syneren.minigames.bedwars.core.listeners;

import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.util.BlocksUtil;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.game.team.TeamColor;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockFadeEvent;
import org.bukkit.event.block.BlockFromToEvent;
import org.bukkit.event.block.BlockPhysicsEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CommonBlockListener implements Listener {

    public static boolean breakAll = false;

    public CommonBlockListener() {
        // Polls every 60 ticks starting at once; any exception, such as a missing setting or a
        // non-boolean value, resets breakAll to false.
        Schedulers.runTaskTimer(() -> {
            try {
                breakAll = (boolean) API.getPrivateGameAPI().getSetting("break-all").getValue();
            } catch (Exception e) {
                breakAll = false;
            }
        }, 0L, 60L);
    }

    @EventHandler
    public void onBlockFade(BlockFadeEvent e) {
        // Snow blocks and ice never fade.
        if (e.getBlock() != null && (e.getBlock().getType() == Material.SNOW_BLOCK || e.getBlock().getType() == Material.ICE)) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onCraft(PrepareItemCraftEvent e) {
        // An air result leaves nothing to take from the grid; the CraftItemEvent handler below
        // cancels any craft that still fires.
        if (e.getInventory() != null)
            e.getInventory().setResult(new ItemStack(Material.AIR));
    }

    @EventHandler
    public void onCraft(CraftItemEvent e) {
        e.setCancelled(true);
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent e) {
            // The listed inventory types cannot be opened; any type not listed opens normally.
            switch (e.getInventory().getType()) {
                case ANVIL:
                case BEACON:
                case HOPPER:
                case BREWING:
                case DROPPER:
                case FURNACE:
                case CRAFTING:
                case MERCHANT:
                case DISPENSER:
                case WORKBENCH:
                case ENCHANTING:
                    e.setCancelled(true);
                default:
                    break;
            }
    }


    @EventHandler
    public void onInteractWithBlock(PlayerInteractEvent e) {
        // Only right-clicks on a block are checked; players without an IngameUser are ignored,
        // while spectators and teamless players cannot interact at all.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK
                && e.getClickedBlock() != null) {
            IngameUser user = Users.getUser((Entity) e.getPlayer(), IngameUser.class);
            if (user == null)
                return;

            if (user.isSpectating() || user.getTeam() == null) {
                e.setCancelled(true);
                return;
            }

            final Material block = e.getClickedBlock().getType();
            // A bed click is cancelled unless the player is sneaking with an item in hand, which
            // lets the held item be used on the bed.
            if (block == Material.BED_BLOCK || block == Material.BED) {
                if (e.getItem() != null && e.getPlayer().isSneaking())
                    return;
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBlockForm(BlockFromToEvent e) {
        // Any flow whose source block is a skull is cancelled.
        if (e.getBlock().getType() == Material.SKULL
                || e.getBlock().getType() == Material.SKULL_ITEM) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPhysics(BlockPhysicsEvent e) {
        // Physics updates on cactus are cancelled, so changes next to it do not make it react.
        if (e.getBlock() != null && e.getBlock().getType() == Material.CACTUS) {
            e.setCancelled(true);
        }
    }

    private static final ItemMeta ARROW_META = new ItemBuilder(Material.ARROW)
            .setName("&7Arrow")
            .toItemStack().getItemMeta();

    @EventHandler
    public void onArrowPickup(PlayerPickupItemEvent e) {
        // Only single arrows are swapped: the ground item is removed, the pickup sound played and
        // a fresh arrow named Arrow given, so collected arrows share one name.
        if (e.getItem().getItemStack().getType() == Material.ARROW
                && e.getItem().getItemStack().getAmount() == 1) {
            e.setCancelled(true);
            e.getItem().remove();
            e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ITEM_PICKUP, 1, 1);
            e.getPlayer().getInventory().addItem(new ItemBuilder(Material.ARROW)
                    .setName("&7Arrow")
                    .toItemStack());
        }
    }

    @EventHandler
    public void itemDropHandler(ItemSpawnEvent e) {
        ItemStack item = e.getEntity().getItemStack();
        Material material = item.getType();

        try {
            // Items named cosmetic, in any case, spawn but can never be picked up; items without
            // meta or a name raise the caught NullPointerException and go on to the checks below.
            if (item.getItemMeta().getDisplayName().equalsIgnoreCase("cosmetic")) {
                e.getEntity().setPickupDelay(Integer.MAX_VALUE);
                e.setCancelled(false);
                return;
            }
        } catch (NullPointerException ignored) {

        }

        // Currency drops always spawn unchanged.
        if (Currency.fromMaterial(material) != null)
            return;

        // Wool, clay and glass whose data value maps to a team colour spawn with that colour's
        // block meta.
        if (material == Material.WOOL || material == Material.STAINED_CLAY || material == Material.STAINED_GLASS) {
            TeamColor color = TeamColor.getByDataValue(item.getData().getData());
            if (color != null) {
                e.getEntity().getItemStack().setItemMeta(color.getBlock(material, BlocksUtil.getMaterialName(material)).toItemStack().getItemMeta());
                return;
            }
        }

        // With break-all on, every item that reaches this point spawns as it is.
        if (breakAll)
            return;

        // Any material whose name contains LOG or WOOD, plus potions and compasses, spawns
        // untouched.
        if (material.name().contains("LOG") || material.name().contains("WOOD") || material == Material.POTION || material == Material.COMPASS)
            return;

        // Snowballs without a display name are suppressed; named ones go on to the shop check.
        if (material == Material.SNOW_BALL && (!item.hasItemMeta() || !item.getItemMeta().hasDisplayName())) {
            e.setCancelled(true);
            return;
        }

        // An item whose material matches the first fitting entry in any shop spawns; block items
        // also take that entry's meta so they match the shop's version.
        for (Shop shop : Shop.shops) {
            for (ShopItem content : shop.getContents()) {
                if (content.getItemStack().getType() == material) {
                    if (material.isBlock())
                        e.getEntity().getItemStack().setItemMeta(content.getItemStack().getItemMeta());
                    return;
                }
            }
        }

        // Anything not matched above never spawns.
        e.setCancelled(true);
    }

}
