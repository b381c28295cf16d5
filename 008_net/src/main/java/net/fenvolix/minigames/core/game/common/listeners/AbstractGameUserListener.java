/*
 * Base Bukkit listener for minigame players: it credits reward events to the user, adds cosmetic
 * effects to arrows, snowballs and eggs, re-enables map voting when a game ends, and blocks most
 * actions involving spectators. Every handler works on its own event and reads user state through
 * `Users` lookups, so no state is kept between events. `cleanup` is an empty hook that subclasses
 * can override.
 */
package net.fenvolix.minigames.core.game.common.listeners;

import net.fenvolix.minigames.api.cosmetic.ingame.IngameCosmeticUser;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.events.GameEndEvent;
import net.fenvolix.minigames.core.game.events.GamePlayerReceiveRewardEvent;
import net.fenvolix.minigames.core.game.reward.GameRewardType;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.ProjectileTrail;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.particle.ParticleEffect;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerArmorStandManipulateEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.FixedMetadataValue;

public abstract class AbstractGameUserListener implements Listener {

	/**
	 * Does nothing here; subclasses that hold resources can override it.
	 */
	public void cleanup() {}

	@EventHandler
	public void onReceiveExpOrCoins(GamePlayerReceiveRewardEvent e) {
		GameRewardType rewardType = e.getReward().getRewardType();

		// Reward types other than EXP, COINS and BRAINS fall to the empty default and are ignored.
		switch (rewardType) {
		case EXP -> e.getUser().addGamesExperience(e.getAmount());
		case COINS -> e.getUser().addCoinsGame(e.getAmount(), true);
		case BRAINS -> e.getUser().addBrains(e.getAmount());
		default -> {}
		}
	}

	@EventHandler
	public void onProjectileLaunchEvent(ProjectileLaunchEvent e) {
		if (e.getEntity().getShooter() instanceof Player) {
			Player player = (Player) e.getEntity().getShooter();
			Entity entity = e.getEntity();
			IngameCosmeticUser user = Users.getUser(player, IngameCosmeticUser.class);

			if (user == null) {
				return;
			}
			// Only arrows, snowballs and eggs get effects. If the held item's display name matches
			// the colored "Freezer" name, the Freezer effect wins over any selected trail.
			if (entity instanceof Arrow || entity instanceof Snowball || entity instanceof Egg) {
				if (user.getItemInHand().hasItemMeta() && Utils.color("&9Freezer").equals(user.getItemInHand().getItemMeta().getDisplayName())) {
					// The projectile is tagged with metadata, and a timer starts after 2 ticks and
					// repeats every 2 ticks, showing snow particles at the projectile's position.
					entity.setMetadata("freezer-projectile", new FixedMetadataValue(MinigameCore.getPlugin(), true));
					new SynerenRunnable() {
						@Override
						public void run() {
							// Without this cancel the timer would keep running after the
							// projectile has landed or despawned.
							if (entity.isDead() || entity.isOnGround()) {
								cancel();
								return;
							}
							ParticleEffect.SNOW_SHOVEL.display(0.01f, 0.01f, 0.01f, 0.01f, 3, entity.getLocation());
						}
					}.runTaskTimer(2, 2);
				} else if (user.getSelectedArrowTrail() instanceof ProjectileTrail trail) {
					// The trail starts 2 ticks after launch rather than immediately.
					Schedulers.runTaskLater(() -> trail.run(user, entity), 2);
				}
			}
		}
	}

	@EventHandler
	public void onGameEnd(GameEndEvent e) {
		for (GameUser user : Users.getUserList(GameUser.class)) {
			// The flag is set back to true before the rating prompt is scheduled, so users who
			// were already allowed to vote get no prompt. The prompt is sent 6 ticks after the
			// game ends.
			if (!user.isMapVoteAllowed()) {
				user.setMapVoteAllowed(true);
				Schedulers.runTaskLater(() -> {
					MinigameCore.getGameEngine().getMapVote().sendMapRating(user);
				}, 6);
			}
		}
	}

	@EventHandler
	public void onArmorStandClick(PlayerArmorStandManipulateEvent e) {
		// Visible armor stands stay usable; invisible ones cannot be manipulated.
		if (!e.getRightClicked().isVisible()) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onTeleportEvent(PlayerTeleportEvent e) {
		// Outside IN_GAME, spectate teleports are allowed.
		if (GameState.getState() != GameState.IN_GAME) return;
		if (e.getCause() == PlayerTeleportEvent.TeleportCause.SPECTATE) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onHunger(FoodLevelChangeEvent e) {
		GameUser user = Users.getUser(e.getEntity(), GameUser.class);
		// Entities with no GameUser are treated like spectators, so their food stays at 20.
		if (user == null || user.isSpectating()) {
			e.setCancelled(true);
			e.setFoodLevel(20);
		}
	}

	@EventHandler
	public void onSpectatorDamage(EntityDamageByEntityEvent e) {
		GameUser target = Users.getUser(e.getEntity(), GameUser.class);
		GameUser damager = Users.getUser(e.getDamager(), GameUser.class);

		// The hit is cancelled if either side is spectating; the two checks are independent.
		if (target != null && target.isSpectating()) {
			e.setCancelled(true);
		}

		if (damager != null && damager.isSpectating()) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onArmorStandClick(PlayerInteractAtEntityEvent e) {
		GameUser target = Users.getUser(e.getPlayer(), GameUser.class);

		if (target == null) return;

		if (target.isSpectating()) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onSpectatorInteract(PlayerInteractEvent e) {
		// Only PHYSICAL actions, such as stepping on pressure plates, are blocked for spectators;
		// clicks pass through this handler.
		if (e.getAction() != Action.PHYSICAL) return;
		GameUser target = Users.getUser(e.getPlayer(), GameUser.class);

		if (target == null) return;

		if (target.isSpectating()) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityTarget(EntityTargetEvent e) {
		// Stops mobs from targeting spectators.
		GameUser user = Users.getUser(e.getTarget(), GameUser.class);

		if (user == null) return;

		if (user.isSpectating()) {
			e.setCancelled(true);
		}
	}
}
