/*
 * Runs the Rumble variant of SkyWars. On enable it installs an event sequence of three refills, a
 * player tracker, a border shrink and the game end, and binds the chest types to rumble fillers.
 * It also registers a separate item listener. On game start it may schedule a repeating task that
 * drops clickable beacon crates between two configured mid-island corners, and it always schedules
 * a task that grants potion effects to players wearing named boots. The class is also its own
 * listener, handling crate opening, vote cleanup on leave and item drops when a crate inventory
 * closes. Disabling the mode cancels both tasks and unregisters both listeners.
 */
package net.renmenex.minigames.skywars.mode.type;

import io.sentry.Sentry;
import io.sentry.SentryEvent;

import java.util.HashSet;
import java.util.Set;

import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.core.utils.FireworkUtils;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.events.EventBorderShrink;
import net.renmenex.minigames.skywars.events.EventGameEnd;
import net.renmenex.minigames.skywars.events.EventPlayerTracker;
import net.renmenex.minigames.skywars.events.EventRefill;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.chests.type.rumble.RumbleArmorChest;
import net.renmenex.minigames.skywars.game.chests.type.rumble.RumbleFillIsland;
import net.renmenex.minigames.skywars.game.chests.type.rumble.RumbleMidChest;
import net.renmenex.minigames.skywars.game.chests.type.rumble.RumbleNormalIsland;
import net.renmenex.minigames.skywars.game.chests.type.rumble.RumbleWeaponChest;
import net.renmenex.minigames.skywars.game.events.SkyUserLeaveEvent;
import net.renmenex.minigames.skywars.mode.SkyWarsMode;
import net.renmenex.minigames.skywars.mode.SkyWarsVoteType;
import net.renmenex.minigames.skywars.mode.VoteSelector;
import net.renmenex.minigames.skywars.mode.rumble.RumbleBox;
import net.renmenex.minigames.skywars.mode.rumble.RumbleItemListener;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * The class returns itself from registerEvents, so its handlers only run once the framework
 * registers that set.
 */
public class RumbleMode extends SkyWarsMode implements Listener {

    /**
     * Holds the crate-spawning task, which is only created in a rumble vote game when both
     * mid-island corners are configured. It stays null otherwise, which is why onModeDisable
     * checks it before cancelling.
     */
    private SynerenRunnable crate;
    /**
     * Holds the boots-effect task; it is assigned at the end of onGameStart.
     */
    private SynerenRunnable players;
    /**
     * Kept so onModeDisable can unregister the same instance that onModeEnable registered.
     */
    private RumbleItemListener itemListener;

    @Override
    public void onModeEnable() {

        final GameEventManager eventManager = new GameEventManager(10,
                new EventRefill(),
                new EventRefill(),
                new EventPlayerTracker(),
                new EventRefill(),
                new EventBorderShrink(),
                new EventGameEnd()
        );

        MinigameCore.getGameEngine().setGameEventManager(eventManager);
        // Rumble uses the "skywars-normal" prefix as well, with the same solo/team suffix rule.
        MinigameCore.getGameEngine().setPlayAgainCommand("/skywars-normal-" + (MinigameCore.getTeamManager().getTeamType() == GType.SOLO ? "solo" : "team"));

        ChestType.ARMOR.setGameChest(new RumbleArmorChest());
        ChestType.WEAPONS.setGameChest(new RumbleWeaponChest());
        ChestType.FILL_UP.setGameChest(new RumbleFillIsland());
        ChestType.MID.setGameChest(new RumbleMidChest());
        // A single RumbleMidChest type backs MID, MID_FILL and ISLAND_FILL alike, so all three
        // fill from one source.
        ChestType.MID_FILL.setGameChest(new RumbleMidChest());
        ChestType.ISLAND_FILL.setGameChest(new RumbleMidChest());
        ChestType.DEFAULT.setGameChest(new RumbleNormalIsland());

        MinigameCore.getInstance().registerListener(this.itemListener = new RumbleItemListener());
    }

