/*
 * Implements the item effects of the Rumble mode by reacting to Bukkit launch, hit, damage,
 * interact and flight-toggle events. Special items are recognised only by their display name. At
 * launch, a projectile is tagged with metadata ("Explosive", "Poison", "creeper"). Those tags are
 * read back when it lands or hits a player. Held "Game Changer" items are consumed through
 * consumeItem and then change health, armour, items, effects or double-jump state for every
 * non-spectating SkyUser. Double Jump sets a "doubleJump" metadata flag, which is what later
 * enables the flight-toggle handler.
 */
package net.renmenex.minigames.skywars.mode.rumble;

import java.util.ArrayList;
import java.util.List;

import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.contracts.ContractUser;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.missions.MissionUser;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.utils.SynerenRunnable;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.mode.SkyWarsVoteType;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Chicken;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class RumbleItemListener implements Listener {

	/**
	 * Tags a launched projectile according to the named item in the shooter's hand, so that the
	 * hit handlers can later recognise it without knowing the item.
	 */
	@EventHandler
	public void onUseBow(ProjectileLaunchEvent event) {
		Projectile projectile = event.getEntity();
		LivingEntity shooter = projectile.getShooter() instanceof LivingEntity ? (LivingEntity) projectile.getShooter() : null;

		// The bow names are compared with their colour codes included, so a bow renamed with other
		// colours is not matched.
		if (shooter instanceof Player && projectile instanceof Arrow
				&& ((Player) shooter).getItemInHand().hasItemMeta()
				&& ((Player) shooter).getItemInHand().getItemMeta().hasDisplayName()
				&& ((Player) shooter).getItemInHand() != null
				&& ((Player) shooter).getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&cExplosive Bow"))) {
			projectile.setMetadata("Explosive", new FixedMetadataValue(MinigameCore.getPlugin(), true));
		}

		if (shooter instanceof Player && projectile instanceof Arrow
				&& ((Player) shooter).getItemInHand().hasItemMeta()
				&& ((Player) shooter).getItemInHand().getItemMeta().hasDisplayName()
				&& ((Player) shooter).getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&5Revengers Bow"))) {
			projectile.setMetadata("Poison", new FixedMetadataValue(MinigameCore.getPlugin(), true));
		}

		// Boom Ball is compared after colour is stripped, so it matches whatever colour its name
		// carries; the Big Bang stacks use gold.
		if (shooter instanceof Player && projectile instanceof Snowball
				&& ((Player) shooter).getItemInHand().hasItemMeta()
				&& ((Player) shooter).getItemInHand().getItemMeta().hasDisplayName()
				&& ChatColor.stripColor(((Player) shooter).getItemInHand().getItemMeta().getDisplayName()).equalsIgnoreCase("Boom Ball")) {
			// Mission and contract progress advance once per snowball thrown, and only when a
			// MissionUser exists for the shooter.
			MissionUser user = Users.getUser(shooter.getName(), MissionUser.class);
			ContractUser contractUser = Users.getUser(shooter.getName(), ContractUser.class);
			if (user != null) {
				user.addProgress(MissionJob.SKYWARS_RUMBLE_BOOMBALL, 1);
				contractUser.addProgress(TypedJob.SKYWARS_RUMBLE_BOOMBALL, 1);
			}
			projectile.setMetadata("creeper", new FixedMetadataValue(MinigameCore.getPlugin(), true));
		}
	}

	/**
	 * Explosive arrows only show effects and damage players on landing; creeper-tagged snowballs
	 * place a timed chicken that explodes.
	 */
	@EventHandler
	public void onArrowHit(ProjectileHitEvent event) {
		if (event.getEntity() instanceof Arrow) {
			if (event.getEntity().hasMetadata("Explosive")) {
				event.getEntity().getWorld().playEffect(event.getEntity().getLocation().add(0, 1, 0),
						Effect.EXPLOSION_HUGE, 1);
				event.getEntity().getWorld().playSound(event.getEntity().getLocation(), Sound.EXPLODE, 1, 1);
				// Scans a 5-block radius around the arrow's landing point; the arrow itself and
				// non-players are passed over by the instanceof check.
				for (Entity e : getNearbyEntities(event.getEntity(), event.getEntity().getLocation(), 5)) {
					if (e instanceof Player) {
						SkyUser damager = Users.getUser((Player) event.getEntity().getShooter(), SkyUser.class);
						SkyUser player = Users.getUser(e, SkyUser.class);
						// Spectators and the shooter's teammates are skipped, so only live
						// opponents take the 2 damage.
						if (player != null && !player.isSpectating()) {
							if (!player.areTeamMates(damager)) {
								player.damage(2);
								// The knockback follows the victim's own facing direction scaled
								// by 0.8, not the direction away from the blast.
								player.setVelocity(player.getLocation().getDirection().multiply(0.8));
							}
						}
					}
				}
			}
		} else if (event.getEntity() instanceof Snowball && event.getEntity().hasMetadata("creeper")) {
			// Spawns the chicken 2 ticks after impact, 1.1 blocks above the block the snowball
			// hit.
			Schedulers.runTaskLater(() -> {
				Chicken chicken = (Chicken) event.getEntity().getLocation().getWorld()
						.spawn(event.getEntity().getLocation().getBlock().getLocation().clone().add(0.0D, 1.1D, 0.0D),
								Chicken.class);
				chicken.setCustomNameVisible(true);
				chicken.setCustomName(ChatColor.GOLD + "Exploding Pikachu");

				// 35 ticks after spawning, creates a power-4 explosion at the chicken's block
				// coordinates with fire enabled and removes the chicken.
				Schedulers.runTaskLater(() -> {
					chicken.getWorld().createExplosion(chicken.getLocation().getBlockX(),
							chicken.getLocation().getBlockY(), chicken.getLocation().getBlockZ(), 4.0F, true);
					chicken.remove();
				}, 35L);
			}, 2L);
		}
	}

	/**
	 * Applies the poison from a Revengers Bow arrow; the Poison tag was set at launch, so only
	 * arrows from that bow match.
	 */
	@EventHandler
	public void onDamageArrow(EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Arrow && e.getEntity() instanceof Player) {
			SkyUser user = Users.getUser(e.getEntity(), SkyUser.class);
			// Targets without a SkyUser, or who are spectating, get no effect.
			if (user == null || user.isSpectating()) {
				return;
			}
			if (e.getDamager().hasMetadata("Poison")) {
				SkyWarsVoteType type = SkyWarsPlugin.getInstance().getGameManager().getGameType();
				// Both branches last 40 ticks (2 seconds); NORMAL games use amplifier 0 (Poison
				// I), every other game type uses amplifier 1 (Poison II).
				if (type == SkyWarsVoteType.NORMAL) {
					user.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 40, 0));
				} else {
					user.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 40, 1));
				}
			}
		}
	}

	/**
	 * Collects every entity in the location's world within d blocks by iterating the whole entity
	 * list, so its cost grows with the world's entity count.
	 */
	private List<Entity> getNearbyEntities(Entity entity, Location location, int d) {
		List<Entity> entities = new ArrayList<>();
		for (Entity ent : location.getWorld().getEntities()) {
			if (location.distance(ent.getLocation()) <= d) {
				entities.add(ent);
			}
		}
		return entities;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		ItemStack itemStack = e.getPlayer().getItemInHand();
		if (itemStack != null && itemStack.hasItemMeta() && itemStack.getItemMeta().hasDisplayName()) {
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&2Stinky Bomb"))) {
				// consumeItem also cancels the interaction, so the slime ball is thrown instead of
				// any normal use of the item.
				consumeItem(e.getPlayer(), e, itemStack);
				Item item = e.getPlayer().getWorld().dropItem(e.getPlayer().getEyeLocation().clone(), new ItemBuilder(Material.SLIME_BALL).toItemStack());
				// A pickup delay of Integer.MAX_VALUE stops anyone from picking up the thrown
				// slime ball before it bursts.
				item.setPickupDelay(Integer.MAX_VALUE);
				// Throws along the look direction at 1.2 times speed with an extra 0.3 upward
				// lift.
				item.setVelocity(e.getPlayer().getLocation().getDirection().clone().multiply(1.2).add(new Vector(0, 0.3, 0)));
				// Polls every tick: the task stops if the item vanishes, or bursts once the item
				// is on the ground.
				new SynerenRunnable() {
					@Override
					public void run() {
						if (!item.isValid()) {
							cancel();
							return;
						}
						if (item.isValid() && item.isOnGround()) {
							item.remove();
							cancel();
							item.getLocation().getWorld().playSound(item.getLocation(), Sound.EXPLODE, 1.0F, 0.0F);
							// Every living entity within 2 blocks gets Nausia, including the
							// thrower if close, at amplifier 1 for 20 * 8 = 160 ticks.
							for (Entity e : getNearbyEntities(item.getLocation(), 2)) {
								if (e instanceof LivingEntity) {
									((LivingEntity) e).addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 20 * 8, 1));
								}
							}
						}
					}
				}.runTaskTimer(0, 1);
			}
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&d&lGame Changer: &eDouble Health"))) {
				consumeItem(e.getPlayer(), e, itemStack);
				e.getPlayer().updateInventory();
				doGameChanger(e.getPlayer(), "&eDouble Health");

				// Raises the maximum to 40 (twenty hearts) but leaves current health unchanged, so
				// players must regenerate into the extra hearts.
				for (SkyUser user : Users.getUserList(SkyUser.class)) {
					if (user.isSpectating()) {
						continue;
					}
					user.setMaxHealth(40.0);
				}
			}
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&d&lGame Changer: &eHalf Health"))) {
				consumeItem(e.getPlayer(), e, itemStack);
				e.getPlayer().updateInventory();
				doGameChanger(e.getPlayer(), "&eHalf Health");

				for (SkyUser user : Users.getUserList(SkyUser.class)) {
					if (user.isSpectating()) {
						continue;
					}
					// Health is clamped before the maximum is lowered: a player at 16 ends at
					// 10/10, and one at 6 keeps 6/10.
					if (user.getHealth() > 10.0) {
						user.setHealth(10.0);
					}
					user.setMaxHealth(10.0);
				}
			}
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&d&lGame Changer: &eTitan Mode"))) {
				consumeItem(e.getPlayer(), e, itemStack);
				e.getPlayer().updateInventory();
				doGameChanger(e.getPlayer(), "&eTitan Mode");

				for (SkyUser user : Users.getUserList(SkyUser.class)) {
					if (user.isSpectating()) {
						continue;
					}
					user.msg("&7You are now wearing the &4&lTitan Chestplate&7.");
					// PROTECTION_ENVIRONMENTAL at level 10 is added as an unsafe enchantment,
					// since it is above the normal Protection cap.
					user.setChestplate(new ItemBuilder(Material.DIAMOND_CHESTPLATE)
							.addUnsafeEnchantment(Enchantment.PROTECTION_ENVIRONMENTAL, 10)
							.setName("&4Titan Chestplate"));
				}
			}
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&d&lGame Changer: &eBig Bang"))) {
				consumeItem(e.getPlayer(), e, itemStack);
				e.getPlayer().updateInventory();
				doGameChanger(e.getPlayer(), "&eBig Bang");

				for (SkyUser user : Users.getUserList(SkyUser.class)) {
					if (user.isSpectating()) {
						continue;
					}
					user.msg("&7You received &6&l10 Boom Balls&7.");
					// Each live player gets a stack of 10 snowballs named "&6Boom Ball"; onUseBow
					// matches it with colour stripped, so these throws spawn the exploding
					// chickens.
					Utils.giveItemStack(user.getPlayer(), new ItemBuilder(Material.SNOW_BALL)
							.addEnchantGlow(Enchantment.DURABILITY, 1)
							.setName("&6Boom Ball").setAmount(10)
							.addLoreLine("&7&oSpawns a Pikachu that goes BOOM!").toItemStack());
				}
			}
			// Unlike the other changers, this one does not call doGameChanger; players are told
			// through centred messages instead of the shared title, and no game-changer mission
			// progress is counted here.
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&d&lGame Changer: &eDouble Jump"))) {
				consumeItem(e.getPlayer(), e, itemStack);
				e.getPlayer().updateInventory();

				for (SkyUser user : Users.getUserList(SkyUser.class)) {
					if (user.isSpectating()) {
						continue;
					}
					// The doubleJump metadata and allowed flight together are what let
					// onFlightAttempt intercept the double jump press.
					user.getPlayer().setMetadata("doubleJump", new FixedMetadataValue(SkyWarsPlugin.getInstance(), true));
					user.getPlayer().setAllowFlight(true);
					user.msg("");
					user.sendCenteredMessage("&e&lDouble Jump!");
					user.sendCenteredMessage("&7&oYou can now double jump by pressing jump twice!");
					user.msg("");
				}
			}
			if (itemStack.getItemMeta().getDisplayName().equalsIgnoreCase(Utils.color("&d&lGame Changer: &eScary SkyWars"))) {
				consumeItem(e.getPlayer(), e, itemStack);
				e.getPlayer().updateInventory();
				doGameChanger(e.getPlayer(), "&eScary SkyWars");

				for (SkyUser user : Users.getUserList(SkyUser.class)) {
					if (user.isSpectating()) {
						continue;
					}
					user.msg("");
					user.sendCenteredMessage("&5&lBOO!");
					user.sendCenteredMessage("&7&oYou should be careful!");
					user.msg("");
					// Blindness at amplifier 5 for 20 * 12 = 240 ticks.
					user.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 20 * 12, 5));
				}
			}
		}
	}

	/**
	 * Same radius scan as the three-argument overload, without the entity argument.
	 */
	private List<Entity> getNearbyEntities(Location location, int d) {
		List<Entity> entities = new ArrayList<>();
		for (Entity ent : location.getWorld().getEntities()) {
			if (location.distance(ent.getLocation()) <= d) {
				entities.add(ent);
			}
		}
		return entities;
	}

	@EventHandler
	public void onFlightAttempt(PlayerToggleFlightEvent event) {
		Player p = event.getPlayer();
		// Creative players and players without the doubleJump flag keep normal flight behaviour.
		if (p.getGameMode() == GameMode.CREATIVE
				|| !p.hasMetadata("doubleJump")) {
			return;
		}

		Location loc = p.getLocation();
		// loc.add moves loc itself, so the block read is the one one block below the player's
		// feet.
		Block block = loc.add(0, -1, 0).getBlock();
		// If that block is air, the toggle is cancelled and flight is turned off for 20 ticks, so
		// the press does not launch the player.
		if (block == null || block.getType() == Material.AIR) {
			event.setCancelled(true);
			p.setAllowFlight(false);
			Schedulers.runTaskLater(() -> p.setAllowFlight(true), 20L);
			return;
		}

		// Non-SkyUsers and spectators are left with the uncancelled toggle.
		SkyUser user = Users.getUser(p, SkyUser.class);
		if (user == null || user.isSpectating()) {
			return;
		}

		user.addStat(Stats.DOUBLE_JUMP_USED, 1);
		user.addProgress(TypedJob.SKYWARS_RUMBLE_GAMECHANGE, 1);
		user.addProgress(MissionJob.SKYWARS_RUMBLE_DOUBLEJUMP, 1);
		p.playSound(p.getLocation(), Sound.IRONGOLEM_THROW, 10.0F, -10.0F);
		user.setFlying(false);
		// Horizontal push is the look direction times 0.4 with Y forced to 1.15; facing due east
		// level this adds (0.4, 1.15, 0) to the current velocity.
		Vector jump = user.getLocation().getDirection().multiply(0.4).setY(1.15);
		user.setVelocity(user.getVelocity().add(jump));

		event.setCancelled(true);
		// Flight is turned off straight after the jump, so a second double jump needs landing
		// first.
		user.setAllowFlight(false);

		// Repeats with no delay until the player is on the ground again, then re-enables flight;
		// it stops early if the player is gone or spectating.
		new BukkitRunnable() {
			public void run() {
				if (user.getPlayer() == null || user.isSpectating()) {
					cancel();
					return;
				}
				if (user.isOnGround()) {
					user.setAllowFlight(true);
					cancel();
				}
			}
		}.runTaskTimer(SkyWarsPlugin.getInstance(), 0L, 0L);
	}

	/**
	 * Shows every SkyUser, spectators included, the GAME CHANGER title with the changer name as
	 * subtitle, and credits the user of the item with mission and contract progress.
	 */
	private void doGameChanger(Player player, String type) {
		for (SkyUser user : Users.getUserList(SkyUser.class)) {
			user.playSound(Sound.WITHER_HURT, 3.0F, 0.0F);
			user.sendTitle(10, 40, 10, Utils.color("&d&lGAME CHANGER"), Utils.color(type));
		}
		MissionUser user = Users.getUser(player.getName(), MissionUser.class);
		ContractUser contractUser = Users.getUser(player.getName(), ContractUser.class);
		// Progress is counted only when a MissionUser exists for the player.
		if (user != null) {
			user.addProgress(MissionJob.SKYWARS_RUMBLE_GAMECHANGE, 1);
			contractUser.addProgress(TypedJob.SKYWARS_RUMBLE_GAMECHANGE, 1);
		}
	}

	/**
	 * Cancels the event and takes one item from the held slot; it always edits the held slot,
	 * because each caller passes the item in hand.
	 */
	private void consumeItem(Player player, Cancellable e, ItemStack itemStack) {
		e.setCancelled(true);
		// A stack of 3 is replaced by a copy of 2, while a single item is replaced by air,
		// emptying the slot.
		if (itemStack.getAmount() > 1) {
			player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemBuilder(itemStack).setAmount(itemStack.getAmount() - 1).toItemStack());
			player.updateInventory();
		} else {
			player.getInventory().setItem(player.getInventory().getHeldItemSlot(), new ItemBuilder(Material.AIR).toItemStack());
		}
	}

}
