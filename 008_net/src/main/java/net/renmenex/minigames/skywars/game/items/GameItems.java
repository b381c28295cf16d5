/*
 * Defines the lobby hotbar items as enum constants, each with a slot, an item and its own onUse.
 * SkyWarsGameManager hands them out on join through giveItem, which acts only in the pre-game. The
 * nested ItemListener checks a right-clicked item against the enabled constants and calls the
 * first one whose item is similar. The kit and cage selectors build FenvolixMenu pages from what
 * the user owns in the current mode and store the choice per mode on the user; the vote item opens
 * a VoteSelector.
 */
package net.renmenex.minigames.skywars.game.items;

import java.util.Set;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.box.Box;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.api.kit.Kit;
import net.fenvolix.minigames.api.kit.KitData;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.items.box.skywars.SkyWarsBox;
import net.fenvolix.minigames.core.items.kit.skywars.SkyWarsKit;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.mode.VoteSelector;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

/**
 * The lobby hotbar items and what a right click with them opens.
 */
public enum GameItems {

    /** The kits the user owns in this mode (kits of the config, bought in the lobby); the chosen one is given at the start. */
    KIT_SELECTOR(0, new ItemBuilder(Material.BOW).setName("&a&lKit Selector &7(Right Click)"), true) {
        @Override
        public void onUse(SkyUser user) {
            // The mode is read once per opening, so owned and active kits are looked up for the
            // mode current when the menu opened.
            Mode mode = API.getCoreAPI().getMode();
            FenvolixMenu menu = new FenvolixMenu("Kit Selector", 3);
            menu.setUpdateHandler(() -> {
                // A user with no owned-kits map, or no entry for this mode, sees an empty menu.
                Set<KitData> owned = user.getOwnedKits() == null ? null : user.getOwnedKits().get(mode);
                if (owned == null) return;
                for (KitData data : owned) {
                    // Only SkyWars kits at level 1 or above are listed; an owned kit at level 0 is
                    // not shown.
                    if (!(data.getKit() instanceof SkyWarsKit) || data.getLevel() <= 0) continue;
                    SkyWarsKit kit = (SkyWarsKit) data.getKit();
                    menu.addMenuClick(new ItemBuilder(Material.BOW).setName("&a&l" + kit.getName())
                            .setLore("&7Level " + data.getLevel()).toItemStack(), type -> {
                        Kit active = user.getActiveKit().get(mode);
                        // Kits are compared by id, so picking the active kit again only prints an
                        // error and leaves the menu open.
                        if (active != null && active.getId() == kit.getId()) {
                            user.msg(MinigameCore.getErrorPrefix() + "You already selected this kit.");
                            return;
                        }
                        // The choice is stored per mode, replacing any earlier kit for this mode.
                        user.getActiveKit().put(mode, kit);
                        user.playSound(Sound.ORB_PICKUP);
                        user.msg("&aYou selected the kit &e" + kit.getName() + "&a.");
                        user.closeInventory();
                    }, menu.firstEmpty(menu.slots));
                }
            });
            menu.openMenu(user);
        }
    },
    BOX_SELECTOR(1, new ItemBuilder(Material.GLASS).setName("&b&lCage Selector &7(Right Click)"), true) {
        @Override
        public void onUse(SkyUser user) {
            // Only a team leader may choose, and a user without a team gets the same refusal.
            if (user.getTeam() == null || !user.getTeam().isLeader(user.getPlayer())) {
                user.msg(MinigameCore.getErrorPrefix() + "Only the leader of your team can choose the cage.");
                return;
            }
            Mode mode = API.getCoreAPI().getMode();
            FenvolixMenu menu = new FenvolixMenu("Cage Selector", 3);
            menu.setUpdateHandler(() -> {
                for (SkyWarsBox box : user.getAvailableBoxes(SkyWarsBox.class, b -> false)) {
                    menu.addMenuClick(new ItemBuilder(box.getMaterial(), 1, box.getData()).setName("&e&l" + box.getName()).toItemStack(), type -> {
                        // Compared by id, so choosing the current cage again prints an error and
                        // changes nothing.
                        Box active = user.getActiveBox(mode);
                        if (active != null && active.getId() == box.getId()) {
                            user.msg(MinigameCore.getErrorPrefix() + "You already selected this cage.");
                            return;
                        }
                        user.getActiveBox().put(mode, box);
                        user.playSound(Sound.ORB_PICKUP);
                        // The team's cage is refreshed right after the new choice is stored.
                        user.getTeam().refreshGameBox();
                        user.closeInventory();
                    }, menu.firstEmpty(menu.slots));
                }
            });
            menu.openMenu(user);
        }
    },
    VOTE_SELECTOR(4, new ItemBuilder(Material.PAPER).setName("&e&lVote for the mode &7(Right Click)"), true) {
        @Override
        public void onUse(SkyUser user) {
            // A new VoteSelector is built for each click.
            new VoteSelector().open(user);
        }
    };

    /**
     * The hotbar slot: 0 for kits, 1 for cages, 4 for votes.
     */
    private final int slot;
    private final ItemStack item;
    /**
     * All three constants are enabled; a disabled one would be neither given by giveItem nor
     * matched by ItemListener.
     */
    private final boolean enabled;

    GameItems(int slot, ItemBuilder item, boolean enabled) {
        this.slot = slot;
        // The builder is turned into a stack once, and giveItem hands out clones, so no player
        // ever holds this stack itself.
        this.item = item.toItemStack();
        this.enabled = enabled;
    }

    public abstract void onUse(SkyUser user);

    public boolean isEnabled() {
        return enabled;
    }

    public ItemStack getItem() {
        return item;
    }

    public void giveItem(SkyUser user) {
        // Nothing is given to a missing user or player, or once the game has left the pre-game.
        if (!enabled || user == null || user.getPlayer() == null || !GameState.isPreGame()) return;
        user.getInventory().setItem(slot, item.clone());
    }

    /** Opens what the lobby item in hand stands for. */
    public static class ItemListener implements Listener {
        @EventHandler
        public void onUse(PlayerInteractEvent e) {
            // Lobby items act only in the pre-game, and only on a right click with an item in
            // hand.
            if (!GameState.isPreGame() || e.getItem() == null) return;
            if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
            SkyUser user = Users.getUser((Entity) e.getPlayer(), SkyUser.class);
            if (user == null) return;
            for (GameItems gameItem : values()) {
                // isSimilar ignores the amount, so the lobby item matches however many the player
                // holds; the first match cancels the event and ends the loop.
                if (gameItem.enabled && gameItem.item.isSimilar(e.getItem())) {
                    // Cancelling stops the held item's normal use, such as drawing the kit
                    // selector's bow or placing the cage selector's glass.
                    e.setCancelled(true);
                    gameItem.onUse(user);
                    return;
                }
            }
        }
    }
}
