/*
 * Handles BedWars item use and the mobs it summons. Tool drops are blocked. A right-click with a
 * fireball launches one 3 ticks later behind a per-user cooldown, and a spawn egg spawns an iron
 * golem. A player's snowball spawns a silverfish where it lands. Each summoned mob gets a team
 * name and no-drops metadata, targets the first nearby enemy found, is added to the team's entity
 * list and is tied to its owner through the fight handler's damage-source cache. The targeting and
 * damage handlers check that entity list so a team's mobs neither target nor take hits from their
 * own team.
 */
package net.renmenex.minigames.bedwars.listener;

import java.util.Collection;

import net.syneren.minigames.bedwars.common.entity.TeamEntity;
import net.syneren.minigames.bedwars.common.entity.TeamEntityImpl;
import net.syneren.minigames.bedwars.core.util.EntityUtil;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.fight.OwnableDamageSource;
import net.fenvolix.minigames.core.game.fight.OwnableDamageSourceImpl;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.items.talent.bedwars.BedWarsTalents;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.metadata.Metadata;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.FireballTrail;
import net.fenvolix.minigames.util.Schedulers;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

public class PlayerItemListener implements Listener {

    /**
     * Key under which each user's fireball cooldown is stored with setLastTicked and read with
     * getLastTicked.
     */
    private static final String FIREBALL_DELAY = "fireBallDelay";

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        Player player = e.getPlayer();
        // Players in creative mode may drop anything.
        if (player.getGameMode() == GameMode.CREATIVE) return;

