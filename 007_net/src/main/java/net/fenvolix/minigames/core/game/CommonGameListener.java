/*
 * Enforces shared minigame rules by cancelling or adjusting Bukkit events according to the current
 * GameState and the GameSetting toggles. Several handlers for the same event type work in priority
 * order: LOWEST handlers such as onInventoryClick may cancel first, and the handlers marked
 * ignoreCancelled then skip those events. Inventory clicks, drags, anvil takes and bucket use are
 * turned into custom events (InventoryItemPlaceEvent, AnvilUseEvent, BlockPlaceEvent) so other
 * listeners can veto them. The inventories list and the lapis stack are shared by the four
 * enchanting handlers, which keep slot 1 of each tracked enchanting table filled while it is open.
 */
package net.fenvolix.minigames.core.game;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.AnvilUseEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerSpectateEvent;
import net.fenvolix.minigames.core.game.events.GameStartEvent;
import net.fenvolix.minigames.core.game.events.InventoryItemPlaceEvent;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.EnchantingInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CommonGameListener implements Listener {

    /**
     * Enchanting tables that were given lapis on open; the close, click and enchant handlers act
     * only on inventories in this list, and membership is checked with contains, so it relies on
     * inventory equality.
     */
    private final List<EnchantingInventory> inventories = new ArrayList<>();
    // mended: (INK_SACK, 4) made 4 black ink sacks; lapis is ink sack data 4
    private final ItemStack lapis = new ItemBuilder(Material.INK_SACK, 1, (byte) 4).setAmount(64).toItemStack();

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // During IN_GAME, joining players keep their effects and armour; in any other state both
        // are cleared.
        if (GameState.currentState(GameState.IN_GAME))
            return;

        Player p = e.getPlayer();

        p.getActivePotionEffects().forEach(effect -> p.removePotionEffect(effect.getType()));

        // Each armour slot is overwritten with an AIR stack, which empties it without touching the
        // main inventory.
        p.getInventory().setHelmet(new ItemStack(Material.AIR));
        p.getInventory().setChestplate(new ItemStack(Material.AIR));
        p.getInventory().setLeggings(new ItemStack(Material.AIR));
        p.getInventory().setBoots(new ItemStack(Material.AIR));
    }

    @EventHandler
    public void onSilverFishBurrow(EntityChangeBlockEvent event) {
        if (event.getEntity().getType() == EntityType.SILVERFISH)
            event.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onItemDrop(PlayerDropItemEvent e) {
        // Runs at LOWEST so that a pre-game drop is already cancelled before the other drop
        // handlers see it.
        if (GameState.isPreGame()) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onRedstone(InventoryMoveItemEvent e) {
        // Hopper and other container-to-container moves are blocked unless USING_INVENTORY_MOVE is
        // on.
        if (!GameSetting.USING_INVENTORY_MOVE.isEnabled())
            e.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBreakGlass(BlockBreakEvent e) {
        // Runs at MONITOR and ignores cancelled breaks, so glass drops only for breaks that every
        // other handler let through.
        if (!GameSetting.DROPPABLE_GLASS.isEnabled()) return;

        ItemStack item = e.getPlayer().getItemInHand();
        // An empty hand or a silk touch tool yields no extra drop here.
        if (item == null || item.getType() == Material.AIR || item.getEnchantmentLevel(Enchantment.SILK_TOUCH) > 0) {
            return;
        }

        Material type = e.getBlock().getType();
        // Matching by name catches every material whose name contains GLASS, panes and stained
        // variants included.
        if (!type.name().contains("GLASS"))
            return;

        // The drop is centred in the broken block, and the block's data value becomes the item's
        // durability so coloured glass keeps its colour.
        e.getBlock().getWorld().dropItemNaturally(
                e.getBlock().getLocation().add(0.5, 0.5, 0.5),
                new ItemStack(type, 1, (short) e.getBlock().getData()));
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onInventoryClick(InventoryClickEvent e) {
        // Clicks are allowed only when the game is past pre-game and USING_INVENTORY is on; even
        // then armour slots stay locked unless USING_ARMOR is on. Every other case is cancelled at
        // LOWEST, so the ignoreCancelled click handlers below never see it.
        if (!GameState.isPreGame() && GameSetting.USING_INVENTORY.isEnabled()) {

            if (!GameSetting.USING_ARMOR.isEnabled() && e.getSlotType() == InventoryType.SlotType.ARMOR) {
                e.setCancelled(true);
            }
            return;
        }

        e.setCancelled(true);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        IngameUser user = Users.getUser((Entity) e.getPlayer(), IngameUser.class);

        // A spectating user who respawns gets the spectator tools again, with the first hotbar
        // slot selected.
        if (user != null && user.isSpectating()) {
            user.giveSpectatorTools();
            user.getInventory().setHeldItemSlot(0);
        }
    }

    /**
     * SPECTATOR
     */
    @EventHandler
    public void onSpectatorDrop(PlayerDropItemEvent e) {
        IngameUser user = Users.getUser((Entity) e.getPlayer(), IngameUser.class);

        if (user != null && user.isSpectating()) {
            e.setCancelled(true);
        }
    }

    /**
     * SPECTATOR
     */
    @EventHandler
    public void onSpectatorDrop(PlayerPickupItemEvent e) {
        IngameUser user = Users.getUser((Entity) e.getPlayer(), IngameUser.class);

        if (user != null && user.isSpectating()) {
            e.setCancelled(true);
        }
    }

    /**
     * SPECTATOR
     */
    @EventHandler
    public void onSpectatorBreak(BlockBreakEvent e) {
        IngameUser user = Users.getUser((Entity) e.getPlayer(), IngameUser.class);

        if (user != null && user.isSpectating()) {
            e.setCancelled(true);
        }
    }

    /**
     * SPECTATOR
     */
    @EventHandler
    public void onSpectatorClick(InventoryClickEvent e) {
        if (e.getWhoClicked() instanceof Player) {
            IngameUser user = Users.getUser((Entity) e.getWhoClicked(), IngameUser.class);

            if (user != null && user.isSpectating()) {
                e.setCancelled(true);
            }
        }
    }

    /**
     * SPECTATOR
     */
    @EventHandler
    public void onPotionSplash(PotionSplashEvent e) {
        // The iterator's remove takes an entity out of the splash: only players with a
        // non-spectating IngameUser stay affected, while spectators, players without an IngameUser
        // and all non-player mobs are removed.
        for (Iterator<LivingEntity> entity = e.getAffectedEntities().iterator(); entity.hasNext(); ) {
            LivingEntity livingEntity = entity.next();
            if (livingEntity instanceof Player) {
                IngameUser user = Users.getUser(livingEntity, IngameUser.class);
                if (user != null) {
                    if (!user.isSpectating())
                        continue;
                }
                entity.remove();
            } else {
                entity.remove();
            }
        }
    }

    @EventHandler
    public void onItemSpawn(PlayerPickupItemEvent e) {
        ItemStack itemStack = e.getItem().getItemStack();
        // The lobby items TELEPORTER, HUB and PLAY can never be picked up; the item entity is
        // removed as well, so it does not stay on the ground.
        if (itemStack.isSimilar(GameEngine.TELEPORTER) || itemStack.isSimilar(GameEngine.HUB) || itemStack.isSimilar(GameEngine.PLAY)) {
            e.setCancelled(true);
            e.getItem().remove();
        }
    }

    @EventHandler
    public void onItemSpawn(ItemSpawnEvent e) {
        // Null checks on the entity and its stack come before the isSimilar comparison.
        if (e.getEntity() == null)
            return;
        if (e.getEntity().getItemStack() == null)
            return;
        ItemStack itemStack = e.getEntity().getItemStack();
        // Cancelling the spawn keeps dropped lobby items from ever appearing in the world.
        if (itemStack.isSimilar(GameEngine.TELEPORTER) || itemStack.isSimilar(GameEngine.HUB) || itemStack.isSimilar(GameEngine.PLAY)) {
            e.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onWaterPlace(PlayerBucketEmptyEvent e) {
        // Emptying a bucket is cancelled in every state other than IN_GAME.
        if (GameState.getState() != GameState.IN_GAME) {
            e.setCancelled(true);
            return;
        }
        // The liquid's target is the block next to the clicked one on the clicked face, the same
        // spot a placed block would use.
        Block water = e.getBlockClicked().getRelative(e.getBlockFace());

        // A synthetic BlockPlaceEvent with canBuild true is fired so that place rules, such as the
        // build height check in onPlacePreGame, also apply to buckets; if any listener cancels it,
        // the bucket use is cancelled too.
        BlockPlaceEvent fakeEvent = new BlockPlaceEvent(water, water.getState(), e.getBlockClicked(), e.getItemStack(), e.getPlayer(), true);
        Bukkit.getPluginManager().callEvent(fakeEvent);

        if (fakeEvent.isCancelled())
            e.setCancelled(true);
    }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent e) {
        if (e.getItem().getType().equals(Material.POTION)) {
            // The empty bottle is added to the inventory after the consume event finishes, so
            // removal waits one tick; remove(Material) takes out every glass bottle the player
            // holds, not just this one.
            Bukkit.getServer().getScheduler().runTaskLater(
                    MinigameCore.getPlugin(),
                    () -> e.getPlayer().getInventory().remove(Material.GLASS_BOTTLE),
                    1L
            );
        }
    }

    @EventHandler
    public void onEnderpearlGiveDamage(EntityDamageByEntityEvent e) {
        // Ender pearls never deal direct hit damage to an entity.
        if (e.getDamager() instanceof EnderPearl)
            e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractAtEntityEvent e) {
        // Players in spectator or adventure mode cannot interact with entities; the same check is
        // repeated for both interact event types.
        if (e.getPlayer().getGameMode() == GameMode.SPECTATOR || e.getPlayer().getGameMode() == GameMode.ADVENTURE)
            e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent e) {
        if (e.getPlayer().getGameMode() == GameMode.SPECTATOR || e.getPlayer().getGameMode() == GameMode.ADVENTURE)
            e.setCancelled(true);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        // Outside IN_GAME, drops are cancelled regardless of the pre-game check above.
        if (GameState.getState() != GameState.IN_GAME)
            e.setCancelled(true);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlacePreGame(BlockPlaceEvent e) {
        // A build height of 0 or less turns the limit off. With a height of 100, a block at y 100
        // is refused with a message and y 99 is allowed; this check applies even to creative
        // operators.
        if (MinigameCore.getGameEngine().getBuildHeight() > 0 && e.getBlock().getLocation().getY() >= MinigameCore.getGameEngine().getBuildHeight()) {
            User user = Users.getUser(e.getPlayer());
            if (user != null) {
                user.msg(MinigameCore.getErrorPrefix() + "You cannot build any higher!");
            }
            e.setCancelled(true);
            return;
        }

        // Creative operators skip only the pre-game check below, not the height limit above.
        if (e.getPlayer().getGameMode() == GameMode.CREATIVE && e.getPlayer().isOp())
            return;

        //CANCEL if game didn't start
        if (GameState.isPreGame()) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onWeather(WeatherChangeEvent e) {
        if (GameSetting.USING_WEAHTER.isEnabled())
            return;
        // toWeatherState is true when rain starts, so only the start of rain is blocked; clearing
        // weather is always allowed.
        if (e.toWeatherState())
            e.setCancelled(true);
    }

    @EventHandler
    public void onFood(FoodLevelChangeEvent e) {
        // Hunger stays fixed outside IN_GAME, and inside it as well unless USING_HUNGER is on.
        if (GameState.getState() != GameState.IN_GAME) {
            e.setCancelled(true);
            return;
        }

        if (!GameSetting.USING_HUNGER.isEnabled())
            e.setCancelled(true);
    }

    @EventHandler
    public void onFallDamage(EntityDamageEvent e) {
        if (e.getCause() != EntityDamageEvent.DamageCause.FALL) return;

        // Fall damage from a fall distance above -5000 is allowed when CANCEL_FALL_DAMAGE is off;
        // any fall at or below -5000, or any fall with the setting on, is cancelled and the
        // distance reset to 0.
        if (e.getEntity().getFallDistance() > -5000) {
            if (!GameSetting.CANCEL_FALL_DAMAGE.isEnabled()) {
                return;
            }
        }

        e.setCancelled(true);
        e.getEntity().setFallDistance(0);
    }

    @EventHandler
    public void onDamageSpectator(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player)) return;

        IngameUser user = Users.getUser((Entity) e.getEntity(), IngameUser.class);
        if (user == null) return;

        // Spectators take no damage, yet the void case below still runs for them.
        if (user.isSpectating())
            e.setCancelled(true);

        // Any void damage to an IngameUser is raised to 10000 so that falling into the void kills
        // at once.
        if (e.getCause() == EntityDamageEvent.DamageCause.VOID)
            e.setDamage(10000D);

    }

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        // In pre-game every entity is protected. Outside IN_GAME, players are also protected while
        // other entities keep their damage, unless pre-game already cancelled it.
        if (GameState.isPreGame())
            e.setCancelled(true);
        if (GameState.getState() == GameState.IN_GAME)
            return;
        if (!(e.getEntity() instanceof Player))
            return;
        e.setCancelled(true);
    }

    @EventHandler
    public void onCraft(PrepareItemCraftEvent e) {
        // With crafting off, every recipe result is replaced by air; with it on, only the four
        // listed results are blanked.
        if (!GameSetting.ALLOW_CRAFTING.isEnabled()) {
            e.getInventory().setResult(new ItemStack(Material.AIR));
        } else {
            if (e.getInventory().getResult() != null) {
                Material result = e.getInventory().getResult().getType();
                if (result == Material.STORAGE_MINECART || result == Material.BOAT || result == Material.BOOK_AND_QUILL || result == Material.HOPPER) {
                    e.getInventory().setResult(new ItemStack(Material.AIR));
                }
            }
        }
    }

    @EventHandler
    public void onSpectate(GamePlayerSpectateEvent e) {
        // Runs two ticks later. The spectator is teleported ten blocks above the highest block at
        // each other non-spectating user, in turn, so they end up above the last such user in the
        // list; then flight and the spectator tools are given.
        Schedulers.runTaskLater(() -> {
            for (IngameUser u : Users.getUserList(IngameUser.class)) {
                if (!u.isSpectating()) {
                    if (!u.getName().equals(e.getUser().getName())) {
                        e.getUser().teleport(u.getWorld().getHighestBlockAt(u.getLocation()).getLocation().clone().add(0, 10, 0));
                    }
                }
            }

            e.getUser().setAllowFlight(true);
            e.getUser().setFlying(true);

            e.getUser().giveSpectatorTools();
        }, 2L);
    }

    @EventHandler
    public void onCosmeticEndGame(PlayerKickEvent e) {
        // In the END state, kicks whose reason mentions flying are cancelled so players are not
        // kicked while flying once the game is over.
        if (GameState.getState() != GameState.END)
            return;

        if (e.getReason().toLowerCase().contains("flying"))
            e.setCancelled(true);
    }

    @EventHandler
    public void openInventoryEvent(InventoryOpenEvent e) {
        // The four lapis handlers do nothing unless USING_LAPISENCHANT is on; if it is switched
        // off while a table is open, that table stays in the list.
        if (!GameSetting.USING_LAPISENCHANT.isEnabled()) return;
        Inventory i = e.getInventory();
        if (i instanceof EnchantingInventory) {
            // Slot 1 of an enchanting inventory is the lapis slot; filling it here lets players
            // enchant without bringing their own lapis.
            i.setItem(1, getLapis());
            getInventories().add((EnchantingInventory) i);
        }
    }

    @EventHandler
    public void closeInventoryEvent(InventoryCloseEvent e) {
        if (!GameSetting.USING_LAPISENCHANT.isEnabled()) return;
        Inventory i = e.getInventory();
        if (i instanceof EnchantingInventory && getInventories().contains(i)) {
            // The slot is emptied on close so the free lapis is not dropped or kept, and the
            // inventory leaves the tracking list.
            i.setItem(1, null);
            getInventories().remove(i);
        }
    }

    @EventHandler
    public void inventoryClickEvent(InventoryClickEvent e) {
        if (!GameSetting.USING_LAPISENCHANT.isEnabled()) return;
        Inventory i = e.getClickedInventory();
        // Clicking the lapis slot of a tracked table is blocked, so the free stack cannot be taken
        // out.
        if (i instanceof EnchantingInventory && getInventories().contains(i) && e.getSlot() == 1) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void enchantItemEvent(EnchantItemEvent e) {
        if (!GameSetting.USING_LAPISENCHANT.isEnabled()) return;
        Inventory i = e.getInventory();
        if (i instanceof EnchantingInventory && getInventories().contains(i)) {
            // The stack is put back after each enchant, so the lapis slot stays full for the next
            // one.
            e.getInventory().setItem(1, getLapis());
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEnderpearlHit(ProjectileHitEvent e) {
        Projectile pr = e.getEntity();

        // Only ender pearls shot by a player with a non-spectating GameUser are handled; the
        // position used is the shooter's at hit time, before the pearl teleport takes place.
        if (!pr.getType().equals(EntityType.ENDER_PEARL)) return;

        if (pr.getType().equals(EntityType.ENDER_PEARL) && pr.getShooter() instanceof Player) {

            GameUser user = Users.getUser((Player) pr.getShooter(), GameUser.class);
            if (user == null || user.isSpectating()) return;

            // All neighbour blocks are sampled once, before any nudge below, so every later check
            // uses the position at the start of this handler.
            Block xMinus = user.getLocation().add(-1, 0, 0).getBlock();
            Block xMinusHalf = user.getLocation().add(-0.5, 0, 0).getBlock();
            Block xPlus = user.getLocation().add(1, 0, 0).getBlock();
            Block xPlusHalf = user.getLocation().add(0.5, 0, 0).getBlock();
            Block zMinus = user.getLocation().add(0, 0, -1).getBlock();
            Block zMinusHalf = user.getLocation().add(0, 0, -0.5).getBlock();
            Block zPlus = user.getLocation().add(0, 0, 1).getBlock();
            Block zPlusHalf = user.getLocation().add(0, 0, 0.5).getBlock();

            Block feetBlock = user.getLocation().getBlock();
            Block headBlock = user.getLocation().add(0, 1, 0).getBlock();

            // headBlock is fixed before the loop and teleporting does not change it, so when the
            // head is inside a block the loop body runs once and moves the user two steps back
            // against their facing direction.
            if (!headBlock.getType().equals(Material.AIR)) {
                boolean isOnLand = false;
                while (!isOnLand) {
                    user.teleport(user.getLocation().add(user.getLocation().getDirection().multiply(-1)));

                    if (headBlock.getType() != Material.AIR) {
                        user.teleport(user.getLocation().add(user.getLocation().getDirection().multiply(-1)));
                        isOnLand = true;
                    }
                }
            }

            // If the feet are inside a solid block, the user is raised by half a block.
            if (!feetBlock.getType().equals(Material.AIR)) {
                user.teleport(user.getLocation().add(0, 0.5, 0));
            }

            // Each solid neighbour on the x or z axis, at a distance of 1 or 0.5, pushes the user
            // half a block away from it; the checks run in the order x-, x+, z-, z+.
            if (!xMinus.getType().equals(Material.AIR) || !xMinusHalf.getType().equals(Material.AIR)) {
                user.teleport(user.getLocation().add(0.5, 0, 0));
            }

            if (!xPlus.getType().equals(Material.AIR) || !xPlusHalf.getType().equals(Material.AIR)) {
                user.teleport(user.getLocation().add(-0.5, 0, 0));
            }

            if (!zMinus.getType().equals(Material.AIR) || !zMinusHalf.getType().equals(Material.AIR)) {
                user.teleport(user.getLocation().add(0, 0, 0.5));
            }

            if (zPlus.getType().equals(Material.AIR) && zPlusHalf.getType().equals(Material.AIR)) {
                return;
            }

            user.teleport(user.getLocation().add(0, 0, -0.5));
        }

    }

    /**
     * LOW priority with ignoreCancelled, so clicks already blocked at LOWEST are skipped.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onAnvilUse(InventoryClickEvent e) {
        if (e.getAction() == InventoryAction.NOTHING) {
            return;
        }

        if (!(e.getView().getTopInventory() instanceof AnvilInventory)) {
            return;
        }

        ItemStack result = null;

        // Only actions that can take the result out count: slot 2 of the anvil is its output slot.
        // Dropping counts only when the cursor is empty.
        switch (e.getAction()) {
            case PICKUP_ALL:
            case PICKUP_HALF:
            case MOVE_TO_OTHER_INVENTORY:
            case HOTBAR_MOVE_AND_READD:
            case HOTBAR_SWAP:
                if (e.getClickedInventory().getType() == InventoryType.ANVIL
                        && e.getSlot() == 2) {
                    result = e.getClickedInventory().getItem(e.getSlot());
                }
                break;
            case DROP_ALL_SLOT:
            case DROP_ONE_SLOT:
                if ((e.getCursor() == null || e.getCursor().getType() == Material.AIR)
                        && e.getSlot() == 2
                        && e.getClickedInventory().getType() == InventoryType.ANVIL) {
                    result = e.getClickedInventory().getItem(e.getSlot());
                }
                break;
            default:
                return;
        }

        if (result == null) {
            return;
        }

        AnvilInventory anvil = (AnvilInventory) e.getView().getTopInventory();
        // The two input items and the result go to AnvilUseEvent; if any listener cancels it, the
        // click is cancelled.
        AnvilUseEvent subEvent = new AnvilUseEvent(e, anvil.getItem(0), anvil.getItem(1), result);
        Bukkit.getPluginManager().callEvent(subEvent);

        if (subEvent.isCancelled()) {
            e.setCancelled(true);
            Player p = (Player) e.getWhoClicked();
            // The level is set to its current value one tick later, so the client is sent the
            // unchanged level after the cancelled take.
            Schedulers.runTaskLater(() ->
                    p.setLevel(p.getLevel()), 1L);
        }

    }

    @EventHandler
    public void onGameStart(GameStartEvent e) {
        // Each clan is mapped to the first team one of its members is found in; a clan with id -1
        // is treated as having no clan and skipped.
        Map<Integer, UUID> clanTeamId = new HashMap<>();
        List<Integer> disallowedClans = new ArrayList<>();
        for (Team<? extends IngameUser> team : MinigameCore.getTeamManager().getTeams()) {
            for (IngameUser member : team.getMembers()) {
                if (member.getClanId() == -1 || disallowedClans.contains(member.getClanId()))
                    continue;
                if (clanTeamId.containsKey(member.getClanId())) {
                    UUID currentFoundID = clanTeamId.get(member.getClanId());
                    // A member of an already mapped clan on a different team marks the whole clan
                    // as disallowed. If clan 7 has members in teams A and B, clan 7 is added once
                    // and its later members are skipped.
                    if (!currentFoundID.equals(team.getTeamID())) {
                        //Not allowed, a clan member is in a different team than their teammates
                        disallowedClans.add(member.getClanId());
                    }
                    continue;
                }
                clanTeamId.put(member.getClanId(), team.getTeamID());
            }
        }
        for (IngameUser ingameUser : Users.getUserList(IngameUser.class)) {
            // Ranked play is turned off for every user when the team type is SANTA, and for
            // members of a disallowed clan; each affected user gets one message for each rule that
            // applies.
            if (ingameUser.isPlayingRanked() && MinigameCore.getTeamManager().getTeamType() == GType.SANTA) {
                ingameUser.setPlayingRanked(false);
                ingameUser.msg(MinigameCore.getErrorPrefix() + "Your clan will not gain or lose any trophies this game because this is a rotational gamemode.");
            }
            if (disallowedClans.contains(ingameUser.getClanId()) && ingameUser.isPlayingRanked()) {
                ingameUser.setPlayingRanked(false);
                ingameUser.msg(MinigameCore.getErrorPrefix() + "Your clan will not gain or lose any trophies this game because you have clan members in different teams.");
            }
        }
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onDrag(InventoryDragEvent e) {
        // ignoreCancelled with HIGH priority: outside IN_GAME the drag is cancelled; otherwise one
        // InventoryItemPlaceEvent is fired for each dragged slot.
        if (GameState.getState() != GameState.IN_GAME) {
            e.setCancelled(true);
            return;
        }

        ItemStack heldStack = e.getOldCursor();
        Inventory destination;

        for (Integer rawSlot : e.getRawSlots()) {
            // convertSlot returns top-inventory raw slots unchanged and maps bottom ones to player
            // inventory indices. In a 27-slot chest view, raw slot 5 stays 5 (top), while raw slot
            // 27 becomes 9 (bottom).
            if (rawSlot == e.getView().convertSlot(rawSlot)) {
                destination = e.getView().getTopInventory();
            } else {
                destination = e.getView().getBottomInventory();
            }

            InventoryItemPlaceEvent subEvent = new InventoryItemPlaceEvent(e, heldStack, destination, e.getWhoClicked());
            Bukkit.getPluginManager().callEvent(subEvent);

            // The loop stops at the first sub-event that is cancelled, so later slots get no
            // event.
            if (subEvent.isCancelled()) {
                return;
            }
        }

    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onItemMove(InventoryClickEvent e) {
        // Runs at HIGH after the LOWEST click handler; outside IN_GAME the click is cancelled here
        // as well.
        if (GameState.getState() != GameState.IN_GAME) {
            e.setCancelled(true);
            return;
        }

        if (e.getAction() == InventoryAction.NOTHING) {
            return;
        }

        if (e.getView().getTopInventory() == null) {
            return;
        }

        ItemStack movedItem;
        Inventory destination;

        try {
            InventoryAction action = e.getAction();

            // For place and swap actions, the item on the cursor goes into the clicked inventory.
            if (action == InventoryAction.PLACE_ALL || action == InventoryAction.PLACE_ONE || action == InventoryAction.PLACE_SOME || action == InventoryAction.SWAP_WITH_CURSOR) {
                movedItem = e.getCursor();
                destination = e.getClickedInventory();
            } else if (action == InventoryAction.MOVE_TO_OTHER_INVENTORY) {
                movedItem = e.getCurrentItem();

                // A shift-click from the player inventory goes to the open container on top; the
                // top type CRAFTING means the player's own inventory view, in which case, like a
                // shift-click from the container, the item goes to the player inventory.
                if (e.getClickedInventory().getType() == InventoryType.PLAYER && e.getView().getTopInventory().getType() != InventoryType.CRAFTING) {
                    destination = e.getInventory();
                } else {
                    destination = e.getWhoClicked().getInventory();
                }

            } else if (action == InventoryAction.HOTBAR_SWAP) {
                // A hotbar swap on an empty slot moves the hotbar item into it; otherwise the
                // clicked item moves to the player inventory.
                movedItem = e.getCurrentItem().getType() == Material.AIR ? e.getWhoClicked().getInventory().getItem(e.getHotbarButton()) : e.getCurrentItem();

                if (e.getClickedInventory().getType() != InventoryType.PLAYER && e.getCurrentItem().getType() == Material.AIR) {
                    destination = e.getClickedInventory();
                } else {
                    destination = e.getWhoClicked().getInventory();
                }

            } else if (action == InventoryAction.HOTBAR_MOVE_AND_READD) {
                movedItem = e.getCurrentItem();
                destination = e.getWhoClicked().getInventory();
            } else {
                return;
            }

            // Actions not listed above, or a null item or destination, fire no sub-event.
            if (movedItem == null || destination == null) {
                return;
            }

        } catch (NullPointerException ex) {
            //Some inventories may cause NPE's.
            return;
        }

        // The sub-event carries the original click event together with the moved item, destination
        // and clicker; this handler does not read the sub-event's result.
        InventoryItemPlaceEvent subEvent = new InventoryItemPlaceEvent(e, movedItem, destination, e.getWhoClicked());
        Bukkit.getPluginManager().callEvent(subEvent);
    }

    /**
     * Returns the live list, not a copy; the lapis handlers add to it and remove from it through
     * this accessor.
     */
    public List<EnchantingInventory> getInventories() {
        return inventories;
    }

    public ItemStack getLapis() {
        return lapis;
    }
}
