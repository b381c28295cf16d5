/*
 * Game event that refills the island chests and, while counting down, shows the remaining time on
 * invisible armor stands at each chest. onCountdown creates or renames one stand per tracked chest
 * location and removes stands whose block is no longer a chest. onExecute removes all stands,
 * advances the shared chest state, prunes and walks the tracked chests, and refills only the ones
 * a player is viewing. The tracked chest list and the stand map both live in the game manager.
 */
package net.renmenex.minigames.skywars.events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.syneren.minigames.skywars.common.settings.ChestRefillTimeSetting;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEvent;
import net.fenvolix.minigames.util.LazyLocation;
import net.fenvolix.minigames.util.Utils;
import net.minecraft.server.v1_8_R3.BlockPosition;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.game.ChestState;
import net.renmenex.minigames.skywars.game.chests.GameChest;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.util.CraftMagicNumbers;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class EventRefill extends GameEvent {

    @Override
    public int getTimer() {
        ChestRefillTimeSetting setting = API.getPrivateGameAPI().getSetting(ChestRefillTimeSetting.class);
        // -1 means no time is set and gives 180; any other value is used as the delay itself.
        return setting.getValue() == -1 ? 180 : setting.getValue();
    }

    @Override
    public void onExecute() {
        for(SkyUser user : Users.getUserList(SkyUser.class)){
            user.playSound(Sound.CHEST_OPEN, 5, 0);
            user.sendTitle(10, 30, 10, "", "&eChests have been &c&lrefilled&e!");
        }
        MinigameCore.getGameEngine().broadcast("&7Chests have been &c&lrefilled&7!");
        // Each stand entity is removed from the world and from the map; the clear afterwards
        // leaves the map empty either way.
        Iterator<ArmorStand> stand = SkyWarsPlugin.getInstance().getGameManager().getChestStands().values().iterator();
        while (stand.hasNext()) {

            ArmorStand s = stand.next();
            s.remove();
            stand.remove();
        }

        SkyWarsPlugin.getInstance().getGameManager().getChestStands().clear();

        ChestState state = GameChest.CHEST_STATE;

        // START becomes FILLED_ONCE and FILLED_ONCE becomes FILLED_TWICE; from FILLED_TWICE the
        // state stays as it is.
        if (state == ChestState.START)
            GameChest.CHEST_STATE = ChestState.FILLED_ONCE;
        else if (state == ChestState.FILLED_ONCE)
            GameChest.CHEST_STATE = ChestState.FILLED_TWICE;

        // Locations that are missing or no longer hold a chest are dropped before the loop.
        SkyWarsPlugin.getInstance().getGameManager().getGameChests().removeIf(c -> {
            Location location = c.getLocation();
            return location == null || location.getBlock() == null || !(location.getBlock().getState() instanceof Chest);
        });

        List<Chest> refillOpen = new ArrayList<>();

        for (LazyLocation c : SkyWarsPlugin.getInstance().getGameManager().getGameChests()) {
            Location loc = c.getLocation();

            if (loc == null || loc.getBlock() == null)
                continue;

            Block block = loc.getBlock();

            if (block == null || !(block.getState() instanceof Chest)) {
                continue;
            }

            Chest chest = (Chest) block.getState();

            if (chest == null) continue;

            // A chest nobody is viewing gets a block action sent through the world handle; a chest
            // with viewers, or whose block is air, is added to refillOpen.
            if (block.getType() != Material.AIR && chest.getBlockInventory().getViewers().isEmpty()) {
                ((CraftWorld) block.getWorld()).getHandle()
                        .playBlockAction(new BlockPosition(block.getX(), block.getY(), block.getZ()),
                                CraftMagicNumbers.getBlock(block), 1, 0);
            } else {
                refillOpen.add(chest);
            }
        }

        // After the loop the tracked list is emptied, so only the chests collected in refillOpen
        // are passed to fillRandomChest.
        SkyWarsPlugin.getInstance().getGameManager().getGameChests().clear();

        for (Chest c : refillOpen) {
            SkyWarsPlugin.getInstance().getGameManager().fillRandomChest(null, c.getLocation(), c);

        }
    }

    @Override
    public void onCountdown(int time) {
        // Runs on each countdown step with the remaining time.
        for(LazyLocation chest : SkyWarsPlugin.getInstance().getGameManager().getGameChests()){

            Location location = chest.getLocation();
            if(location == null) continue;
            if (location.getBlock() != null && location.getBlock().getType() == Material.CHEST) {

                if (SkyWarsPlugin.getInstance().getGameManager().hasCountdownStand(location)) {
                    ArmorStand stand = SkyWarsPlugin.getInstance().getGameManager().getChestStands().get(location);
                    stand.setCustomName(Utils.color("&a" + secondsToString(time)));
                } else {
                    Location cloc = chest.getLocation();
                    // The new location keeps only the block coordinates, and the offsets put the
                    // stand in the block's horizontal center 1.25 below its base; a chest at 10,
                    // 64, -3 gives a stand at 10.5, 62.75, -2.5.
                    Location loc = new Location(cloc.getWorld(), cloc.getBlockX(), cloc.getBlockY(), cloc.getBlockZ());
                    ArmorStand refil;
                    refil = (ArmorStand)loc.getWorld().spawnEntity(loc.add(0.5D, 0.0D, 0.5D).subtract(0.0D, 1.25D, 0.0D), EntityType.ARMOR_STAND);
                    refil.setGravity(false);
                    refil.setCanPickupItems(false);
                    refil.setRemoveWhenFarAway(false);
                    refil.setCustomName(Utils.color("&a" + secondsToString(time)));
                    refil.setCustomNameVisible(true);
                    // The stand is invisible, has no gravity and is kept when players are far
                    // away, so only its name shows over the chest.
                    refil.setVisible(false);
                    refil.setMarker(false);
                    SkyWarsPlugin.getInstance().getGameManager().addCountdownStand(location, refil);
                }
            } else {
                // A location whose block is no longer a chest loses its stand, both the entity and
                // the map entry.
                if (SkyWarsPlugin.getInstance().getGameManager().hasCountdownStand(location)) {
                    SkyWarsPlugin.getInstance().getGameManager().getChestStands().get(location).remove();
                    SkyWarsPlugin.getInstance().getGameManager().getChestStands().remove(location);
                }
            }
        }
    }

    @Override
    public String[] getDisplay() {
        return new String[]{"&fChests refilling in:", "&e%s"};
    }
}
