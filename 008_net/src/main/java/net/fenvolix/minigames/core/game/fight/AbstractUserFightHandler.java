/*
 * Turns Bukkit combat, death, quit and kick events into the minigame's own events, and decides
 * when a match ends. onPlayerFight finds who is responsible for each hit (a player, a shooter, a
 * TNT source, a pet owner or a registered external source) and records it in a per-victim
 * GameDamage. onPlayerDie reads that record to name the killer and fires the pre-death, death,
 * assist and post-death events in that order. It then sends kill messages and either respawns the
 * player or makes them a spectator. Deaths and mid-game quits call tryToEnd, which looks for a
 * surviving team and passes the winner to the game finisher.
 */
package net.fenvolix.minigames.core.game.fight;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import net.fenvolix.minigames.api.game.GameType;
import net.fenvolix.minigames.api.stats.StatsUser;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.game.GameSetting;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.fenvolix.minigames.core.game.events.GameEndEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerAssistEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerDamageEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerPostDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerPreDeathEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerQuitMidGameEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerRespawnEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerRodEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerSpectateEvent;
import net.fenvolix.minigames.core.game.fight.GameDamage.DamageType;
import net.fenvolix.minigames.core.game.reward.GameReward;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.users.game.IngameUser;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.core.utils.metadata.Metadata;
import net.fenvolix.minigames.core.utils.metadata.MetadataMap;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillMessage;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.util.KillType;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.logging.Logger;
import net.minecraft.server.v1_8_R3.EntityLiving;
import net.minecraft.server.v1_8_R3.EntityTNTPrimed;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftTNTPrimed;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.Tameable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityCombustByBlockEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;
import org.spigotmc.event.entity.EntityDismountEvent;

/**
 * Base listener that a concrete game subclasses. The subclass can override handleExternalSource,
 * clearInvsAndGiveEnd, canGameEnd, getWinningTeam and handleGameFullEnd to change attribution,
 * end-of-game tools and the win check.
 */
@SuppressWarnings({"unchecked"})
public abstract class AbstractUserFightHandler implements Listener {
	// Damage sources keyed by their own UUID. onTNTPlace fills it and handleExternalSource reads
	// it, so a hit from such an entity can be credited to its owner. cleanup empties it between
	// games.
	private final Map<UUID, OwnableDamageSource> damageSourceCache = new HashMap<>();
	public final Random random = new Random();
	// Set by tryToEnd so that the end sequence runs only once per match; cleanup resets it.
	public boolean ended = false;

	// Per-victim damage history keyed by player name, not UUID. getOrCreateDamage fills it and
	// onPlayerDie reads it.
	public Map<String, GameDamage> playerDamage = new HashMap<>();

	private static final String DEATH_BYPASS = "death-bypass";

	// Prefix put before a killer's kill total in statistic kill messages. For example, on a PIKA
	// server a count of 12 turns into " &e#" followed by Utils.format(12).
	private final String statisticPrefix = (MinigameCore.getServerType() == ServerType.PIKA) ? " &e#" : " &f#";

	/**
	 * Checks to see if the game can already end
	 *
	 * @return If the game can end
	 */
	public boolean canEnd() {
		// Outside IN_GAME the game never counts as endable. Inside it, the game can end once at
		// most one team is reported alive, so zero teams also counts.
		if (GameState.getState() != GameState.IN_GAME) {
			return false;
		}
		return (MinigameCore.getTeamManager().getTeamsAlive().size() <= 1);
	}


	/**
	 * Instance cleanup
	 */
	public void cleanup() {
		// Resets the once-per-match end flag and both damage maps so the next game starts without
		// earlier attackers or sources. The damager lists are cleared before the map itself, which
		// also empties any GameDamage that another object still references.
		this.ended = false;

		for (GameDamage damage : this.playerDamage.values()) {
			damage.getDamagers().clear();
		}

		this.damageSourceCache.clear();
		this.playerDamage.clear();
	}

