/*
 * Handles SkyWars events for players joining and leaving before the game, for chest placement and
 * opening, and for mob spawning. Chest opening in game relies on three shared location lists.
 * Chests placed by players are skipped unless already listed in previousLocations. A chest's
 * inventory is cleared the first time it is opened. Each qualifying open has the game manager fill
 * the chest and credits stats and mission progress. When the Halloween addon is enabled, the
 * constructor registers an extra handler, and chest opens may also add a pumpkin item.
 */
package net.renmenex.minigames.skywars.listener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import lombok.Getter;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.addons.halloween.SpookyPumpkin;
import net.fenvolix.minigames.core.game.common.listeners.AbstractGameUserListener;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.LazyLocation;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.addons.halloween.listener.HalloweenHandler;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.events.SkyPlayerJoinEvent;
import net.renmenex.minigames.skywars.game.events.SkyUserLeaveEvent;
import net.renmenex.minigames.skywars.mode.VoteSelector;
import net.renmenex.minigames.skywars.team.game.SkyWarsTeam;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.util.CraftMagicNumbers;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class GameUserListener extends AbstractGameUserListener {
    /**
     * Locations of chests that have gone through the fill path in onOpenChest; a player-placed
     * chest listed here still qualifies for filling.
     */
    @Getter private final List<LazyLocation> previousLocations;
    /**
     * Chest locations recorded on block place, each added at most once thanks to the contains
     * check; these are excluded from filling unless also in previousLocations.
     */
    @Getter private final List<LazyLocation> placedChests;
    /**
     * Locations whose inventory has already been cleared once, so later opens of the same chest
     * keep their contents.
     */
    @Getter private final List<LazyLocation> firstOpened;
    /**
     * Source of the Halloween drop-chance and pumpkin-type rolls.
     */
    @Getter private final Random random;

    public GameUserListener() {
        this.previousLocations = new ArrayList<>();
        this.placedChests = new ArrayList<>();
        this.firstOpened = new ArrayList<>();
        this.random = new Random();

        // The Halloween check runs only at construction, so enabling the addon later does not
        // register the handler for this listener.
        if (SpookyPumpkin.isHalloweenEnabled()) {
            MinigameCore.getInstance().registerListener(
                    new HalloweenHandler());
        }
    }

    @EventHandler
    public void onSkyPlayerJoin(SkyPlayerJoinEvent e) {
        SkyUser user = e.getPlayer();
        // Users without a team get no broadcast and no chunk cleanup.
        if (user.getTeam() == null) {
            return;
        }
        // return if game has started
        if (!GameState.isPreGame()) {
            return;
        }
        // Broadcasts only while the join stays within capacity: with a maximum of 12 and 11 alive,
        // 12 <= 12 broadcasts; with 12 alive, 13 > 12 skips it.
        if (MinigameCore.getGameEngine().getAliveGamePlayers() + 1 <= MinigameCore.getTeamManager().getMaxPlayers()) {
            MinigameCore.getGameEngine().broadcastUserJoin(user);
        }
        // Removes every non-player living entity and every dropped item in the chunk where the
        // joining player stands.
        for (Entity et : user.getPlayer().getLocation().getChunk().getEntities()) {
            if (et instanceof LivingEntity && !(et instanceof Player)) {
                et.remove();
            }
            if (et instanceof Item) {
                et.remove();
            }

        }

    }

    @EventHandler
    public void onSkyPlayerQuit(SkyUserLeaveEvent e) {
        // Leaving the team and dropping the user's vote happen in every game state, before the
        // pre-game check.
        e.getSkyUser().quitTeam();

        VoteSelector.getCurrentVote().remove(e.getSkyUser().getName());
        // return if game has started
        if (!GameState.isPreGame()) {
            return;
        }
        int newTotal;
        // The count shown is one below the engine's alive count, for example 8 alive shows
        // "7/max".
        newTotal = MinigameCore.getGameEngine().getAliveGamePlayers() - 1;

        MinigameCore.getGameEngine().broadcastUserQuit(e.getSkyUser());
        for (SkyUser other : Users.getUserList(SkyUser.class)) {
            if (other.equals(e.getSkyUser())) {
                continue;
            }
            other.setLine(4, "&fPlayers: &b" + newTotal + "/" + MinigameCore.getTeamManager().getMaxPlayers());
        }
    }


    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Block block = e.getBlock();
        // Placed chests are recorded in any game state, not only during the game.
        if (block.getState() instanceof Chest) {
            Chest chest = (Chest) block.getState();
            LazyLocation location = LazyLocation.of(chest.getLocation());
            if (!placedChests.contains(location)) {
                placedChests.add(location);
            }
        }
    }

    @EventHandler
    public void onInv(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() instanceof Chest) {
            final Chest c = (Chest) e.getInventory().getHolder();
            // Two ticks after the close, sends block action 1 with value 1 at the chest's position
            // through the server world, the same call onOpenChest uses on left-clicks.
            new SynerenRunnable() {
                @Override
                public void run() {
                    Block chest = c.getBlock();
                    ((CraftWorld) e.getPlayer().getWorld()).getHandle().playBlockAction(new BlockPosition(chest.getX(), chest.getY(), chest.getZ()), CraftMagicNumbers.getBlock(chest), 1, 1);
                }
            }.runTaskLater(2L);
        }
    }

    @EventHandler
    public void onOpenChest(PlayerInteractEvent e) {
        // Chests are filled and counted only while the state is IN_GAME.
        if (!GameState.currentState(GameState.IN_GAME)) {
            return;
        }
        if (e.getAction().equals(Action.RIGHT_CLICK_BLOCK) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            // A left-click on a chest sends the block action and then falls through, so
            // left-clicking an unfilled chest also fills it just as a right-click does.
            if (e.getAction() == Action.LEFT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Chest) {
                Block chest = e.getClickedBlock();
                ((CraftWorld) e.getPlayer().getWorld()).getHandle().playBlockAction(new BlockPosition(chest.getX(), chest.getY(), chest.getZ()), CraftMagicNumbers.getBlock(chest), 1, 1);
            }
            Block block = e.getClickedBlock();
            if (block.getState() instanceof Chest) {
                Chest chest = (Chest) block.getState();
                LazyLocation chestLocation = LazyLocation.of(chest.getLocation());
                // Proceeds when the chest is not player-placed (or is placed but already in
                // previousLocations) and the game manager does not report it filled. For example,
                // a map chest opened for the first time passes both tests.
                if ((!placedChests.contains(chestLocation) || previousLocations.contains(chestLocation)) && !SkyWarsPlugin.getInstance().getGameManager().isFilled(chest)) {
                    SkyUser user = Users.getUser((Entity) e.getPlayer(), SkyUser.class);
                    // Interactions by untracked players, spectators or users without a team are
                    // cancelled, so they cannot open unfilled chests.
                    if (user == null || user.isSpectating() || user.getTeam() == null) {
                        e.setCancelled(true);
                        return;
                    }
                    // The first open at a location wipes whatever the chest held before the fill,
                    // and only once per location.
                    if (!firstOpened.contains(chestLocation)) {
                        chest.getInventory().clear();
                        firstOpened.add(chestLocation);
                    }
                    SkyWarsTeam team = user.getTeam();
                    Location l = team.getSpawn();
                    // The team spawn is replaced by the highest block in its column before being
                    // passed with the team to fillRandomChest.
                    l = l.getWorld().getHighestBlockAt(l).getLocation();
                    if (l == null) {
                        throw new UnsupportedOperationException();
                    }
                    boolean mid = false;
                    // A true result marks the chest as a middle chest: mid stats and mid missions
                    // are credited, and the flag later lowers the Halloween chance.
                    if (SkyWarsPlugin.getInstance().getGameManager().fillRandomChest(team, l, chest)) {
                        mid = true;
                        user.addStat(Stats.OPEN_CHEST_MID, 1);
                        user.addProgress(MissionJob.SKYWARS_LOOT_MID_CHEST, 1);
                        user.addProgress(MissionJob.SKYWARS_LOOT_MID_CHEST_GAME, 1);

                    }

                    // Every filled chest is counted as a normal loot chest too, whether or not it
                    // was a middle chest.
                    previousLocations.add(new LazyLocation(chest.getLocation()));
                    user.addProgress(MissionJob.SKYWARS_LOOT_CHEST, 1);
                    user.addProgress(MissionJob.SKYWARS_LOOT_CHEST_GAME, 1);
                    user.addStat(Stats.OPEN_CHEST, 1);

                    if (SpookyPumpkin.isHalloweenEnabled()) {
                        handleHalloween(user, chest, mid);
                    }
                }
            }
        }
    }

    /**
     * Adds at most one pumpkin to a chest that has a free slot, and only when the user's
     * HALLOWEEN_CHEST tick value is not positive.
     */
    private void handleHalloween(SkyUser user, Chest chest, boolean middle) {
        if (chest.getInventory().firstEmpty() == -1) {
            return;
        }
        if (user.getLastTicked("HALLOWEEN_CHEST") > 0) {
            return;
        }

        double chance;
        // The chance is 5% once fewer than four teams are alive, otherwise 30% for middle chests
        // and 50% for others.
        if (isEndgame()) {
            chance = 0.05;
        } else {
            if (middle) {
                chance = 0.3;
            } else {
                chance = 0.5;
            }
        }

        // A roll above the chance aborts: a roll of 0.4 succeeds at 0.5 but fails at 0.3.
        if (random.nextDouble() > chance) {
            return;
        }

        // The free slot is found through the MID_FILL chest type for middle and non-middle chests
        // alike.
        int slot = ChestType.MID_FILL.getGameChest().getFreeSlot(chest);

        SpookyPumpkin gem;

        // The stat is counted before the item is placed.
        user.addStat(Stats.HALLOWEEN_PUMPKINS_COLLECTED, 1);

        // Middle chests set a 60 000 ms timestamp offset and choose CRAZY on a roll above 0.6,
        // otherwise UNIQUE. Other chests use 30 000 ms and choose EPIC or COMMON the same way.
        if (middle) {
            user.setLastTicked("HALLOWEEN_CHEST", (System.currentTimeMillis() + 60000));
            gem = random.nextDouble() > 0.6 ? SpookyPumpkin.CRAZY : SpookyPumpkin.UNIQUE;
        } else {
            user.setLastTicked("HALLOWEEN_CHEST", (System.currentTimeMillis() + 30000));
            gem = random.nextDouble() > 0.6 ? SpookyPumpkin.EPIC : SpookyPumpkin.COMMON;
        }

        chest.getInventory().setItem(slot, gem.getDrop());
    }

    private boolean isEndgame() {
        // True at three or fewer alive teams, for example 3 < 4.
        return SkyWarsPlugin.getInstance().getTeamManager().getTeamsAlive().size() < 4;
    }

    @EventHandler
    public void onSpawnerSpawn(CreatureSpawnEvent e) {
        // Cancels every spawn whose reason is neither CUSTOM nor SPAWNER_EGG, so natural and
        // spawner mobs never appear.
        if (e.getSpawnReason() != CreatureSpawnEvent.SpawnReason.CUSTOM && e.getSpawnReason() != CreatureSpawnEvent.SpawnReason.SPAWNER_EGG) {
            e.setCancelled(true);
        }
    }
}
