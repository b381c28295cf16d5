/*
 * Bukkit event handlers for the BedWars player lifecycle. On join, a player either becomes a
 * flying spectator or is reset and given the exit item and the waiting scoreboard, and every other
 * board's player count is refreshed. On quit, the player's count is taken back off. Further
 * handlers limit damage, dropping, pickup, bed items and entity clicks during play. Almost every
 * handler first checks BedWarsPlugin's map-test flag and CmdLoadMap.LOADED and does nothing while
 * a test server has no map loaded; onJoinGame instead sends such players to handlePlayTest.
 */
package net.renmenex.minigames.bedwars.listener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import net.fenvolix.minigames.api.panda.ConnectionType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.common.listeners.AbstractGameUserListener;
import net.fenvolix.minigames.core.game.events.GameJoinEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerUseLeaveEvent;
import net.fenvolix.minigames.core.game.state.GameJoinState;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.polar.PolarTeamSelectorUseEvent;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.users.ScoreboardUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.commands.CmdLoadMap;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class GameUserListener extends AbstractGameUserListener {

    /**
     * Formats the date line on the waiting scoreboard as a short weekday, month and day.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");
    /**
     * Display name of the barrier placed in slot 8 on join; onPlayerOpenTeamSelector compares the
     * held item's name to this exact coloured string.
     */
    public final String EXIT = Utils.color("&c&lBack to lobby &7►&f Right Click");

    @EventHandler
    public void onJoinGame(GameJoinEvent e) {
        BedUser user = Users.getUser(e.getUser(), BedUser.class);
        if (user == null) return;
        // When the game only accepts spectators, the join is handled entirely here and returns
        // before any of the normal player reset below.
        if (GameState.getState().getGameJoinState() == GameJoinState.CAN_SPECTATE) {

            user.setRandomLootBoxAtEndOfTheGame(false);

            // Players the rejoin manager is bringing back keep their state; only new spectators
            // get the prefix, raised spawn, board and fake team.
            if (!BedWarsPlugin.getInstance().getRejoinManager().isRejoining(user)) {
                user.setPlayerListName(Utils.color("&7&lSpectator&7 " + user.getDisplayName()));

                user.teleport(BedWarsPlugin.getInstance().getSpawnLocation().clone().add(0, 15, 0));

                if (user.getFenvolixBoard() == null) {
                    user.setGameScoreboard();
                }

                // A fresh team with a random ID gives the spectator a team object for name-tag
                // code without adding them to any real team.
                BedWarsTeam fakeTeam = new BedWarsTeam();
                fakeTeam.setTeamID(UUID.randomUUID());
                user.setTeam(fakeTeam);

                // Name tags are applied 10 ticks later rather than at once.
                Schedulers.runTaskLater(() -> BedWarsPlugin.getInstance().getBedWarsTeamManager().setTeamNameTags(user), 10L);

                user.setSpectating(true);
                user.setFromSpectateCommand(true);
                // Flight must be allowed before setFlying(true), since Bukkit rejects flying for a
                // player who is not allowed to fly.
                if (!user.getAllowFlight()) {
                    user.setAllowFlight(true);
                }
                user.setFlying(true);
            }

            return;
        }
        user.setGameMode(GameMode.ADVENTURE);
        user.setHealth(20);
        user.getInventory().clear();
        user.setFoodLevel(20);
        user.setSaturation(20);

        user.getInventory().setHeldItemSlot(0);

        // A test server with no map loaded gets the play-test setup and skips teleport, exit item,
        // scoreboard and join broadcast.
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) {
            handlePlayTest(user);
            return;
        }

        if (MinigameCore.getConfig().getString("mainSpawn") != null) {
            user.teleport(LocationSerializer.deserialize(MinigameCore.getConfig().getString("mainSpawn")));
            if (BedWarsPlugin.getInstance().isMapTest()) {
                // In map-test mode the same spawn teleport is repeated 5 ticks later.
                Schedulers.runTaskLater(() -> user.teleport(LocationSerializer.deserialize(MinigameCore.getConfig().getString("mainSpawn"))), 5L);
            }
        }

        user.getInventory().setItem(8, new ItemBuilder(Material.BARRIER).setName(EXIT).toItemStack());

        FenvolixBoard scoreboard = user.getOrMakeFenvolixBoard();
        if (scoreboard != null) {
            scoreboard.setDisplayName(BedWarsPlugin.getInstance().getMode() instanceof OPMode ? "&6&lOP BedWars" : "&6&lBedWars");
            // Board lines are addressed by index, with 10 at the top (the date) and 0 at the
            // bottom.
            scoreboard.setLine(10, "&7&o       " + sdf.format(new Date()));
            scoreboard.setLine(9, "");
            scoreboard.setLine(8, "  &6&lYou");
            scoreboard.setLine(7, "&fCoins: &a" + Utils.format(user.getCoins()));
            scoreboard.setLine(6, "");
            scoreboard.setLine(5, "  &6&lOther");
            // Shows the alive count plus one over the team manager's maximum; with 3 alive and a
            // maximum of 8 this reads "Players: 4/8".
            scoreboard.setLine(2, "&fPlayers: &b" + (MinigameCore.getGameEngine().getAliveGamePlayers() + 1) + "/" + MinigameCore.getTeamManager().getMaxPlayers());
            int t = BedWarsPlugin.getInstance().getReleaseCountdown().getTimer();
            // The countdown value is shown only in the STARTING state, e.g. a timer of 15 gives
            // "15s"; in any other state the line reads "Unknown".
            scoreboard.setLine(3, "&fStarting: &d" + (GameState.getState() == GameState.STARTING ? t + "s" : "&7Unknown"));
            scoreboard.setLine(4, "&fMap: &d" + MinigameCore.getGameEngine().getMapName());
            scoreboard.setLine(1, "");
            scoreboard.setLine(0, "&eplay.bedserver.example");
        }
        // update player count on every board
        for (ScoreboardUser users : Users.getUserList(ScoreboardUser.class)) {
            FenvolixBoard sb = users.getOrMakeFenvolixBoard();
            if (sb == null) continue;
            sb.setLine(2, "&fPlayers: &b" + (MinigameCore.getGameEngine().getAliveGamePlayers() + 1) + "/" + MinigameCore.getTeamManager().getMaxPlayers());
        }

        // The filled board is stored back on the user before the name tag is adjusted.
        user.setFenvolixBoard(scoreboard);
        user.adjustNameTag();

        // broadcast join
        int alive = MinigameCore.getGameEngine().getAliveGamePlayers() + 1;
        int max = MinigameCore.getTeamManager().getMaxPlayers();
        // The join is announced only while the count with this player still fits; with a maximum
        // of 8 and 8 already alive, 9 exceeds 8 and nothing is broadcast.
        if (alive <= max) MinigameCore.getGameEngine().broadcastUserJoin(user);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        Player p = e.getPlayer();

        // Armour and inventory are wiped before the user lookup, so even a player with no BedUser
        // leaves with nothing.
        p.getInventory().setHelmet(null);
        p.getInventory().setChestplate(null);
        p.getInventory().setLeggings(null);
        p.getInventory().setBoots(null);
        p.getInventory().clear();

        // The alive count is read before the user is removed from their team.
        int players = MinigameCore.getGameEngine().getAliveGamePlayers();
        BedUser user = Users.getUser(p, BedUser.class);
        if (user == null) return;
        if (GameState.isPreGame()) {
            user.setTeam(null);

            MinigameCore.getGameEngine().broadcastUserQuit(user);

            for (ScoreboardUser users : Users.getUserList(ScoreboardUser.class)) {
                if (users.equals(user)) continue;
                FenvolixBoard sb = users.getOrMakeFenvolixBoard();
                if (sb == null) continue;
                // Every other board shows one fewer than the alive count read above; with 5 alive
                // they show "Players: 4/" followed by the maximum.
                sb.setLine(2, "&fPlayers: &b" + (players - 1) + "/" + MinigameCore.getTeamManager().getMaxPlayers());
            }
        }
    }

    /**
     * LOWEST priority runs this before other handlers, so they already see spectator damage as
     * cancelled.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlayerDamage(EntityDamageEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        BedUser user = Users.getUser((Entity) e.getEntity(), BedUser.class);
        if (user == null) return;
        if (user.isSpectating()) e.setCancelled(true);
    }

    @EventHandler
    public void onPlayerOpenTeamSelector(PlayerInteractEvent e) {
        // The exit barrier works only before the game starts; any interact with it, left or right
        // click, sends the player to the lobby, since the action is not checked.
        if (!GameState.isPreGame()) return;
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);
        if (user == null) return;
        ItemStack hand = user.getItemInHand();
        if (hand != null && hand.hasItemMeta() && hand.getItemMeta().hasDisplayName() && hand.getItemMeta().getDisplayName().equalsIgnoreCase(EXIT)) {
            user.sendToServer("bedwars", ConnectionType.LOBBY);
        }
    }

    @EventHandler
    public void onPlayerItemDamage(PlayerItemDamageEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        // Holding durability damage at zero keeps items from wearing out; the inventory is re-sent
        // 2 ticks later so the client shows the unchanged durability.
        e.setDamage(0);
        new SynerenRunnable() {
            @Override
            public void run() {
                e.getPlayer().updateInventory();
            }
        }.runTaskLater(2L);
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);
        // Players with no BedUser and spectators can never drop, and nobody can drop outside
        // IN_GAME.
        if (user == null || user.isSpectating()) {
            e.setCancelled(true);
            return;
        }

        if (GameState.getState() != GameState.IN_GAME) {
            e.setCancelled(true);
            return;
        }

        Material itemType = e.getItemDrop().getItemStack().getType();

        // A sword may only be dropped while something else is in the main hand; a dropped wooden
        // sword's item entity is removed, so it leaves the inventory and is gone.
        if (itemType.name().endsWith("SWORD")) {
            PlayerInventory inventory = user.getInventory();
            if (inventory.getItemInHand().getType() == Material.AIR) {
                e.setCancelled(true);
                user.msg(MinigameCore.getWarningPrefix() + "You need to hold something in your main hand to drop a sword!");
                return;
            }

            if (itemType == Material.WOOD_SWORD) e.getItemDrop().remove();
            return;
        }

        // Shears, compasses and any material whose name contains AXE (which includes every
        // pickaxe) stay in the inventory.
        if (itemType == Material.SHEARS || itemType == Material.COMPASS || itemType.name().contains("PICKAXE") || itemType.name().contains("AXE")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        BedUser user = Users.getUser((Entity) e.getPlayer(), BedUser.class);
        if (user == null || user.isSpectating()) {
            e.setCancelled(true);
            return;
        }

        // Bed items are both blocked from pickup and removed from the world, so nobody can collect
        // them later.
        if (e.getItem().getItemStack().getType().equals(Material.BED) || e.getItem().getItemStack().getType().equals(Material.BED_BLOCK)) {
            e.setCancelled(true);
            e.getItem().remove();
        }
    }

    @EventHandler
    public void onItemSpawn(ItemSpawnEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        Item item = e.getEntity();
        if (item == null) return;
        ItemStack itemStack = item.getItemStack();
        // Only Material.BED is blocked from spawning as an item here; BED_BLOCK is not checked.
        if (itemStack != null && itemStack.getType() == Material.BED) e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractAtEntityEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        // Cancels for spectator and adventure mode; for any other mode it sets cancelled to false,
        // clearing a cancel set by an earlier handler.
        e.setCancelled(e.getPlayer().getGameMode() == GameMode.SPECTATOR || e.getPlayer().getGameMode() == GameMode.ADVENTURE);
    }

    @EventHandler
    public void onInteract(PlayerInteractEntityEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        e.setCancelled(e.getPlayer().getGameMode() == GameMode.SPECTATOR || e.getPlayer().getGameMode() == GameMode.ADVENTURE);
    }

    @EventHandler
    public void onPlayerTeam(PolarTeamSelectorUseEvent e) {
        if (BedWarsPlugin.getInstance().isMapTest() && !CmdLoadMap.LOADED) return;
        BedUser user = Users.getUser(e.getPlayer(), BedUser.class);
        if (user == null) return;
        BedWarsPlugin.getInstance().getBedWarsTeamManager().openTeamSelector(user);
    }

    /**
     * Sets up a test-mode player: flight, a world border centred on them, then a message, cleared
     * inventory and teleport to fixed coordinates after 3 ticks.
     */
    private void handlePlayTest(BedUser user) {
        user.setAllowFlight(true);
        user.setFlying(true);

        WorldBorder border = user.getWorld().getWorldBorder();
        border.setCenter(user.getLocation());
        // A 500-block border applied over 0 ticks takes effect at once, and zero damage means
        // leaving it costs nothing.
        border.setSize(500, 0L);
        border.setDamageAmount(0);

        Schedulers.runTaskLater(() -> {
            user.msg("");
            user.msg("");
            user.msg(MinigameCore.getErrorPrefix() + "You are playing in Test Mode. Make sure to load in a map using /loadmap. In the mean time, fly around in this weird place");
            user.msg("");
            user.msg("");

            user.getInventory().clear();
            user.teleport(new Location(user.getWorld(), -157.5, 1.5, -131.5));
        }, 3L);
        
        FenvolixBoard scoreboard = user.getOrMakeFenvolixBoard();
        scoreboard.setDisplayName("&6&lBedWars &7Play Test");
        scoreboard.setLine(5, "");
        scoreboard.setLine(4, " &4&lNo Map");
        scoreboard.setLine(3, "&fLoad in a map");
        scoreboard.setLine(2, "&fusing &b/loadmap");
        scoreboard.setLine(1, "");
        scoreboard.setLine(0, "&ebedserver.example");
    }
    
    @EventHandler
    public void onLeaveGame(GamePlayerUseLeaveEvent e) {
        // Records the leaving player's UUID in the rejoin manager's disallow collection.
        BedWarsPlugin.getInstance().getRejoinManager().getDisallow().add(e.getUser().getUniqueId());
    }
}