	// Runs at HIGHEST so the spectator setup comes after lower-priority respawn handlers. Only
	// users who are already spectating are affected.
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onRespawnSpectate(PlayerRespawnEvent e) {
		IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
		if (user != null && user.isSpectating()) {

			Bukkit.getPluginManager().callEvent(new GamePlayerSpectateEvent(user));
			// Two ticks after respawn, teleports the spectator 10 blocks above the highest block
			// at each living player's location in turn. The teleport for the last living player in
			// the user list is the one that sticks.
			Schedulers.runTaskLater(() -> {
				for (IngameUser u : Users.getUserList(IngameUser.class)) {
					if (!u.isSpectating() && !u.getName().equals(user.getName())) {
						user.teleport(u.getWorld().getHighestBlockAt(u.getLocation()).getLocation().add(0.0D, 10.0D, 0.0D));
					}
				}
			}, 2);

			// Lets the spectator rate the map once: the flag is set here, and the rating prompt
			// goes out one tick later.
			if (!user.isMapVoteAllowed()) {
				user.setMapVoteAllowed(true);
				Schedulers.runTaskLater(() -> MinigameCore.getGameEngine().getMapVote().sendMapRating(user), 1);
			}

			if (MinigameCore.getServerType() == ServerType.FENVOLIX) {
				user.setPlayerListName(Utils.color("&7[SPEC] " + user.getDisplayName()));
			} else {
				user.setPlayerListName(Utils.color("&7&lSpectator&7 " + user.getDisplayName()));
			}

			user.adjustNameTag();
			user.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 1, true));

