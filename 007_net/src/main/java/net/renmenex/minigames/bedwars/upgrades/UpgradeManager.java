/*
 * Runs the team upgrade shop: it spawns a keeper entity with two name holograms for each
 * configured team, and opens an upgrade menu when a player right-clicks a keeper. Keepers carry
 * "upgrades" metadata, which both event handlers use to find them, and which blocks interaction
 * and damage. The menu lists every enabled UpgradeType with its next level and price, and a click
 * checks the level, takes the currency and applies the upgrade to the clicking player's team.
 * spawn() needs the BedWarsTeamManager to have registered teams already, because a config entry
 * whose team color has no registered team is skipped.
 */
package net.renmenex.minigames.bedwars.upgrades;

import net.syneren.minigames.bedwars.common.settings.FreeShopSetting;
import net.syneren.minigames.bedwars.core.shop.Currency;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.team.TeamColor;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class UpgradeManager implements Listener {

    public UpgradeManager() {
        // Registering in the constructor means that creating an instance is enough to receive the
        // events below.
        MinigameCore.getInstance().registerListener(this);
    }

    @EventHandler
    public void onPlayerShop(PlayerInteractEntityEvent event) {
        // The click is cancelled for anyone who clicks a keeper, including spectators, but only
        // playing users get the menu.
        if (event.getRightClicked().hasMetadata("upgrades")) {
            event.setCancelled(true);
            BedUser user = Users.getUser((Entity) event.getPlayer(), BedUser.class);
            if (user == null || user.isSpectating() || user.getGameMode() == GameMode.SPECTATOR) {
                return;
            }

            this.openMenu(user);
        }
    }

    @EventHandler
    public void onEntityDamage(final EntityDamageEvent e) {
        // Makes keepers and anything else tagged "upgrades" take no damage.
        if (e.getEntity().hasMetadata("upgrades")) {
            e.setCancelled(true);
        }
    }

    public void spawn() {

        // spawn the upgrade keepers and their holograms for each configured team
        if (MinigameCore.getConfig().contains("upgrades")) {
            // Each key under "upgrades" is a team color id, and its value is the serialized keeper
            // location.
            for (final String s : MinigameCore.getConfig().getConfigurationSection("upgrades").getKeys(false)) {
                try {
                    TeamColor color = TeamColor.getTeamColorById(Integer.parseInt(s));

                    BedWarsTeam bedWarsTeam = BedWarsPlugin.getInstance().getBedWarsTeamManager().fromColor(color);
                    // Colors with no registered team, for example teams that were not set up, get
                    // no keeper.
                    if (bedWarsTeam == null) {
                        continue;
                    }

                    Location l = LocationSerializer.deserialize(MinigameCore.getConfig().getString("upgrades." + s));
                    LivingEntity entity = bedWarsTeam.spawnShopKeeper(l);
                    // This metadata tag is what onPlayerShop and onEntityDamage check for.
                    entity.setMetadata("upgrades", new FixedMetadataValue(BedWarsPlugin.getInstance(), 0));

                    net.minecraft.server.v1_8_R3.Entity nmsEntitiy = ((CraftEntity) entity).getHandle();
                    Location loc = entity.getLocation();
                    // Y is set from the NMS bounding box of the keeper, so the two holograms sit
                    // 0.4 and 0.7 below that height, one above the other.
                    loc.setY(nmsEntitiy.getBoundingBox().e);
                    spawnHolo(color.getChatColor() + "&lUpgrades",
                            loc.clone().subtract(0, 0.4, 0));
                    spawnHolo("&fClick to view",
                            loc.clone().subtract(0, 0.7, 0));
                } catch (final ArrayIndexOutOfBoundsException ignored) {
                }
            }
        }
    }

    /**
     * Spawns an armor stand that shows only its colored name; it has no gravity, so the label
     * stays where it was placed.
     */
    private ArmorStand spawnHolo(String display, Location loc) {
        ArmorStand as = (ArmorStand) loc.getWorld().spawn(loc, ArmorStand.class);

        // invisible, static armor stand that only shows its name
        as.setGravity(false);
        as.setCanPickupItems(false);
        as.setCustomName(Utils.color(display));
        as.setCustomNameVisible(true);
        as.setSmall(true);
        as.setVisible(false);

        return as;
    }

    public void openMenu(BedUser user) {
        FenvolixMenu menu = new FenvolixMenu("Upgrades", 3);
        // The team is captured when the menu opens, and every price and level below is read from
        // it.
        final BedWarsTeam t = user.getTeam();

        menu.setUpdateHandler(() -> {
            // Enabled upgrades take consecutive slots from 10 in CACHE order; with all seven
            // enabled that is slots 10 to 16.
            int s = 10;
            for (UpgradeType type : UpgradeType.CACHE) {
                if (type.isEnabled()) {
                    int currentLevel = t.getUpgradeLevel(type);
                    // The level offered is the next one, or the max itself once reached: with a
                    // max of 4, level 2 offers 3, and level 4 offers 4.
                    int upLevel = type.getMaxLevel() == currentLevel ? type.getMaxLevel() : (t.getUpgradeLevel(type) + 1);
                    UpgradePrice price = type.getPrice(upLevel);

                    // check if user has enough currency
                    boolean firstCheck = user.getInventory().containsAtLeast(price.getCurrency().getItemDrop(), price.getAmount());
                    String lastCheck = type.getMaxLevel() == t.getUpgradeLevel(type) ? "&e► Max level reached" : (firstCheck ? "&a► Click to buy this upgrade" : "&c► You don't have enough materials");

                    ItemBuilder upgrade = new ItemBuilder(type.getMaterial())
                            .setName("&e" + type.getInfo(upLevel)[0])
                            .setLore(
                                    "",
                                    "&7" + type.getInfo(upLevel)[1],
                                    "&7" + type.getInfo(upLevel)[2],
                                    "", " &b◆ &7Costs: " + price.getCurrency().getDisplayFor(price.getAmount()),
                                    "",
                                    lastCheck
                            )
                            .hideAttributes();
                    // The stack size shows the current level, so an upgrade at level 0 gets an
                    // amount of 0.
                    upgrade.setAmount(currentLevel);
                    menu.addMenuClick(upgrade.toItemStack(), clickType -> {
                        int current = t.getUpgradeLevel(type);
                        // upLevel and price are fixed when the menu is built, so if a teammate has
                        // bought this level since then, the click is refused and the menu redrawn
                        // with fresh values.
                        if (current >= upLevel) {
                            user.msg(MinigameCore.getErrorPrefix() + "You already have this upgrade level.");
                            user.playSound(Sound.ENDERMAN_TELEPORT, 3, 0);
                            menu.update();
                            return;
                        }

                        if (type.getMaxLevel() == current) {
                            user.msg(MinigameCore.getErrorPrefix() + "You can not upgrade this any further.");
                            user.playSound(Sound.ENDERMAN_TELEPORT, 3, 0);
                            return;
                        }

                        // With the free shop setting on, the upgrade is given without checking or
                        // taking currency.
                        if (!FreeShopSetting.VALUE) {
                            if (!user.getInventory().containsAtLeast(price.getCurrency().getItemDrop(), price.getAmount())) {
                                user.msg(MinigameCore.getErrorPrefix() + "You can not afford this.");
                                user.playSound(Sound.ENDERMAN_TELEPORT, 3, 0);
                                return;
                            }

                            // remove currency
                            user.getInventory().removeItem(price.getCurrency().getItemDrop(price.getAmount()));
                        }

                        // Diamonds spent are counted even when the free shop setting means nothing
                        // was removed.
                        if (price.getCurrency() == Currency.UPGRADES) {
                            user.addStat(Stats.DIAMOND_SPENT, price.getAmount());
                        }

                        // handle upgrade
                        type.getUpgrade().onUpgrade(user, t, upLevel);

                        // feedback
                        for (BedUser u : user.getTeam().getMembers()) {
                            if (!u.isSpectating()) {
                                u.playSound(Sound.ORB_PICKUP);
                            }
                        }

                        menu.update();
                    }, s++);
                }
            }
        });
        menu.openMenu(user);
    }

}