    @Override
    public void onModeDisable() {
        // The null checks allow disable to run even if the game never started or the crate task
        // was never created.
        if(crate != null)
            crate.cancelIfStarted();
        if(players != null)
            players.cancelIfStarted();
        // This unregisters the handlers in this class; the item listener was registered
        // separately, so it must be removed on its own.
        HandlerList.unregisterAll(this);
        if(this.itemListener != null)
            HandlerList.unregisterAll(this.itemListener);
    }

    @Override
    public void onGameStart() {

        // The boots task below runs whatever the vote outcome, but crates spawn only when the
        // voted game type is RUMBLE.
        final SkyWarsVoteType type = SkyWarsPlugin.getInstance().getGameManager().getGameType();

        if(type == SkyWarsVoteType.RUMBLE) {

            try {

                // Check if locations are valid
                if (MinigameCore.getConfig().getString("midisland.1") != null && MinigameCore.getConfig().getString("midisland.2") != null) {

                // Both keys were checked for non-null above, so deserialize always receives a
                // string here.
                Location mid1 = LocationSerializer.deserialize(MinigameCore.getConfig().getString("midisland.1"));
                Location mid2 = LocationSerializer.deserialize(MinigameCore.getConfig().getString("midisland.2"));

                // Rumble mode has special features
                (crate = new SynerenRunnable() {

                    // Counts down once per run. The first crate appears on the 60th run, and after
                    // that one appears every 180 runs.
                    int seconds = 60;

                    @Override
                    public void run() {
                        seconds--;
                        if(seconds <= 0) {
                            // The counter resets before the location is picked, so a null location
                            // skips this crate and the next attempt comes a full 180 runs later.
                            seconds = 180;
                            // Spawn rumble crate
                            final Location random = randomLocation(mid1, mid2, 20);
                            if(random == null) return;
                            random.clone().getBlock().setType(Material.BEACON);
                            // The 0.5 x/z offset centres the stand over the beacon block. That
                            // keeps it inside the 2-block search that onClickEnderchest uses to
                            // remove it.
                            final ArmorStand stand = (ArmorStand) random.getWorld().spawn(random.clone().add(new Vector(0.5, 0.25, 0.5)), ArmorStand.class);
                            stand.setGravity(false);
                            // The "rumbleBox" metadata is the tag onClickEnderchest uses to find
                            // and remove this stand once the crate is opened.
                            stand.setMetadata("rumbleBox", new FixedMetadataValue(SkyWarsPlugin.getInstance(), true));
                            stand.setSmall(true);
                            stand.setVisible(false);
                            stand.setCustomNameVisible(true);
                            stand.setCustomName(Utils.color("&6&lRumble Box&r &e&lCLICK ME!&r"));
                            FireworkUtils.spawnFirework(random.clone().add(0, 1, 0), FireworkEffect.builder().with(FireworkEffect.Type.STAR)
                                    .withColor(Color.ORANGE, Color.WHITE).withTrail(), true);
                            MinigameCore.getGameEngine().broadcastPlain("&6&lRumble Box! &7A Rumble Box spawned somewhere around the middle island.");

                        }
                    }
                }).runTaskTimer(0L, 20L);
                }

            } catch (IndexOutOfBoundsException e) {
                // Only an IndexOutOfBoundsException raised while setting up the crate task is
                // reported; the game still continues with the boots task below.
                SentryEvent event = MinigameCore.getQuickEmptyCapture("No mid locations have been set!");
                Sentry.captureEvent(event);
            }

        }


        // Runs every 40 units and gives effects that last 80 ticks, so each effect is renewed
        // before it runs out while the boots stay on. Spectators are skipped.
        final SynerenRunnable runnable = new SynerenRunnable() {
            @Override
            public void run() {
                for(SkyUser player : Users.getUserList(SkyUser.class)) {

                    if(player.isSpectating()) continue;

                    // Boots match when their display name contains the coloured text, not only
                    // when it is exactly equal, so extra text around the name still matches.
                    if(player.getInventory().getBoots() != null && player.getInventory().getBoots().hasItemMeta() && player.getInventory().getBoots().getItemMeta().hasDisplayName() &&
                            player.getInventory().getBoots().getItemMeta().getDisplayName().contains(Utils.color("&bBouncy Boots")) ) {
                        // Bukkit's addPotionEffect without force refuses a type the player already
                        // has. Removing the effect first lets the fresh 80-tick one apply. Here
                        // that is Jump amplifier 3 (level IV) with Weakness amplifier 0 (level I).
                        player.removePotionEffect(PotionEffectType.JUMP);
                        player.removePotionEffect(PotionEffectType.WEAKNESS);
                        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 80, 3));
                        player.addPotionEffect(new PotionEffect(PotionEffectType.WEAKNESS, 80, 0));
                    }

                    if(player.getInventory().getBoots() != null && player.getInventory().getBoots().hasItemMeta() && player.getInventory().getBoots().getItemMeta().hasDisplayName() &&
                            player.getInventory().getBoots().getItemMeta().getDisplayName().contains(Utils.color("&dSpeedy Boots")) ) {
                        // The same remove-then-add step gives Speed amplifier 2 (level III) for 80
                        // ticks.
                        player.removePotionEffect(PotionEffectType.SPEED);
                        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 80, 2));
                    }

                }
            }
        };

        runnable.runTaskTimer(0L, 40L);

        // Stored after scheduling so onModeDisable can cancel this task.
        players = runnable;

    }

    /*
     * Registers events for the events manager.
     */
    @Override
    public Set<Listener> registerEvents() {
        Set<Listener> events = new HashSet<>();
        events.add(this);
        return events;
    }

    /**
     * Any beacon block clicked by a non-spectating user counts as a rumble crate, with a left or a
     * right click.
     */
    @EventHandler
    public void onClickEnderchest(PlayerInteractEvent e) {
        SkyUser u = Users.getUser(e.getPlayer(), SkyUser.class);
        if(u == null || u.isSpectating()) return;

        if(e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK) {
            if(e.getClickedBlock().getType() == Material.BEACON) {
                // The event is cancelled and the beacon is replaced with air before the crate
                // opens, so each beacon can be claimed only once.
                e.setCancelled(true);
                e.getClickedBlock().setType(Material.AIR);
                u.playSound(Sound.FIREWORK_LAUNCH, 3 ,3);
                new RumbleBox().openCrate(u);
                // Both the mission job and the typed job get one point per crate opened.
                u.addProgress(MissionJob.SKYWARS_RUMBLE_OPENBOX, 1);
                u.addProgress(TypedJob.SKYWARS_RUMBLE_OPENBOX, 1);
                // The search covers a 2-block range in each direction around the clicked block,
                // and the loop stops at the first tagged entity, so it removes at most one crate
                // stand per click.
                for(Entity en : e.getClickedBlock().getWorld().getNearbyEntities(e.getClickedBlock().getLocation(), 2, 2, 2)) {
                    if(en.hasMetadata("rumbleBox")) {
                        en.remove();
                        break;
                    }
                }
            }
        }
    }

    @EventHandler
    public void onQuitResetVotes(SkyUserLeaveEvent e) {
        // Spectators are ignored. A leaving player's name is dropped from the current vote, and
        // their votes are removed from the vote types.
        if(e.getSkyUser().isSpectating()) return;
        VoteSelector.getCurrentVote().remove(e.getSkyUser().getName());
        SkyWarsVoteType.removeVotes(e.getSkyUser());
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        // The inventory name is checked for null because the contains test below would fail on a
        // missing name.
        if(e.getInventory() != null && e.getInventory().getName() != null) {
            // Any inventory whose name contains "Rumble Box" drops every non-empty slot at the
            // player's feet when closed, so items not taken from the crate still land in the
            // world.
            if(e.getInventory().getName().contains("Rumble Box")) {
                for(ItemStack itemStack : e.getInventory().getContents()) {
                    if(itemStack != null)
                        e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), itemStack);
                }
            }
        }
    }

}