			// The spectator tools arrive 2 ticks after respawn, and flight is switched on one tick
			// after that, 3 ticks after respawn in all.
			Schedulers.runTaskLater(() -> {
				user.giveSpectatorTools();
				Schedulers.runTaskLater(() -> {
					user.setAllowFlight(true);
					user.setFlying(true);
				}, 1);
			}, 2);
		}
	}

	// LOWEST priority lets this broad filter cancel damage before any other handler sees it.
	// Outside IN_GAME, damage is cancelled for every entity; during the game, only players are
	// checked further.
	@EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent e) {
		if (!GameState.currentState(GameState.IN_GAME)) {
			e.setCancelled(true);
			return;
		}

		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		IngameUser user = Users.getUser(e.getEntity(), IngameUser.class);
		if (user == null || user.isSpectating()) {
			e.setCancelled(true);
			return;
		}
		// When only one team is left, players take no more damage unless
		// GameEventManager.PAUSE_TIMER is set.
		if (!GameEventManager.PAUSE_TIMER && MinigameCore.getTeamManager().getTeamsAlive().size() == 1) {
			e.setCancelled(true);
		}
	}

	// Runs at MONITOR with ignoreCancelled, so it only records hits that are still going through.
	// It can still cancel them, for spectators, spawn protection, teammates, or when a listener
	// cancels GamePlayerDamageEvent.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onPlayerFight(EntityDamageByEntityEvent e) {
		if (GameState.getState() != GameState.IN_GAME) {
			e.setCancelled(true);
			return;
		}
		if (MinigameCore.getTeamManager().getTeamsAlive().size() == 1) {
			if (!GameEventManager.PAUSE_TIMER) {
				e.setCancelled(true);
			}
			return;
		}
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		IngameUser user = Users.getUser(e.getEntity(), IngameUser.class);
		if (user == null || user.isSpectating() || user.isSpawnProtection()) {
			e.setCancelled(true);
			return;
		}
		IngameUser damager = null;

		EventDamageInfo eventDamageInfo = new EventDamageInfo();

		// Finds the responsible user in this order: a player hitting directly, a projectile's
		// player shooter, a primed TNT's player source, a tamed animal's player owner, and last a
		// registered external source. If the user can't be found in any of the first four
		// branches, the hit goes ahead without being recorded.
		if (e.getDamager() instanceof Player) {
			damager = Users.getUser(e.getDamager(), IngameUser.class);
			if (damager == null) return;

			// For a melee hit, the damage type comes from the item in the attacker's hand; for the
			// other branches it comes from the entity that dealt the hit.
			eventDamageInfo.setDamageType(GameDamage.DamageType.fromItem(damager.getItemInHand()));
		} else if (e.getDamager() instanceof Projectile && ((Projectile) e.getDamager()).getShooter() instanceof Player) {
			damager = Users.getUser((Player) ((Projectile) e.getDamager()).getShooter(), IngameUser.class);
			if (damager == null) return;

			eventDamageInfo.setDamageType(GameDamage.DamageType.fromEntity(e.getDamager()));
		} else if (e.getDamager() instanceof TNTPrimed && ((TNTPrimed) e.getDamager()).getSource() instanceof Player) {
			damager = Users.getUser(((TNTPrimed) e.getDamager()).getSource(), IngameUser.class);
			if (damager == null) return;

			eventDamageInfo.setDamageType(GameDamage.DamageType.TNT);
		} else if (e.getDamager() instanceof Tameable && ((Tameable) e.getDamager()).getOwner() instanceof Player) {
			damager = Users.getUser((Player) ((Tameable) e.getDamager()).getOwner(), IngameUser.class);
			if (damager == null) return;

			eventDamageInfo.setDamageType(GameDamage.DamageType.SUMMONED_ENTITY);
		} else {
			OwnableDamageSource damageSource = handleExternalSource(e.getDamager(), eventDamageInfo);
			if (damageSource != null) {
				damager = damageSource.getOwner();
				eventDamageInfo.setDamageType(GameDamage.DamageType.fromEntity(e.getDamager()));
			}
		}

		if (damager != null) {
			if (damager.isSpectating()) {
				e.setCancelled(true);
				return;
			}

			// Self-damage, such as the player's own arrow or TNT, returns before anything is
			// recorded, so a player never becomes their own killer or assister.
			if (user.getUniqueId().equals(damager.getUniqueId())) {
				return;
			}

			// Any attack by a player, even one on a teammate that is cancelled next, ends that
			// player's spawn protection.
			damager.removeSpawnProtection();
			if (user.areTeamMates(damager)) {
				e.setCancelled(true);
				return;
			}

			GameDamage dmg = this.getOrCreateDamage(user);
			dmg.setLastDamageType(eventDamageInfo.getDamageType());

			eventDamageInfo.setDamager(damager);
			eventDamageInfo.setGameDamage(dmg);
		}

		// A void hit is recorded even when there is no damager, so the death handler can tell it
		// apart from other deaths without a killer.
		if (e.getCause() == EntityDamageEvent.DamageCause.VOID) {
			GameDamage dmg = this.getOrCreateDamage(user);
			dmg.setLastDamageType(GameDamage.DamageType.VOID);

			eventDamageInfo.setGameDamage(dmg);
			eventDamageInfo.setDamageType(GameDamage.DamageType.VOID);
		}

		// The damager and the GameDamage may both be null here, for example after an unattributed
		// environmental hit. Listeners get the event before the damage is added, so they can
		// cancel it or replace the record.
		GamePlayerDamageEvent gamePlayerDamageEvent = new GamePlayerDamageEvent(
				eventDamageInfo.getDamager(),
				user,
				eventDamageInfo.getGameDamage(),
				eventDamageInfo.getDamageType()
		);

		if (eventDamageInfo.getExternalSource() != null) {
			gamePlayerDamageEvent.setExternalSource(eventDamageInfo.getExternalSource());
		}

		Bukkit.getServer().getPluginManager().callEvent(gamePlayerDamageEvent);
		if (gamePlayerDamageEvent.isCancelled()) {
			e.setCancelled(true);
			return;
		}

		// The damage is added to whichever GameDamage the event holds after the listeners ran,
		// together with the attributed user, the raw entity and the Bukkit damage amount.
		if (gamePlayerDamageEvent.getGameDamage() != null) {
			gamePlayerDamageEvent.getGameDamage().addGameDamage(eventDamageInfo.getDamager(), e.getDamager(), e.getDamage());
		}
	}

	// Before the game, deaths respawn the player at once with no message. Spectators, and users
	// with a positive death-bypass value (onRebootKick sets this key), also respawn at once, and
	// no stats or events are processed for them.
	@EventHandler
	public void onPlayerDie(PlayerDeathEvent e) {
		if (GameState.isPreGame()) {
			e.getEntity().spigot().respawn();
			e.setDeathMessage(null);
			return;
		}
		IngameUser user = Users.getUser(e.getEntity(), IngameUser.class);
		if (user == null || user.isSpectating() || user.getLastTicked(DEATH_BYPASS) > 0) {
			e.getEntity().spigot().respawn();
			return;
		}
		StatsUser statsUser = Users.getUser(e.getEntity(), StatsUser.class);
		if (statsUser == null) {
			return;
		}
		e.setDeathMessage(null);
		// A killer is named only if GameDamage counts the last hit as recent. The last-damager
		// link is reset right away, so a later death without new damage can't credit the same
		// person again.
		GameDamage gameDamage = this.getOrCreateDamage(user);

		GamePlayerPreDeathEvent preDeathEvent = new GamePlayerPreDeathEvent(user);

		Entity lastDamagerEntity = null;

		if (gameDamage.isRecentDamage()) {
			preDeathEvent.setKiller(gameDamage.getLastDamager(IngameUser.class));
			lastDamagerEntity = gameDamage.getRawLastDamager();
			if (lastDamagerEntity instanceof Creature) {
				((Creature) lastDamagerEntity).setTarget(null);
			}
			gameDamage.resetLastDamager();
		}

		// The same Bukkit drop list is handed to the pre-death and death events. At the end,
		// e.getDrops is filled again from the death event's list, so listeners can change what
		// drops.
		preDeathEvent.setDrops(e.getDrops());

		Bukkit.getPluginManager().callEvent(preDeathEvent);

		// The death state is read from the pre-death event, after its listeners ran. It decides
		// whether the player respawns or is eliminated further down.
		UserDeathState deathState = preDeathEvent.getDeathState();

		GamePlayerDeathEvent deathEvent = new GamePlayerDeathEvent(user);
		deathEvent.setKiller(preDeathEvent.getKiller());
		deathEvent.setDeathState(preDeathEvent.getDeathState());
		deathEvent.setDrops(e.getDrops());

		Bukkit.getPluginManager().callEvent(deathEvent);

		statsUser.addStat(Stats.DEATHS, 1);

		IngameUser killer = deathEvent.getKiller();
		if (killer != null) {
			deathEvent.getKiller().addKills(1);
			for (GameReward reward : deathEvent.getRewards()) {
				reward.onGiveReward(killer);
			}
		}

		// With no recorded damage type the death counts as OTHER. A death at Y of 1.0 or lower is
		// treated as VOID, whatever the recorded type.
		DamageType damageType = gameDamage.getLastDamageType() == null ? DamageType.OTHER : gameDamage.getLastDamageType();

		if (user.getLocation().getY() <= 1.0) { // void
			damageType = DamageType.VOID;
		}

		// Custom kill messages apply only when the death event allows them, and only when the
		// killer (or, for deaths with no killer, the victim) has a KillMessage cosmetic selected.
		if (deathEvent.isShowKillMessage()) {
			if (killer != null) {
				if (killer.getSelectedKillMessage() instanceof KillMessage) {
					KillMessage killMessage = (KillMessage) killer.getSelectedKillMessage();
					// Statistic kill messages are recognised by "statistic" in the cosmetic's
					// class name. These add the killer's total for the matching kill stat to the
					// fixed TNT, fireball and pet messages.
					boolean isStatisticKillMessage = killMessage.getClass().getSimpleName().toLowerCase().contains("statistic");

					String message;

					// mended: the statistic kill messages showed the victim's kill totals (user) instead of the killer's
					if (damageType == DamageType.TNT) {
						message = "%s &7has been  killed by %s&7's &cT&fN&cT";
						if (isStatisticKillMessage) {
							message += statisticPrefix + Utils.format(killer.getTotalValue(Stats.TNT_KILLS).intValue());
						}
					} else if (damageType == DamageType.FIRE_BALL) {

						message = "%s &7has been  killed by %s&7's &cFireball";
						if (isStatisticKillMessage) {
							message += statisticPrefix + Utils.format(killer.getTotalValue(Stats.FIREBALL_KILLS).intValue());
						}
					} else if (damageType == DamageType.SUMMONED_ENTITY && lastDamagerEntity != null) {
						switch (lastDamagerEntity.getType()) {
							case WOLF:
								message = "%s &7has been  killed by %s&7's &aWolf";
								if (isStatisticKillMessage) {
									message += statisticPrefix + Utils.format(killer.getTotalValue(Stats.WOLF_KILLS).intValue());
								}
								break;
							case SILVERFISH:
								message = "%s &7has been  killed by %s&7's &fSilverfish";
								if (isStatisticKillMessage) {
									message += statisticPrefix + Utils.format(killer.getTotalValue(Stats.SILVERFISH_KILLS).intValue());
								}
								break;
							case IRON_GOLEM:
								message = "%s &7has been  killed by %s&7's &fIron &7Golem";
								if (isStatisticKillMessage) {
									message += statisticPrefix + Utils.format(killer.getTotalValue(Stats.IRON_GOLEM_KILLS).intValue());
								}
								break;
							default:
								// For any other summoned entity type, the name is lower-cased and
								// its underscores removed before Utils.capitalize, so CAVE_SPIDER
								// is passed on as "cavespider".
								message = "%s &7has been  killed by %s&7's &a" + Utils.capitalize(lastDamagerEntity.getType().name().toLowerCase(Locale.ROOT).replace("_", ""));
								break;
						}
					} else {
						// Every other case uses the cosmetic's random message. Arrow kills use the
						// SHOT pool; all remaining types use the PLAYER pool.
						message = killMessage.getRandomMessage(damageType == DamageType.ARROW ? KillType.SHOT : KillType.PLAYER);
					}

					message = message.replace("{stat}", killer.getStatisticKillMessage());
					for (IngameUser users : Users.getUserList(IngameUser.class)) {
						// Names are built again for each recipient, because with RELATION_COLOR
						// the colours depend on whether that recipient is on the victim's or the
						// killer's team.
						String userName = getUserName(user, users, deathEvent.getDeathMessageType());
						String killerName = getUserName(killer, users, deathEvent.getDeathMessageType());

						users.sendMessage(formatKillMessage(killerName, userName, message));
					}
				} else {
					announceKilledDefault(deathEvent, killer, user);
				}
			} else if (damageType == DamageType.VOID) {
				announceDeathDefault(deathEvent, user, true);
			} else if (user.getSelectedKillMessage() instanceof KillMessage) {
				// A death without a killer uses the victim's own cosmetic SUICIDE message, with
				// {stat} replaced by the victim's death count.
				String message = ((KillMessage) user.getSelectedKillMessage()).getRandomMessage(KillType.SUICIDE)
						.replace("{stat}", Utils.format(user.getDeaths()));
				for (IngameUser users : Users.getUserList(IngameUser.class)) {
					String userName = getUserName(user, users, deathEvent.getDeathMessageType());

					users.msg(formatKillMessage(null, userName, message));
				}
			} else {
				announceDeathDefault(deathEvent, user, false);
			}
		} else {
			if (killer == null) {
				announceDeathDefault(deathEvent, user, (damageType == DamageType.VOID));
			} else {
				announceKilledDefault(deathEvent, killer, user);
			}
		}

		// A respawning player is revived one tick later, and GamePlayerRespawnEvent follows one
		// tick after that. This gives the respawn time to finish before listeners act on it.
		if (deathState == UserDeathState.RESPAWNING) {
			Schedulers.runTaskLater(() -> {
				e.getEntity().spigot().respawn();
				Schedulers.runTaskLater(() -> Bukkit.getPluginManager().callEvent(new GamePlayerRespawnEvent(user)), 1);

			}, 1);

			if (MinigameCore.getGameType() == GameType.THEBRIDGE) {
				if (deathEvent.isShowKillEffect() && killer != null) {
					// In THEBRIDGE, where players respawn, the killer's kill effect is limited by
					// the "death-effect" key. Running the effect sets that key one minute ahead.
					if (killer.getLastTicked("death-effect") < 0) {
						killer.setLastTicked("death-effect", System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1));
						killer.runSelectedKillEffect(user);
					}
				}
			}
		} else {
			if (deathEvent.isShowKillEffect() && killer != null) {
				killer.runSelectedKillEffect(user);
			}


			// Elimination path: multipliers are handled, the user becomes a spectator and is
			// respawned 2 ticks later with spectator tools. The current win streak is kept as the
			// previous value before it is reset to 0 and a loss is added. All of this happens
			// before the data is saved.
			user.handleSmallCoinsAndExperienceMultipliers();
			user.setSpectating(true);

			Schedulers.runTaskLater(() -> {
				e.getEntity().spigot().respawn();
				user.giveSpectatorTools();

			}, 2);

			user.setPreviousWinStreak(statsUser.getTotalValue(Stats.WIN_STREAK));

			// In BEDWARS the win-streak job progress is kept aside and then cleared, in the same
			// way as the streak stat.
			if (MinigameCore.getGameType() == GameType.BEDWARS) {
				user.setWinstreakJobProgress(user.getJobProgress(TypedJob.BEDWARS_WIN_STREAK));
				user.setJobProgress(TypedJob.BEDWARS_WIN_STREAK, 0);
			}

			statsUser.setStat(Stats.WIN_STREAK, 0);
			statsUser.addStat(Stats.LOSSES, 1);
			// Save the player's data
			user.save();
		}

		// Send all the assists
		for (IngameUser recentDamager : gameDamage.getRecentDamagers(IngameUser.class)) {
			// Do not send assist towards the killer and the victim's teammates
			if ((killer != null && recentDamager.getUserId() == killer.getUserId()) || recentDamager.areTeamMates(user)) {
				// Any recent damager other than the killer who is not on the victim's team gets an
				// assist event, with the death state and killer attached.
				continue;
			}

			GamePlayerAssistEvent gamePlayerAssistEvent = new GamePlayerAssistEvent(recentDamager, user, gameDamage);
			gamePlayerAssistEvent.setDeathState(preDeathEvent.getDeathState());
			gamePlayerAssistEvent.setKiller(killer);
			Bukkit.getServer().getPluginManager().callEvent(gamePlayerAssistEvent);
		}

		// Throw final events
		damageType.callEvent(killer, lastDamagerEntity, user);

		// The post-death event comes after the damage-type event and the assists, so its listeners
		// see a death that has been fully handled.
		GamePlayerPostDeathEvent postDeathEvent = new GamePlayerPostDeathEvent(user);
		postDeathEvent.setKiller(killer);
		postDeathEvent.setDeathState(preDeathEvent.getDeathState());
		postDeathEvent.setDrops(deathEvent.getDrops());
		postDeathEvent.setDeathMessageType(deathEvent.getDeathMessageType());

		Bukkit.getServer().getPluginManager().callEvent(postDeathEvent);

		e.getDrops().clear();
		e.getDrops().addAll(deathEvent.getDrops());

		// Recent damagers are cleared so that damage from this life can't count toward the next
		// death. The end check waits one tick so the scheduled respawns and state changes happen
		// first.
		gameDamage.resetRecentDamagers();
		Schedulers.runTaskLater(this::tryToEnd, 1);
	}

	// With RELATION_COLOR, the name is bold green when the viewer is the user's teammate and bold
	// red otherwise. In any other mode it takes the user's team colour, or dark gray for a user
	// with no team.
	private String getUserName(IngameUser user, IngameUser target, DeathMessageType type) {
		String userName;

		if (type == DeathMessageType.RELATION_COLOR) {
			userName = (target.areTeamMates(user) ? "&a&l" : "&c&l") + user.getDisplayName();
		} else {
			userName = user.getTeam() != null ? user.getTeam().getColor() + user.getDisplayName() : ChatColor.DARK_GRAY + user.getDisplayName();
		}

		return userName;
	}

	// Fallback announcement used when the killer has no KillMessage cosmetic or the death event
	// turns custom messages off. The colours are chosen for each recipient in the same way as in
	// getUserName.
	private void announceKilledDefault(GamePlayerDeathEvent deathEvent, IngameUser killer, IngameUser user) {
		for (IngameUser users : Users.getUserList(IngameUser.class)) {
			String userName;
			String killerName;

			if (deathEvent.getDeathMessageType() == DeathMessageType.RELATION_COLOR) {
				userName = (users.areTeamMates(user) ? "&a&l" : "&c&l") + user.getDisplayName();
				killerName = (users.areTeamMates(killer) ? "&a&l" : "&c&l") + killer.getDisplayName();
			} else {
				userName = user.getTeam().getColor() + user.getDisplayName();
				killerName = killer.getTeam().getColor() + killer.getDisplayName();
			}


			users.msg(userName + " &7has been killed by " + killerName + "&7.");
		}
	}

	private void announceDeathDefault(GamePlayerDeathEvent deathEvent, IngameUser user, boolean isVoid) {
		// Currently, default for teams
		if (user.getTeam() != null) {
			// Only users with a team are announced. A death with no team and no killer produces no
			// message here.
			String color = user.getTeam().getColor().toString();

			for (IngameUser player : Users.getUserList(IngameUser.class)) {
				String userName;

				if (deathEvent.getDeathMessageType() == DeathMessageType.RELATION_COLOR) {
					userName = (player.areTeamMates(user) ? "&a&l" : "&c&l") + user.getDisplayName();
				} else {
					userName = color + user.getDisplayName();
				}

				if (isVoid) {
					player.msg(userName + " &7fell into the void");
				} else {
					player.msg(userName + " &7died");
				}
			}
		}
	}

	// Reads the entity's metadata for an owned-source key, parses its value as a UUID and looks up
	// the matching registered source. The result is also stored on the info object, so
	// GamePlayerDamageEvent can carry it.
	protected OwnableDamageSource handleExternalSource(Entity entity, EventDamageInfo info) {
		MetadataMap map = Metadata.provideForEntity(entity);
		if (map != null && map.has(OwnableDamageSource.OWNED_META_DATA)) {
			UUID uuid = UUID.fromString(map.getOrDefault(OwnableDamageSource.OWNED_META_DATA, UUID.randomUUID().toString()));

			OwnableDamageSource damageSource = this.damageSourceCache.getOrDefault(uuid, null);
			info.setExternalSource(damageSource);
			return damageSource;
		}

		return null;
	}

	// Creates the damage record lazily, by player name, so the same GameDamage collects every hit
	// on that player until cleanup.
	protected GameDamage getOrCreateDamage(GameUser user) {
		if (this.playerDamage.containsKey(user.getName())) {
			return this.playerDamage.get(user.getName());
		} else {
			GameDamage dmg = new GameDamage(user);
			this.playerDamage.put(user.getName(), dmg);
			return dmg;
		}
	}

	@EventHandler
	public void onGameEnd(GameEndEvent e) {
		// Three seconds (60 ticks) after the game ends, every player's inventory is replaced with
		// the end-of-game tools.
		Schedulers.runTaskLater(this::clearInvsAndGiveEnd, 60);
	}

	@EventHandler
	public void onBurn(EntityCombustEvent event) {
		if (!GameState.currentState(GameState.IN_GAME)) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onDismount(EntityDismountEvent event) {
		// Stops mounted players from getting off during the END state.
		if (GameState.currentState(GameState.END)) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onBurnByBlock(EntityCombustByBlockEvent event) {
		if (!GameState.currentState(GameState.IN_GAME)) {
			event.setCancelled(true);
		}
	}

	@EventHandler
	public void onGameAssist(GamePlayerAssistEvent e) {
		// Fires once per assisting user. The message shows that user's share of the victim's
		// damage, as worked out by GameDamage, before the assist coins, experience and counter are
		// given.
		if (e.getUser() == null) {
			return;
		}

		e.getUser().msg("&c&lAssist! &7You assisted on killing &c" + e.getTarget().getDisplayName()
				+ " &7and did &c" + e.getGameDamage().getPercentageDamage(e.getUser(), 1) + "% &7of the damage!");

		GameReward.COINS_PER_ASSIST.onGiveReward(e.getUser());
		GameReward.EXP_PER_ASSIST.onGiveReward(e.getUser());

		e.getUser().addAssists(1);

		// The scoreboard is only updated for users who have one.
		if (e.getUser().getFenvolixBoard() != null) {
			e.getUser().getFenvolixBoard().updateAssists(e.getUser().getAssists(true));
		}
	}

	@EventHandler
	public void onPickupItem(PlayerPickupItemEvent e) {
		if (GameState.getState() != GameState.IN_GAME) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e) {
		IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
		// Quits only matter for non-spectating users during IN_GAME, since only then can a quit
		// remove a living team member and end the game.
		if (user == null || user.isSpectating()) {
			return;
		}
		if (GameState.getState() == GameState.IN_GAME) {
			Bukkit.getServer().getPluginManager().callEvent(new GamePlayerQuitMidGameEvent(user));
			this.tryToEnd();
		}
	}

	// Clears every online user's inventory, including spectators, before handing out the
	// end-of-game tools.
	protected void clearInvsAndGiveEnd() {
		for (IngameUser ingameUser : Users.getUserList(IngameUser.class)) {
			ingameUser.getInventory().clear();
			ingameUser.giveEndOfTheGameTools();
		}
	}

	// Counts distinct teams that have a non-spectating online member and at least one living
	// player. For example, red with 2 alive and blue with 0 gives [red], so the game can end. A
	// paused timer always blocks the end.
	protected boolean canGameEnd() {
		if (GameEventManager.PAUSE_TIMER) {
			return false;
		}
		List<Team<?>> aliveTeams = new ArrayList<>();
		for (IngameUser user : Users.getUserList(IngameUser.class)) {
			if (user.getTeam() == null || user.isSpectating() || user.getTeam().getPlayersAlive().size() < 1 || aliveTeams.contains(user.getTeam())) {
				continue;
			}
			aliveTeams.add(user.getTeam());
		}
		return aliveTeams.size() <= 1;
	}

	/**
	 * Get the winning team
	 *
	 * @return winning team
	 */
	protected Team<?> getWinningTeam() {

		// Returns the first team, in team-manager order, that is not dead and has a living player,
		// or null if there is none.
		for (Team<?> team : MinigameCore.getTeamManager().getTeams()) {
			if (team.isDead() || team.getPlayersAlive().size() <= 0) continue;

			return team;
		}

		return null;
	}

	/**
	 * formatKillMessage
	 *
	 * @param killer  The killer
	 * @param user    The user
	 * @param message The message thrown
	 * @return formatted text
	 */
	private String formatKillMessage(String killer, String user, String message) {
		// Arguments fill the message's %s slots in order: victim first, then killer. For example,
		// "%s &7has been  killed by %s&7's &cFireball" with "&c&lBob" and "&a&lAmy" reads Bob
		// first, then Amy. When there is no killer, only the victim is passed.
		if (killer == null) {
			return String.format(message, user);
		}
		return String.format(message, user, killer);
	}

	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onTNTPlace(BlockPlaceEvent e) {
		// With insta-TNT on, a placed TNT block turns at once into primed TNT centred on the
		// block, and its fuse is set to 60 ticks.
		if (GameSetting.USING_INSTA_TNT.isEnabled() && e.getBlock().getType() == Material.TNT) {
			IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);
			if (user == null) return;

			e.getBlock().setType(Material.AIR);

			// Spawn tnt
			TNTPrimed tnt = (TNTPrimed) e.getPlayer().getWorld().spawn(e.getBlock().getLocation().clone().add(0.5, 0.0, 0.5), TNTPrimed.class);
			EntityLiving nmsEntityLiving = ((CraftPlayer) e.getPlayer()).getHandle();
			EntityTNTPrimed nmsTNT = ((CraftTNTPrimed) tnt).getHandle();

			// Make the placer the tnt's source
			try {
				// Sets the placer as the primed TNT's source, so getSource() returns that player
				// and onPlayerFight's TNT branch can credit damage to them.
				Field sourceField = EntityTNTPrimed.class.getDeclaredField("source");
				sourceField.setAccessible(true);
				sourceField.set(nmsTNT, nmsEntityLiving);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Set fuse
			tnt.setFuseTicks(60);

			// Player is done, add a tnt placed stat
			user.addStat(Stats.TNT_PLACED, 1);

			// TNT placements add to the BEDWARS mission and job counters only in BEDWARS games.
			if (MinigameCore.getGameType() == GameType.BEDWARS) {
				// Add to the bedwars mission
				user.addProgress(MissionJob.BEDWARS_PLACE_TNT, 1);
				// Registers the TNT as an owned damage source in the cache under the source's
				// UUID, for handleExternalSource to look up.
				user.addProgress(TypedJob.BEDWARS_PLACE_TNT, 1);
			}

			OwnableDamageSource damageSource = new OwnableDamageSourceImpl();
			damageSource.setEntity(tnt);
			damageSource.setOwner(user);
			damageSource.onSourceExecute();

			this.damageSourceCache.put(damageSource.getUuid(), damageSource);
		}
	}

	public void tryToEnd() {
		// The ended flag and the END state check mean that quits and deaths happening close
		// together trigger only one end sequence.
		if (this.canGameEnd() && !this.isEnded()) {
			if (GameState.getState() == GameState.END) {
				return;
			}

			this.setEnded(true);

			// Get the winning team
			Team<?> winner = null;

			// Unlike getWinningTeam, this also requires extraAliveCheck. The winner can be null if
			// no team passes, and handleWinner receives that null.
			for (Team<?> team : MinigameCore.getTeamManager().getTeams()) {
				if (team.isDead() || team.getPlayersAlive().size() <= 0 || !team.extraAliveCheck()) continue;

				winner = team;
				break;
			}

			Team<?> finalWinner = winner;
			MinigameCore.getGameEngine().getGameFinisher().handleBeforeGameEnd();
			this.handleGameFullEnd(finalWinner);
		}
	}

	// handleWinner runs 20 ticks (one second) after handleBeforeGameEnd, which tryToEnd has
	// already called.
	protected void handleGameFullEnd(Team<?> finalWinner) {
		new SynerenRunnable() {
			@Override
			public void run() {
				MinigameCore.getGameEngine().getGameFinisher().handleWinner(finalWinner);
			}
		}.runTaskLater(20L);
	}

	@EventHandler(ignoreCancelled = true, priority = EventPriority.HIGHEST)
	public void onRodLand(ProjectileHitEvent evt) {
		// Only fishing-rod hooks are handled. Hits on yourself, on creative-mode players or on
		// users who can't be found fire no GamePlayerRodEvent.
		if (evt.getEntityType() != EntityType.FISHING_HOOK) {
			return;
		}

		Entity hitent = evt.getHitEntity();
		ProjectileSource shooter = evt.getEntity().getShooter();
		if (hitent instanceof Player && shooter instanceof Player) {
			GameUser attacker = Users.getUser((Player) shooter, GameUser.class);
			GameUser victim = Users.getUser(hitent, GameUser.class);

			if (attacker == null || victim == null) {
				return;
			} else if (attacker.getUniqueId().equals(victim.getUniqueId())) {
				return;
			} else if (victim.getGameMode() == GameMode.CREATIVE) {
				return;
			}

			Bukkit.getServer().getPluginManager().callEvent(new GamePlayerRodEvent(attacker, victim));
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onRebootKick(PlayerKickEvent e) {
		String reason = e.getReason().toLowerCase(Locale.ROOT);
		// Kicks whose reason mentions maintenance or reboot set the death-bypass key one minute
		// ahead. onPlayerDie then respawns these players at once, without counting a death.
		if (reason.contains("maintenance") || reason.contains("reboot")) {
			Logger.log("Player " + e.getPlayer().getName() + " kicked due to maintenance/reboot.");
			IngameUser user = Users.getUser(e.getPlayer(), IngameUser.class);

			if (user != null) {
				user.setLastTicked(DEATH_BYPASS, System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1));
			}
		}
	}

	public Map<UUID, OwnableDamageSource> getDamageSourceCache() {
		return damageSourceCache;
	}

	public boolean isEnded() {
		return ended;
	}

	public void setEnded(boolean ended) {
		this.ended = ended;
	}
}