        ItemStack itemStack = e.getItemDrop().getItemStack();
        // Tool drops are cancelled by material name: any name containing AXE (which already covers
        // PICKAXE) or SHEARS stays in the inventory.
        if (itemStack.getType().name().contains("PICKAXE") || itemStack.getType().name().contains("AXE") || itemStack.getType().name().contains("SHEARS")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    private void onEntityTargetEvent(EntityTargetEvent e) {
        Entity target = e.getTarget();
        if (target == null) return;

        // Only mobs targeting players are handled.
        if (!(target instanceof Player)) {
            return;
        }

        Player player = (Player) target;
        BedUser user = Users.getUser(player, BedUser.class);
        // Players who are not in the game, are spectating or have no team cannot be targeted at
        // all.
        if (user == null || user.isSpectating() || user.getTeam() == null) {
            e.setCancelled(true);
            return;
        }

        BedWarsTeam team = user.getTeam();

        Entity entity = e.getEntity();

        // A mob in the target's own team entity list may not target them.
        if (team != null && entity != null) {
            if (team.getEntities().contains(entity)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // Only right-clicks reach the item logic.
        if (event.getAction() == Action.PHYSICAL || event.getAction() == Action.LEFT_CLICK_AIR || event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }

        // Outside IN_GAME every right-click is cancelled.
        if (!GameState.currentState(GameState.IN_GAME)){
            event.setCancelled(true);
            return;
        }

        ItemStack item = event.getItem();

        if (item == null || item.getType() == Material.AIR) {
            return;
        }

        BedUser user = Users.getUser((Entity) event.getPlayer(), BedUser.class);
        if (user == null) return;

        Material blockType = event.getClickedBlock() == null ? Material.AIR : event.getClickedBlock().getType();

        // For chests and ender chests a sneaking click is cancelled; either way the item logic
        // below is skipped.
        if (blockType.equals(Material.CHEST) || blockType.equals(Material.ENDER_CHEST)) {
            if (user.isSneaking()) {
                event.setCancelled(true);
            }

            return;
        }

        if (item.getType().equals(Material.FIREBALL)) {
            // The vanilla use is cancelled. While the cooldown still reads above zero, the player
            // is shown the remaining seconds and no fireball is used.
            event.setCancelled(true);

            if (user.getLastTicked(FIREBALL_DELAY) > 0) {
                user.msg(MinigameCore.getWarningPrefix() + "&7You must wait &e&l" + user.formatLastTicked(user.getLastTicked(FIREBALL_DELAY), 1) + "&e seconds&7 before launching a fireball.");
                return;
            }

            // One fireball is used up, and the stats and missions are counted before the launch is
            // scheduled.
            user.setItemInHand(removeItem(item));
            user.addStat(Stats.FIREBALL_USED, 1);
            user.addProgress(MissionJob.BEDWARS_USE_FIREBALL, 1);
            user.addProgress(MissionJob.BEDWARS_USE_FIREBALL_GAME, 1);

            Location loc = user.getEyeLocation();
            // Stores a short cooldown of now plus 200 ms so the check above already blocks during
            // the 3-tick wait. The eye location is captured now, so the fireball starts from where
            // the player was looking when clicking.
            user.setLastTicked(FIREBALL_DELAY, System.currentTimeMillis() + 200L);
            Schedulers.runTaskLater(() -> launchFireball(user, loc), 3L);

        } else if (item.getType().equals(Material.MONSTER_EGG)) {
            event.setCancelled(true);

            if (!GameState.currentState(GameState.IN_GAME)) {
                return;
            }
            // In a private game a team with more than 20 summoned entities cannot spawn more;
            // outside private games this check sets no limit.
            if (user.getTeam().getEntities().size() > 20 && PolarMinigame.getPrivateGame() != null) {
                user.msg(MinigameCore.getErrorPrefix() + "&cYou cannot spawn any more entities at the moment!");
                return;
            }
            user.setItemInHand(removeItem(item));
            user.addStat(Stats.GOLEM_SPAWNED, 1);
            user.addProgress(MissionJob.BEDWARS_USE_GOLEMS, 1);
            spawnIronGolem(user);
        }
    }

    @EventHandler
    public void onHitSnow(ProjectileHitEvent event) {
        Projectile entity = event.getEntity();
        // A snowball thrown by a player with a team spawns a silverfish where it hits, under the
        // same limit of 20 team entities in private games.
        if (!(entity instanceof Snowball)) {
            return;
        }
        Snowball snowball = (Snowball) entity;

        if (!(snowball.getShooter() instanceof Player)) {
            return;
        }

        BedUser owner = Users.getUser((Player)snowball.getShooter(), BedUser.class);
        if (owner == null) return;

        BedWarsTeam team = owner.getTeam();

        if (team == null) {
            return;
        }

        if (team.getEntities().size() > 20 && PolarMinigame.getPrivateGame() != null) {
            owner.msg(MinigameCore.getErrorPrefix() + "&cYou cannot spawn any more entities at the moment!");
            return;
        }
        owner.addStat(Stats.SILVERFISH_SPAWNED, 1);
        owner.addProgress(MissionJob.BEDWARS_USE_SILVERFISH, 1);
        owner.addProgress(MissionJob.BEDWARS_USE_SILVERFISH_GAME, 1);
        spawnSilverFish(snowball.getLocation(), team, owner);
    }

    @EventHandler
    public void onFriendlyEntityDamage(EntityDamageByEntityEvent e) {
        if (!(e.getDamager() instanceof Player)) {
            return;
        }

        // Only player hits on iron golems and silverfish are handled. Unknown or spectating
        // attackers are blocked, and hits on mobs in the attacker's own team list are cancelled.
        if (!e.getEntity().getType().equals(EntityType.IRON_GOLEM) && !e.getEntity().getType().equals(EntityType.SILVERFISH)) {
            return;
        }

        BedUser user = Users.getUser((Entity)e.getDamager(), BedUser.class);

        if (user == null || user.isSpectating()) {
            e.setCancelled(true);
            return;
        }

        BedWarsTeam playerTeam = user.getTeam();

        if (playerTeam == null) {
            return;
        }

        if (playerTeam.getEntities().contains(e.getEntity())) {
            e.setCancelled(true);
        }
    }

    /**
     * Builds a damage source that ties the entity to its owning user, runs its execute hook, and
     * stores it in the fight handler's damage-source cache under its UUID.
     */
    private void createCustomDamageSource(Entity entity, IngameUser owner) {
        OwnableDamageSource damageSource = new OwnableDamageSourceImpl();
        damageSource.setEntity(entity);
        damageSource.setOwner(owner);
        damageSource.onSourceExecute();

        MinigameCore.getGameEngine().getFightHandler().getDamageSourceCache().put(damageSource.getUuid(), damageSource);
    }

    public void launchFireball(BedUser user, Location eye) {
        Fireball fireball = EntityUtil.spawnFireball(user, eye);
        createCustomDamageSource(fireball, user);

        // The trail cosmetic starts 2 ticks after spawning, and only if the selected trail is a
        // FireballTrail.
        Schedulers.runTaskLater(() -> {
            if (user.getSelectedFireballTrail() != null && user.getSelectedFireballTrail() instanceof FireballTrail) {
                FireballTrail trail = ((FireballTrail) user.getSelectedFireballTrail());
                trail.run(user, fireball);
            }
        }, 2L);

        // With the talent, the cooldown is the talent value in seconds turned into milliseconds,
        // minus 150: a value of 0.5 gives now + 350 ms. Without it the cooldown is now + 1050 ms.
        if (user.isTalentActive(BedWarsTalents.FIREBALL_DELAY)) {
            user.setLastTicked(FIREBALL_DELAY, (long)((System.currentTimeMillis() - 150L) + (user.getTalentLevel(BedWarsTalents.FIREBALL_DELAY).getValue() * 1000d))); // -150 to accommodate for the delay between use and spawning
        } else {
            user.setLastTicked(FIREBALL_DELAY, System.currentTimeMillis() + 1050L);
        }
    }

    public void spawnSilverFish(Location loc, BedWarsTeam team, BedUser owner) {
        // Spawns the silverfish at the impact location, named after the team colour and marked
        // with no-drops metadata.
        Silverfish silverfish = (Silverfish)loc.getWorld().spawnEntity(loc, EntityType.SILVERFISH);
        silverfish.setCustomName(team.getTeamColor().getChatColor() + team.getTeamColor().getName() + "'s Silverfish");
        silverfish.setMetadata("no-drops", new FixedMetadataValue(MinigameCore.getInstance(), true));

        // Scans 6 blocks across and 4 up or down. The first player from another team becomes the
        // target, and players without a team are skipped. If no one qualifies, no target is set.
        Collection<Entity> entitiesAroundSilverfish = silverfish.getNearbyEntities(6, 4, 6);

        for (Entity target : entitiesAroundSilverfish) {
            BedUser bedUser = Users.getUser(target, BedUser.class);

            if (bedUser == null || bedUser.getTeam() == null) {
                continue;
            }

            if (!bedUser.getTeam().equals(team)) {
                silverfish.setTarget((LivingEntity)target);
                break;
            }
        }

        // The team metadata and the entry in the team's entity list are what the targeting and
        // friendly-damage handlers check.
        Metadata.provideForEntity(silverfish).put(TeamEntity.TEAM_ENTITY_META_DATA, new TeamEntityImpl(silverfish, team));
        team.getEntities().add(silverfish);

        createCustomDamageSource(silverfish, owner);
    }

    public void spawnIronGolem(BedUser user) {
        IronGolem ironGolem = (IronGolem) user.getLocation().getWorld().spawnEntity(user.getLocation(), EntityType.IRON_GOLEM);
        BedWarsTeam ownerTeam = user.getTeam();

        // No-drops is set before the team check, so a golem spawned for a user with no team keeps
        // this flag. It gets no health change, name, target or team entry.
        ironGolem.setMetadata("no-drops", new FixedMetadataValue(MinigameCore.getInstance(), true));

        if (ownerTeam == null) {
            return;
        }

        // The golem's maximum health is set to 70.
        ironGolem.setMaxHealth(70);
        ironGolem.setCustomName(ownerTeam.getTeamColor().getChatColor() + ownerTeam.getTeamColor().getName() + "'s Golem");

        // Uses the same enemy search as the silverfish, over a wider 9 by 4 by 9 area.
        Collection<Entity> entitiesAroundIronGolem = ironGolem.getNearbyEntities(9, 4, 9);

        for (Entity target : entitiesAroundIronGolem) {
            BedUser bedUser = Users.getUser(target, BedUser.class);

            if (bedUser == null || bedUser.getTeam() == null) {
                continue;
            }

            if (!bedUser.getTeam().equals(ownerTeam)) {
                ironGolem.setTarget((LivingEntity)target);
                break;
            }
        }

        Metadata.provideForEntity(ironGolem).put(TeamEntity.TEAM_ENTITY_META_DATA, new TeamEntityImpl(ironGolem, ownerTeam));
        ownerTeam.getEntities().add(ironGolem);

        createCustomDamageSource(ironGolem, user);
    }

    private ItemStack removeItem(ItemStack item) {
        // Uses one item. A stack of 1 becomes AIR, while a stack of 5 is reduced to 4 in place and
        // the same stack is returned.
        if (item.getAmount() <= 1) {
            return new ItemStack(Material.AIR);
        }

        item.setAmount(item.getAmount() - 1);
        return item;
    }

}
