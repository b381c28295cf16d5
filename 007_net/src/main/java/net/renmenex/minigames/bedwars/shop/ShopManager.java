/*
 * Runs the Bed Wars item shop: spawns a keeper entity and a clickable hologram for each team
 * listed under the "shops" config section, protects those keepers from damage, and builds the
 * quick-buy, category and add-to-quick-buy menus. Right-clicking a keeper or clicking its hologram
 * goes through openMainMenu, which turns held spooky pumpkins into rewards and then opens
 * quick-buy. Menu clicks end in onPurchase, which checks cost, space, armor tier, tool tier and
 * sword strength before handing over the item. A repeating task shows or hides the holograms per
 * player by distance. The lists of keepers and holograms live until cleanup.
 */
package net.renmenex.minigames.bedwars.shop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.syneren.minigames.bedwars.common.settings.FreeShopSetting;
import net.syneren.minigames.bedwars.core.BedWarsCore;
import net.syneren.minigames.bedwars.core.shop.Currency;
import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.gson.QuickBuyItemPair;
import net.syneren.minigames.bedwars.core.shop.pika.normal.PikaToolType;
import net.syneren.minigames.bedwars.core.util.BlocksUtil;
import net.syneren.minigames.pikacosmetics.woodtype.OakWoodType;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.addons.halloween.SpookyPumpkin;
import net.fenvolix.minigames.core.game.common.PlayerTracker;
import net.fenvolix.minigames.core.game.events.GameItemPurchaseEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.TeamColor;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.WoodType;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.holo.HoloAPI;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.renmenex.minigames.bedwars.shop.item.ArmorTier;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class ShopManager implements Listener {

  /**
   * Menu-bar slots for the shop categories, indexed by shop id minus one, so shop ids are expected
   * to run from 1 to 7; the row below each slot (slot + 9) marks the open category.
   */
  private final static int[] slots = {1, 2, 3, 4, 5, 6, 7};
  /**
   * The 21 quick-buy slots, seven per row in three rows (19-25, 28-34, 37-43), leaving the outer
   * columns empty.
   */
  private final static int[] qslot = {19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34, 37, 38, 39, 40, 41, 42, 43};

  /**
   * Filled by load from the config and only read back through getShopHolos.
   */
  private final List<Location> shopHolos = new ArrayList<>();
  private final List<HoloAPI> holograms = new ArrayList<>();
  private final List<LivingEntity> villagers = new ArrayList<>();

  /**
   * Maps each shop to the slot of its green highlight pane; refilled by loadMenuBar each time a
   * menu is built.
   */
  private final Map<Shop, Integer> greenSlots = new HashMap<>();

  public ShopManager() {
    MinigameCore.getInstance().registerListener(this);
    // Hologram visibility is only managed during IN_GAME; comparing squared distances against 35 *
    // 35 (1225) avoids a square root, giving a 35-block radius.
    Schedulers.runTaskTimer(() -> {
      if (GameState.getState() != GameState.IN_GAME) {
        return;
      }

      for (BedUser user : Users.getUserList(BedUser.class)) {
        for (HoloAPI holos : this.holograms) {
          // Hides a hologram once the player is 35 or more blocks away and still sees it, and
          // shows it again only when they are inside the radius and not seeing it, so each pass
          // changes visibility only when needed.
          if (user.getLocation().distanceSquared(holos.getLocation()) >= 35 * 35 && holos.canSee(user)) {
            holos.destroy(user);
          } else {
            if (!holos.canSee(user) && user.getLocation().distanceSquared(holos.getLocation()) < 35 * 35) {
              holos.display(user);
            }
          }
        }
      }
    }, 20, 40);
  }

  /**
   * Reads every location stored under "shops"; an entry whose string is too short for the
   * serializer throws ArrayIndexOutOfBoundsException and is skipped rather than stopping the load.
   */
  public void load() {
    if (MinigameCore.getConfig().contains("shops")) {
      for (String s : MinigameCore.getConfig().getConfigurationSection("shops").getKeys(false)) {
        try {
          Location l = LocationSerializer.deserialize(MinigameCore.getConfig().getString("shops." + s));
          this.shopHolos.add(l);
        } catch (ArrayIndexOutOfBoundsException e) {
          continue;
        }
      }
    }
  }

  @EventHandler
  public void onPlayerShop(EntityDamageByEntityEvent e) {
    // Keepers are recognised only by the "shop" metadata that spawnShops attaches.
    if (e.getEntity().hasMetadata("shop")) {
      e.setCancelled(true);
    }
  }

  @EventHandler
  public void onPlayerShop(PlayerInteractEntityEvent e) {
    if (e.getRightClicked().hasMetadata("shop")) {
      // The interaction is cancelled before the user checks, so even spectators never get the
      // entity's own interaction.
      e.setCancelled(true);
      BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);
      if (user == null) return;
      if (user.isSpectating() || user.getGameMode() == GameMode.SPECTATOR) {
        return;
      }
      this.openMainMenu(user);
    }
  }

  @EventHandler
  public void onEntityDamage(EntityDamageEvent e) {
    // Covers damage that does not come from an entity, which the handler above does not see.
    if (e.getEntity().hasMetadata("shop")) {
      e.setCancelled(true);
    }
  }

  /**
   * Destroying before displaying resends every hologram to this one user, e.g. for a player who
   * joins or respawns.
   */
  public void spawnHolos(GameUser user) {
    for (HoloAPI holoAPI : this.holograms) {
      holoAPI.destroy(user);
      holoAPI.display(user);
    }
  }

  /**
   * Displays only the holograms already held in the list at the time of the call.
   */
  public void spawnHolos() {
    for (GameUser on : Users.getUserList(GameUser.class)) {
      for (HoloAPI holoAPI : this.holograms) {
        holoAPI.display(on);
      }
    }
  }

  public void spawnShops() {
    this.spawnHolos();

    // Each key under "shops" is parsed as a team color id; keys whose team is not in the game are
    // skipped, so only active teams get a keeper.
    if (MinigameCore.getConfig().contains("shops")) {
      for (String s : MinigameCore.getConfig().getConfigurationSection("shops").getKeys(false)) {
        try {
          TeamColor color = TeamColor.getTeamColorById(Integer.parseInt(s));
          BedWarsTeam bedWarsTeam = BedWarsPlugin.getInstance().getBedWarsTeamManager().fromColor(color);
          if (bedWarsTeam == null) continue;
          Location l = LocationSerializer.deserialize(MinigameCore.getConfig().getString("shops." + s));
          LivingEntity entity = bedWarsTeam.spawnShopKeeper(l);
          // This metadata tag is what the damage and interaction handlers check.
          entity.setMetadata("shop", new FixedMetadataValue(BedWarsPlugin.getInstance(), 0));

          net.minecraft.server.v1_8_R3.Entity nmsEntitiy = ((CraftEntity) entity).getHandle();

          Location loc = entity.getLocation();
          // The hologram location takes the keeper's position with Y set from its NMS bounding
          // box; it is cloned when passed to HoloAPI.
          loc.setY(nmsEntitiy.getBoundingBox().e);

          // Clicking the hologram opens the same menu as right-clicking the keeper, except that
          // only spectating users are turned away here.
          this.holograms.add(new HoloAPI(loc.clone(), Arrays.asList(bedWarsTeam.getTeamColor().getChatColor() + "&lShop", "&fClick to view"), (api, user) -> {
            BedUser bed = Users.getUser(user, BedUser.class);
            if (bed == null || bed.isSpectating()) return;
            this.openMainMenu(bed);
          }));
          this.villagers.add(entity);
        } catch (ArrayIndexOutOfBoundsException e) {
          continue;
        }
      }
    }
  }

  /**
   * Each item of the pumpkin currency material whose display name matches a SpookyPumpkin is
   * counted per type; e.g. stacks of 3 and 2 of the same pumpkin give one addRewardUser call with
   * 5.
   */
  private void openMainMenu(BedUser p) {
    Map<SpookyPumpkin, Integer> pumpkins = new HashMap<>();
    for (ItemStack is : p.getInventory().getContents()) {
      if (is != null && is.getType() != Material.AIR && is.hasItemMeta() && is.getType() == Currency.SPOOKY_PUMPKIN.getMaterial()) {
        SpookyPumpkin pumpkin = SpookyPumpkin.fromName(is.getItemMeta().getDisplayName());
        if (pumpkin != null) {
          pumpkins.put(pumpkin, pumpkins.getOrDefault(pumpkin, 0) + is.getAmount());
          is.setType(Material.AIR);
        }
      }
    }
    // Removes every item of the pumpkin material, including ones whose name matched no pumpkin,
    // before the rewards are given.
    p.getInventory().remove(Currency.SPOOKY_PUMPKIN.getMaterial());
    pumpkins.forEach((pumpkin, amount) -> pumpkin.addRewardUser(p, amount));
    this.openQuickBuy(p);
  }

  private void openQuickBuy(BedUser user) {
    FenvolixMenu menu = new FenvolixMenu("Shop - Quickbuy", 5);

    int slot = 0;
    // First-time setup: creates the quick-buy map, stores an empty map under "op" or "normal" for
    // the current mode, then fills the default items into qslot in order; the default list must
    // not have more than 21 entries or qslot runs out.
    if (user.getQuickBuyShop() == null) {
      if (user.getQuickBuy() == null) {
        user.setQuickBuy(new HashMap<>());
      }
      boolean opmode = BedWarsPlugin.getInstance().getMode() instanceof OPMode;
      user.getQuickBuy().put(opmode ? "op" : "normal", new HashMap<>());
      for (ShopItem item : BedWarsCore.getDefaultQuickbuy()) {
        user.addQuickShop(this.qslot[slot++], new QuickBuyItemPair(item.getShop(), item));
      }
    }

    // The handler rebuilds the whole menu on every update, so lore such as affordability reflects
    // the inventory at that moment.
    menu.setUpdateHandler(() -> {
      // Passing null selects the quick-buy highlight at slot 9, under the nether star.
      this.loadMenuBar(user, menu, null);
      for (int quickSlot : this.qslot) {
        ShopItem item = null;
        if (user.getQuickBuyShop().get(quickSlot) != null) {
          item = user.getQuickBuyShop().get(quickSlot).getItem();
        }
        if (item == null) {
          menu.addMenuClick(new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14).setName("&cNo item set")
            .addLoreLines("",
              "&7No items has been set to",
              "&7this quick-buy slot.",
              "&e► Shift Right-click &7on items in the",
              "&eshop to add them in your Quick-Buy.").toItemStack(), (type) -> {
            user.playSound(Sound.CLICK, 3, 0);
          }, quickSlot);
        } else {
          ItemBuilder b = item.getDisplayItem();
          b.addLoreLine("");
          b.addLoreLine("&e► Shift Right click to remove from Quick Buy");
          this.checkArmorTier(user, item, b);
          ShopItem finalItem = item;
          menu.addMenuClick(b.hideAttributes().toItemStack(), (type) -> {
            if (type.isShiftClick() && type.isRightClick()) {
              // Removing the pair and calling update redraws the slot as an empty red pane.
              user.getQuickBuyShop().remove(quickSlot);
              menu.update();
              user.playSound(Sound.CLICK, 3, 0);
              return;
            }
            // Shop id 1 is treated as the armor shop: an armor item is refused when its id is not
            // above the user's current armor tier id.
            if (finalItem.getShop().getId() == 1 && user.getArmorTier().getId() >= finalItem.getId()) {
              user.playSound(Sound.ENDERMAN_TELEPORT);
              user.msg(MinigameCore.getErrorPrefix() + "You can not buy a lower armor type than your current armor.");
              return;
            }
            this.onPurchase(finalItem, user, type.isShiftClick());
          }, quickSlot);
        }
      }
    });
    menu.openMenu(user);
  }

  /**
   * Adds one status lore block: owned armor for armor items at or below the current tier,
   * otherwise whether the inventory holds at least the cost in the item's currency.
   */
  private void checkArmorTier(BedUser user, ShopItem item, ItemBuilder b) {
    if (item.getShop().getId() == 1 && user.getArmorTier().getId() >= item.getId()) {
      b.addLoreLine(user.getArmorTier().getId() == item.getId() ? "&a► You already have this armor type" : "&a► You already have a better armor type");
    } else if (user.getInventory().containsAtLeast(item.getCurrency().getItemDrop(), item.getCosts())) {
      b.addLoreLine("&a► Click to buy");
    } else {
      b.addLoreLines("&c► You can not afford this", "&7You need atleast " + item.getCurrency().getDisplayFor(item.getCosts()));
    }
  }

  private void loadMenuBar(BedUser user, FenvolixMenu menu, Shop s) {
    for (Shop shop : Shop.shops) {
      // Example: shop id 3 uses menu slot slots[2] = 3, so its green highlight goes to 12.
      this.greenSlots.put(shop, this.slots[shop.getId() - 1] + 9);
      menu.addMenuClick(shop.getIcon()
        .addLoreLine("")
        .addLoreLine(Utils.color("&a► Click to open"))
        .hideAttributes().toItemStack(), (type) -> {
        this.loadShop(user, shop);
        user.playSound(Sound.CLICK);
      }, this.slots[shop.getId() - 1]);
    }

    // Gray panes fill row 9-17 first, then the green pane overwrites the one under the open
    // category.
    int greenSlot = s == null ? 9 : this.greenSlots.get(s);

    for (int i = 9; i < 18; i++) {
      menu.setItem(new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 7).setName("&7").toItemStack(), i);
    }

    menu.setItem(new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 5).setName("&7").toItemStack(), greenSlot);
    menu.addMenuClick(new ItemBuilder(Material.NETHER_STAR).setName("&e&lQuick Buy").toItemStack(), (type) -> {
      this.openQuickBuy(user);
      user.playSound(Sound.CLICK);
    }, 0);
  }

  public void loadShop(BedUser user, Shop shop) {
    FenvolixMenu menu = new FenvolixMenu("Shop - " + shop.getName(), 5);

    menu.setUpdateHandler(() -> {
      // Go-back button, placed at the inventory size minus five, returns to quick-buy.
      menu.addMenuClick(new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3)
          .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvYmViNTg4YjIxYTZmOThhZDFmZjRlMDg1YzU1MmRjYjA1MGVmYzljYWI0MjdmNDYwNDhmMThmYzgwMzQ3NWY3In19fQ==")
          .setName("&c✖ &c&lGo Back")
          .toItemStack(), (clickType) -> {
        this.openQuickBuy(user);
        user.playSound(Sound.CLICK);
      }, menu.getInventory().getSize() - 5);

      this.loadMenuBar(user, menu, shop);

      int i = 0;
      // Items are placed at Shop.slots in content order, so a shop must not hold more items than
      // Shop.slots has entries.
      for (ShopItem item : shop.getContents()) {
        ItemBuilder b = item.getDisplayItem();
        b.addLoreLine("");
        if (!this.isItemSet(user, item)) {
          b.addLoreLine("&e► Shift Right click to add to Quick Buy");
        }
        this.checkArmorTier(user, item, b);
        menu.addMenuClick(b.hideAttributes().toItemStack(), (type) -> {
          // Shift-right-click only adds to quick-buy when the item is not already there; otherwise
          // the click falls through to a purchase, forced because it is a shift click.
          if (type.isShiftClick() && type.isRightClick() && !this.isItemSet(user, item)) {
            user.playSound(Sound.ORB_PICKUP);
            this.addToQuickBuy(user, item);
            return;
          }
          if (item.getShop().getId() == 1 && user.getArmorTier().getId() >= item.getId()) {
            user.playSound(Sound.ENDERMAN_TELEPORT);
            user.msg(MinigameCore.getErrorPrefix() + "You can not buy a lower armor type than your current armor.");
            return;
          }
          this.onPurchase(item, user, type.isShiftClick());
          // Refreshes the lore after buying, since affordability and armor tier may have changed.
          menu.update();
        }, Shop.slots[i++]);
      }
    });
    menu.openMenu(user);
  }

  /**
   * An item counts as set when any quick-buy pair has the same shop id and item id, whichever slot
   * it is in.
   */
  private boolean isItemSet(BedUser user, ShopItem item) {
    for (QuickBuyItemPair pair : user.getQuickBuyShop().values()) {
      if (pair.getShop().getId() == item.getShopId() && pair.getItem().getId() == item.getId()) {
        return true;
      }
    }
    return false;
  }

  /**
   * forced is true for shift clicks and only skips the sword-strength checks. With FreeShopSetting
   * enabled, neither the cost check nor the currency removal happens.
   */
  private void onPurchase(ShopItem item, BedUser user, boolean forced) {
    if (!FreeShopSetting.VALUE) {
      if (!user.getInventory().containsAtLeast(item.getCurrency().getItemDrop(), item.getCosts())) {
        user.msg(MinigameCore.getErrorPrefix() + "You can not afford this.");
        user.playSound(Sound.ENDERMAN_TELEPORT, 3f, 0);
        return;
      }
    }
    // A free slot is required for every purchase, armor and the compass included.
    if (user.getInventory().firstEmpty() == -1) {
      user.msg(MinigameCore.getErrorPrefix() + "You do not have enough inventory space to buy this.");
      return;
    }
    Material material = item.getItemStack().getType();
    user.updateInventory();
    user.playSound(Sound.ORB_PICKUP);
    // The purchase event is called here, before the tool and sword checks below, so it also fires
    // for purchases those checks turn down.
    Bukkit.getServer().getPluginManager().callEvent(new GameItemPurchaseEvent(user, item.getItemStack(), item.getCurrency().getItemDrop(item.getCosts()), item.getShopId()));
    // A compass from the Utility shop becomes a player tracker instead of a plain compass.
    if (item.getShop() != null && item.getShop().getName().equalsIgnoreCase("Utility") && material == Material.COMPASS) {
      if (!FreeShopSetting.VALUE) {
        user.getInventory().removeItem(item.getCurrency().getItemDrop(item.getCosts()));
      }
      PlayerTracker.giveTracker(user);
    } else if (item.getShop() != null && item.getShop().getName().equals("Armor")) {
      if (!FreeShopSetting.VALUE) {
        user.getInventory().removeItem(item.getCurrency().getItemDrop(item.getCosts()));
      }
      // Leggings and boots come from the material prefix before the first underscore; e.g.
      // IRON_CHESTPLATE gives IRON_LEGGINGS and IRON_BOOTS, named after the team.
      user.setGameLeggings(
          new ItemBuilder(Material.valueOf(item.getItemStack().getType().name().split("_")[0] + "_LEGGINGS")).setName(user.getTeam().getColor() + "Team " + user.getTeam().getName() + " Leggings").toItemStack());
      user.setGameBoots(
          new ItemBuilder(Material.valueOf(item.getItemStack().getType().name().split("_")[0] + "_BOOTS")).setName(user.getTeam().getColor() + "Team " + user.getTeam().getName() + " Boots").toItemStack());
      user.setArmorTier(ArmorTier.fromId(item.getId()));
      // The new armor pieces carry no enchantments, so a team's reinforced-armor level of 1 or
      // more is applied again at its current level.
      for (Map.Entry<UpgradeType, Integer> entry : user.getTeam().getUpgrades().entrySet()) {
        UpgradeType type = entry.getKey();
        int level = entry.getValue();
        if (type == UpgradeType.REINFORCED_ARMOR) {
          if (level >= 1) {
            type.getUpgrade().onEffect(user, user.getTeam(), level);
          }
        }
      }
    } else {
      // Tiered tools: a tool the user already has at this or a higher tier is refused; otherwise
      // the lowest-tier item of that tool is taken from the inventory and this item is recorded as
      // the user's tool of that type.
      PikaToolType toolType = PikaToolType.getFromShopItem(item);

      if (toolType != null) {
        if (user.hasTool(toolType, item)) {
          user.msg(MinigameCore.getErrorPrefix() + "You already have this tool, or a higher tier of this tool.");
          user.playSound(Sound.ENDERMAN_TELEPORT, 3f, 0f);
          return;
        }
        ShopItem lowest = item.getShop().getItemById(toolType.getLowestItem());
        if (lowest != null) {
          user.getInventory().remove(lowest.getItemStack());
        }
        user.getTools().put(toolType, item);
      }
      // Unless forced, a sword is refused if the same sword is held or any held sword has a higher
      // max durability, which is used as the strength order; e.g. buying STONE_SWORD (132) while
      // holding IRON_SWORD (251) is refused.
      final boolean isSword = material.name().endsWith("SWORD");
      if (isSword && !forced) {
        if (user.getInventory().contains(material)) {
          user.sendMessage(MinigameCore.getErrorPrefix() + "You already have this sword, or a sword with higher damage. &7Shift left click to buy it anyways.");
          return;
        }
        try {
          for (ItemStack content : user.getInventory().getContents()) {
            if (content != null && content.getType().name().endsWith("SWORD")) {
              if (content.getType().getMaxDurability() > material.getMaxDurability()) {
                user.sendMessage(MinigameCore.getErrorPrefix() + "You already have this sword, or a sword with higher damage. &7Shift left click to buy it anyways.");
                return;
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (!FreeShopSetting.VALUE) {
        user.getInventory().removeItem(item.getCurrency().getItemDrop(item.getCosts()));
      }
      // A bought sword replaces every wooden sword in the inventory.
      if (isSword) user.getInventory().remove(Material.WOOD_SWORD);

      // Wood goes through the user's selected WoodType cosmetic, falling back to the cosmetic with
      // id 901; if that throws, the plain item with its custom name is given instead and the
      // exception is reported.
      if (item.getItemStack().getType() == Material.WOOD) {
        try {
          WoodType woodType = API.getCosmeticAPI().getIngameCosmeticById(901, OakWoodType.class);
          if (user.getSelectedWoodType() instanceof WoodType) {
            woodType = (WoodType) user.getSelectedWoodType();
          }
          woodType.onReceive(user, item.getItemStack().getAmount());
        } catch (Exception e) {
          user.getInventory().addItem(new ItemBuilder(item.getItemStack().clone()).setName(Utils.color(item.getCustomName())).toItemStack());
          MinigameCore.quickSentryCapture(e);
        }
      } else if (item.getItemStack().getType() == Material.WOOL || item.getItemStack().getType() == Material.STAINED_GLASS) {
        // Wool and stained glass are given as blocks in the buyer's team color, keeping the shop
        // item's amount.
        user.getInventory()
            .addItem(user.getTeam()
                .getTeamColor()
                .getBlock(material, BlocksUtil.getMaterialName(material))
                .setAmount(item.getItemStack().getAmount())
                .toItemStack());
      } else {
        user.getInventory().addItem(item.getItemStack().clone());
      }

      try {
        // A new sword gets sharpened swords at level 1 whenever the team's level is 1 or more.
        if (isSword) {
          if (user.getTeam().getUpgrades().get(UpgradeType.SHARPENED_SWORDS) >= 1) {
            UpgradeType.SHARPENED_SWORDS.getUpgrade().onEffect(user, user.getTeam(), 1);
          }
        }
      } catch (NullPointerException e) {
        // the team has no sharpened swords entry
      }
    }
  }

  /**
   * Opens a picker over all 21 quick-buy slots; clicking any slot, empty or filled, stores this
   * item there and reopens quick-buy.
   */
  private void addToQuickBuy(BedUser user, ShopItem item) {
    FenvolixMenu menu = new FenvolixMenu("Adding to quick buy...", 6);

    // The preview in slot 4 has no click handler.
    menu.addMenuClick(
        new ItemBuilder(item.getItemStack().clone())
            .setName("&a► " + Utils.strip(item.getCustomName()))
            .addLoreLines("&eAdding item quick buy!").hideAttributes(),
        null, 4);
    for (int slot : this.qslot) {
      ShopItem qi = null;
      if (user.getQuickBuyShop().get(slot) != null) {
        qi = user.getQuickBuyShop().get(slot).getItem();
      }
      if (qi == null) {
        menu.addMenuClick(new ItemBuilder(Material.STAINED_GLASS_PANE, 1, (byte) 14)
          .setName("&cNo item set").addLoreLines("&a► Click to set to " + (slot - 18))
          .toItemStack(), (type) -> {
          user.playSound(Sound.ORB_PICKUP, 3, 0);
          user.addQuickShop(slot, new QuickBuyItemPair(item.getShop(), item));
          this.openQuickBuy(user);
        }, slot);
      } else {
        menu.addMenuClick(new ItemBuilder(qi.getItemStack().clone())
          .setName("&a► " + Utils.strip(item.getCustomName()))
          .addLoreLines("&a► Click to replace slot " + (slot - 18))
          .hideAttributes().toItemStack(), (type) -> {
          user.playSound(Sound.ORB_PICKUP, 3, 0);
          user.addQuickShop(slot, new QuickBuyItemPair(item.getShop(), item));
          this.openQuickBuy(user);
        }, slot);
      }
    }

    menu.openMenu(user);
  }

  @Nullable
  public Shop getFromId(int id) {
    return Shop.getFromId(id);
  }

  /**
   * Removes every spawned keeper from the world and empties all four collections, so spawnShops
   * can run again on a fresh state.
   */
  public void cleanup() {
    for (LivingEntity villager : this.villagers) {
      villager.remove();
    }
    this.shopHolos.clear();
    this.holograms.clear();
    this.greenSlots.clear();
    this.villagers.clear();
  }

  /**
   * The getters return the live collections themselves, so changes made by callers affect this
   * manager.
   */
  public List<Location> getShopHolos() {
    return this.shopHolos;
  }

  public List<HoloAPI> getHolograms() {
    return this.holograms;
  }

  public List<LivingEntity> getVillagers() {
    return this.villagers;
  }

  public Map<Shop, Integer> getGreenSlots() {
    return greenSlots;
  }

}
