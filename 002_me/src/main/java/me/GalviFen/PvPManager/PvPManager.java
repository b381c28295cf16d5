/*
 * Runs the combat rules. A player-on-player hit that the region hooks allow, or that a protection
 * provider lets through, tags both players. A player who quits while tagged leaves a CombatNpc
 * built by the version adapter. Two scheduler tasks drive the state: every tick the NPCs'
 * equipment and tick run, and every second the combat timers and NPC timers count down. The npcs
 * map links quit, death, join and despawn. killed, mirrored to killed.yml, carries a killed NPC's
 * penalty to its owner's next join, even across restarts.
 */
package me.GalviFen.PvPManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.meldaren.pvpmanager.CombatHook;
import me.meldaren.pvpmanager.DisguiseProvider;
import me.meldaren.pvpmanager.HookEntry;
import me.meldaren.pvpmanager.IntegrationException;
import me.meldaren.pvpmanager.IntegrationHook;
import me.meldaren.pvpmanager.KingdomsHook;
import me.meldaren.pvpmanager.LandsHook;
import me.meldaren.pvpmanager.LibsDisguisesHook;
import me.meldaren.pvpmanager.MBedwarsHook;
import me.meldaren.pvpmanager.MessageLogger;
import me.meldaren.pvpmanager.NmsAdapter;
import me.meldaren.pvpmanager.NotBountiesHook;
import me.meldaren.pvpmanager.PlaceholderHook2;
import me.meldaren.pvpmanager.PluginDependency;
import me.meldaren.pvpmanager.ProtectionProvider;
import me.meldaren.pvpmanager.ProtectionResult;
import me.meldaren.pvpmanager.RegionHook;
import me.meldaren.pvpmanager.ResidenceHook;
import me.meldaren.pvpmanager.SimpleClansHook;
import me.meldaren.pvpmanager.SkinFetcher;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in: a player hit by a player is in combat for a while; one who logs out in combat
 * leaves an NPC (made by the server version's NmsAdapter) that can be hit and killed, and that
 * goes when its time is up or its owner returns. Hooks into the plug-ins it finds.
 */
public final class PvPManager extends JavaPlugin implements Listener {

	/**
	 * Set at the start of onEnable; it is null before the plug-in is enabled.
	 */
	private static PvPManager instance;
	/**
	 * Holds only hooks whose plug-in was present and enabled and that reported themselves enabled,
	 * in PluginDependency order.
	 */
	private final List<IntegrationHook> hooks = new ArrayList<>();
	/** The NPCs by their owner's UUID. */
	private final Map<UUID, CombatNpc> npcs = new LinkedHashMap<>();
	/** Owners whose NPC was killed: they die when they return. */
	private final Set<UUID> killed = ConcurrentHashMap.newKeySet();
	/**
	 * Null when loadAdapter finds no class for this server; onQuit then spawns no NPC, so npcs
	 * stays empty.
	 */
	private NmsAdapter nms;

	public static PvPManager getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		instance = this;
		saveDefaultConfig();
		// Read before the listeners are registered, so an owner whose NPC died before a restart
		// still dies on joining. A missing file or key gives no entries.
		final YamlConfiguration killedFile = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "killed.yml"));
		for (final String uuid : killedFile.getStringList("killed")) {
			killed.add(UUID.fromString(uuid));
		}
		MessageLogger.setLogger(getLogger(), getConfig().getBoolean("Debug Mode", false));
		SkinFetcher.setInstance(new SkinFetcher(getConfig().getString("Skin Service")));
		// The PvPlayer map is static, so it is wiped here and in onDisable rather than keeping
		// entries from an earlier enable.
		PvPlayer.clear();
		nms = loadAdapter();
		for (final PluginDependency dependency : PluginDependency.values()) {
			registerHook(dependency);
		}
		getServer().getPluginManager().registerEvents(this, this);
		// Both tasks start only once the hooks and listener are in place. tickNpcs runs every tick
		// after a one-tick delay, and everySecond runs every 20 ticks, which is one second at the
		// normal 20 ticks a second.
		getServer().getScheduler().runTaskTimer(this, this::tickNpcs, 1, 1);
		getServer().getScheduler().runTaskTimer(this, this::everySecond, 20, 20);
	}

	@Override
	public void onDisable() {
		// NPCs are despawned over a copy of the values. Their owners are not added to killed, so
		// an owner whose NPC is still standing at shutdown returns with no penalty.
		for (final CombatNpc npc : new ArrayList<>(npcs.values())) {
			despawn(npc);
		}
		npcs.clear();
		hooks.clear();
		PvPlayer.clear();
	}

	/** The adapter for the server's version (the package of the server's class, e.g. v1_20_R1), or null. */
	private NmsAdapter loadAdapter() {
		final String serverPackage = getServer().getClass().getPackage().getName();
		// Takes the text after the last dot: for a server class in org.bukkit.craftbukkit.v1_8_R3
		// this is v1_8_R3, so the class loaded is me.GalviFen.NMS.v1_8_R3.NMS.
		final String version = serverPackage.substring(serverPackage.lastIndexOf('.') + 1);
		try {
			return (NmsAdapter) Class.forName("me.GalviFen.NMS." + version + ".NMS").getDeclaredConstructor().newInstance();
		} catch (final ReflectiveOperationException | LinkageError | ClassCastException e) {
			MessageLogger.warning("No combat NPCs on this server (%s is not supported): players who log out in combat leave none", version);
			return null;
		}
	}

	private void registerHook(final PluginDependency dependency) {
		final Plugin plugin = getServer().getPluginManager().getPlugin(dependency.getName());
		// Absent or disabled plug-ins are skipped without a message.
		if (plugin == null || !plugin.isEnabled()) {
			return;
		}
		try {
			final IntegrationHook hook = createHook(dependency);
			// A hook that reports itself disabled is dropped without a message.
			if (hook.isEnabled()) {
				hooks.add(hook);
				MessageLogger.log("%s", hook.getStatusMessage());
			}
		} catch (final IntegrationException e) {
			// The exception's message is logged as it stands. Other runtime or linkage failures
			// are logged with the dependency's name. In every case enabling goes on with the next
			// dependency.
			MessageLogger.warning("%s", e.getMessage());
		} catch (final RuntimeException | LinkageError e) {
			MessageLogger.warning("Could not hook into %s: %s", dependency.getName(), e);
		}
	}

	private static IntegrationHook createHook(final PluginDependency dependency) {
		switch (dependency) {
		case KINGDOMS:
			return new KingdomsHook(dependency);
		case LANDS:
			return new LandsHook(dependency);
		case LIBSDISGUISES:
			return new LibsDisguisesHook(dependency);
		case MBEDWARS:
			return new MBedwarsHook(dependency);
		case NOTBOUNTIES:
			return new NotBountiesHook(dependency);
		case PLACEHOLDERAPI:
			return new PlaceholderHook2(dependency);
		case RESIDENCE:
			return new ResidenceHook(dependency);
		// Any constant without its own case above gets a SimpleClansHook.
		default:
			return new SimpleClansHook(dependency);
		}
	}

	/**
	 * HIGH priority with ignoreCancelled, so a hit that another plug-in has already cancelled is
	 * neither checked nor tagged.
	 */
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onDamage(final EntityDamageByEntityEvent event) {
		// Only a Player as the direct damager counts, so a hit whose damager is any other entity,
		// such as a projectile, is ignored.
		if (!(event.getDamager() instanceof Player)) {
			return;
		}
		final Player attacker = (Player) event.getDamager();
		// Hitting an NPC tags only the attacker and is never cancelled by the region check.
		if (npcOf(event.getEntity()) != null) {
			tag(attacker);
			return;
		}
		if (!(event.getEntity() instanceof Player) || event.getEntity() == attacker) {
			return;
		}
		final Player target = (Player) event.getEntity();
		// Cancelled when either player stands where a region hook forbids PvP, unless some
		// protection provider lets this attacker bypass it for REGION.
		if ((!isPvpAllowed(attacker.getLocation()) || !isPvpAllowed(target.getLocation())) && !bypasses(attacker, target, ProtectionResult.REGION)) {
			event.setCancelled(true);
			attacker.sendMessage("PvP is not allowed here.");
			return;
		}
		tag(attacker);
		tag(target);
	}

	private boolean isPvpAllowed(final Location location) {
		// Any region hook that says no wins; with no region hooks, PvP is allowed everywhere.
		for (final IntegrationHook hook : hooks) {
			if (hook instanceof RegionHook && !((RegionHook) hook).isPvpAllowed(location)) {
				return false;
			}
		}
		return true;
	}

	private boolean bypasses(final Player attacker, final Player target, final ProtectionResult result) {
		for (final IntegrationHook hook : hooks) {
			if (hook instanceof ProtectionProvider && ((ProtectionProvider) hook).bypassesProtection(attacker, target, result)) {
				return true;
			}
		}
		return false;
	}

	private void tag(final Player player) {
		final PvPlayer pvPlayer = PvPlayer.get(player);
		// A player whose options disable combat tagging is never tagged here, so they never leave
		// an NPC.
		if (pvPlayer.getPlayerOptions().combatTagDisabled) {
			return;
		}
		// The message and the undisguise happen only on entering combat; a later hit only resets
		// the timer.
		if (!pvPlayer.isInCombat()) {
			player.sendMessage("You are now in combat! Do not log out.");
			for (final IntegrationHook hook : hooks) {
				if (hook instanceof DisguiseProvider && ((DisguiseProvider) hook).isDisguised(player)) {
					((DisguiseProvider) hook).undisguise(player);
					player.sendMessage("You were undisguised: you are in combat.");
				}
			}
		}
		// Resets rather than adds: with the default of 15, a player with 4 seconds left who is hit
		// again has 15.
		pvPlayer.tag(getConfig().getInt("Combat Tag Time", 15));
	}

	private void everySecond() {
		// countDown is true only on the second that reaches zero, so the message is sent once.
		for (final PvPlayer pvPlayer : PvPlayer.all()) {
			if (pvPlayer.countDown()) {
				pvPlayer.getPlayer().sendMessage("You are no longer in combat.");
			}
		}
		// The NPC is removed through the iterator before it is despawned. With NPC Time 30, an NPC
		// goes on the 30th run after it spawned.
		for (final Iterator<CombatNpc> it = npcs.values().iterator(); it.hasNext();) {
			final CombatNpc npc = it.next();
			if (npc.countDown()) {
				it.remove();
				despawn(npc);
			}
		}
	}

	private void tickNpcs() {
		// Covers only the NPCs still in the map; everySecond, onDeath and onJoin take an NPC out
		// of the map before despawning it.
		for (final CombatNpc npc : npcs.values()) {
			npc.getHook().updateEquipment();
			npc.getHook().tick();
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onQuit(final PlayerQuitEvent event) {
		final Player player = event.getPlayer();
		// MONITOR priority; only a player still in combat, on a server with an adapter, leaves an
		// NPC.
		if (PvPlayer.get(player).isInCombat() && nms != null) {
			spawnNpc(player);
		}
		// Combat state is dropped on every quit, so a returning player starts untagged.
		PvPlayer.remove(player);
	}

	/** The player's NPC where they stand, with their health and a copy of their items. */
	private void spawnNpc(final Player player) {
		final CombatNpc npc = new CombatNpc(player, getConfig().getInt("NPC Time", 30));
		// The hook must be set before getPlayer, which returns null while the NPC has no hook.
		final CombatHook hook = nms.createHook(player.getLocation(), npc);
		npc.setHook(hook);
		final Player body = npc.getPlayer();
		// Each stack is cloned, so the NPC's inventory does not share stacks with the player's.
		final ItemStack[] items = player.getInventory().getContents();
		for (int i = 0; i < items.length; i++) {
			items[i] = items[i] == null ? null : items[i].clone();
		}
		body.getInventory().setContents(items);
		body.getInventory().setHeldItemSlot(player.getInventory().getHeldItemSlot());
		body.setHealth(player.getHealth());
		// Keyed by the owner's UUID, which is how onJoin finds it again.
		npcs.put(player.getUniqueId(), npc);
		MessageLogger.log("%s logged out in combat and left an NPC", player.getName());
	}

	private void despawn(final CombatNpc npc) {
		// The Bukkit entity is removed before the hook despawns, as the hook's remove expects; a
		// null entity is skipped.
		final Entity body = npc.getHook().getBukkitEntity();
		if (body != null) {
			body.remove();
		}
		npc.getHook().despawn();
	}

	private CombatNpc npcOf(final Entity entity) {
		for (final CombatNpc npc : npcs.values()) {
			// Compared by identity against each NPC's body in a linear scan; the result is null
			// when the entity is no NPC.
			if (npc.getPlayer() == entity) {
				return npc;
			}
		}
		return null;
	}

	/** A killed NPC: its items drop (the server's death), and its owner dies on return. */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onDeath(final PlayerDeathEvent event) {
		final CombatNpc npc = npcOf(event.getEntity());
		if (npc == null) {
			return;
		}
		npcs.remove(npc.getUuid());
		killed.add(npc.getUuid());
		// Saved at once, so the penalty survives a restart.
		saveKilled();
		despawn(npc);
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onJoin(final PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		// Taking it out of the map first means the timers and tickNpcs no longer see it.
		final CombatNpc npc = npcs.remove(player.getUniqueId());
		if (npc != null) {
			// Health is read before despawn, because afterwards the NPC's entity may be gone.
			player.setHealth(npc.getPlayer().getHealth());
			despawn(npc);
		}
		if (killed.remove(player.getUniqueId())) {
			saveKilled();
			// The inventory is cleared before health is set to 0, so this death drops nothing; the
			// items already dropped when the NPC died.
			player.getInventory().clear();
			player.sendMessage("Your NPC was killed while you were logged out.");
			player.setHealth(0);
		}
		// The joining player's own NPC was removed above, so only other players' NPCs are passed
		// to the adapter.
		if (nms != null && !npcs.isEmpty()) {
			nms.updateHooks(player, new ArrayList<HookEntry>(npcs.values()));
		}
	}

	private void saveKilled() {
		// The whole file is rewritten from the current set each time. A failed write is only
		// logged, and the set in memory stays as it is.
		final YamlConfiguration file = new YamlConfiguration();
		final List<String> uuids = new ArrayList<>();
		for (final UUID uuid : killed) {
			uuids.add(uuid.toString());
		}
		file.set("killed", uuids);
		try {
			file.save(new File(getDataFolder(), "killed.yml"));
		} catch (final IOException e) {
			MessageLogger.warning("Could not save killed.yml: %s", e);
		}
	}

	public boolean isInCombat(final Player player) {
		// PvPlayer.get creates an entry for a player not seen yet, who is reported as not in
		// combat.
		return PvPlayer.get(player).isInCombat();
	}
}
