/*
 * Holds one BedWars team's match state: its bed and spawn locations, upgrade levels, generator,
 * tracked entities, and an invisible marker stand at spawn. Calling setBedAlive(false, killer)
 * credits the killer, broadcasts the bed message, redraws each user's scoreboard line, may
 * eliminate the team, and records the event with the recap manager. Alive checks combine the bed
 * state, online non-spectating members and pending rejoins from the rejoin manager. cleanup
 * returns every field here to its starting value before calling the base cleanup.
 */
package net.renmenex.minigames.bedwars.team;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.syneren.minigames.pikacosmetics.killmessages.StatisticKillMessage;
import net.syneren.minigames.pikacosmetics.shopkeeper.VillagerShopKeeperSkin;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.BedDestroy;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillMessage;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.ShopKeeperSkin;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.util.KillType;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.upgrades.UpgradeType;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.jetbrains.annotations.Nullable;

public class BedWarsTeam extends Team<BedUser> {

	/**
	 * extraAliveCheck reports the team as not alive while this is false.
	 */
	private boolean isActivated = false;
	private boolean isBedAlive;

	/**
	 * A negative value means no scoreboard line is assigned; setBedAlive then skips scoreboard and
	 * elimination handling.
	 */
	private int scoreboardLine = -1;

	/**
	 * Millisecond timestamp used by doWeeWoo to throttle trap alerts.
	 */
	private long lastAlert = 0;

	private boolean eliminated = false;

	private Location spawnLocation;
	private Location bedLocation;
	/**
	 * Position where the killer's bed-destroy effect is played.
	 */
	private Location bedLoc1;

	private Location bedLoc2;

	private Map<UpgradeType, Integer> upgrades = new HashMap<>();

	private Generator generator;
	private List<Entity> entities = new ArrayList<>();

	/**
	 * When true, the scoreboard entry is drawn in dark gray (&8) instead of the team color.
	 */
	private boolean transparant;

	private boolean killedOff = false;

	private ArmorStand spawnStand = null;

	public BedWarsTeam() {
		// Capacity comes from the core team manager's team size.
		super(MinigameCore.getTeamManager().getTeamSize());
	}

	/**
	 * Removes any previous stand first, so at most one stand per team exists. The new stand is
	 * placed 0.5 back on x and z from spawn, made an invisible gravity-less marker, and tagged
	 * with "spawn-point" metadata.
	 */
	public void createSpawnStand() {
		if(this.spawnStand != null) {
			this.spawnStand.remove();
		}

		if(this.spawnLocation != null) {
			this.spawnStand = (ArmorStand) this.spawnLocation.getWorld().spawn(this.spawnLocation.clone().subtract(0.5, 0, 0.5), ArmorStand.class);
			this.spawnStand.setGravity(false);
			this.spawnStand.setVisible(false);
			this.spawnStand.setCanPickupItems(false);
			this.spawnStand.setSmall(true);
			this.spawnStand.setRemoveWhenFarAway(false);
			this.spawnStand.setMarker(true);
			this.spawnStand.setMetadata("spawn-point", new FixedMetadataValue(MinigameCore.getPlugin(), true));
		}
	}

	/**
	 * An upgrade that was never set reads as level 0.
	 */
	public int getUpgradeLevel(UpgradeType type) {
		Integer level = upgrades.get(type);

		if(level == null) {
			return 0;
		}

		return level;
	}

	@Override
	public boolean isDead() {
		boolean dead = true;

		if(isBedAlive) {
			return false;
		}

		for(BedUser bedUser : getMembers()) {

			if(bedUser == null || bedUser.getPlayer() == null)
				continue;

			if(bedUser.hasMetadata("bwRespawn")) {
				dead = false;
				continue;
			}

			if(!bedUser.isDead() && !bedUser.isSpectating()) {
				dead = false;
			}
		}

		return dead;
	}

	/**
	 * Setting the bed alive only stores the flag; every other step runs only when the bed is lost.
	 * A null killer skips credit, chat messages, titles and the effect, but stats, scoreboard and
	 * recap still update.
	 */
	public void setBedAlive(boolean bedAlive, @Nullable BedUser bedKiller) {

		this.isBedAlive = bedAlive;

		if(this.isBedAlive)
			return;

		if(bedKiller != null) {
			bedKiller.addDestroyedBeds();
			bedKiller.addGamesExperience(5);
		}

		setTransparant(false);

		for(BedUser user : Users.getUserList(BedUser.class)) {

			if(bedKiller != null) {
				// Without a selected kill message, the cosmetic with id 0 supplies the bed
				// message.
				String message = (bedKiller.getSelectedKillMessage() == null
						? MinigameCore.getIngameCosmeticsManager().getKillMessageById(0).getRandomMessage(KillType.BED)
						: ((KillMessage) bedKiller.getSelectedKillMessage()).getRandomMessage(KillType.BED));

				// A statistic message has its "{stat}" placeholder removed, and the killer's name
				// gets "#" plus their total bed destroys. The first format argument is the
				// victim's bed and the second is the killer.
				if(bedKiller.getSelectedKillMessage() != null && bedKiller.getSelectedKillMessage() instanceof StatisticKillMessage) {

					message = String.format(message.replace("{stat}", ""), "&7Team " + getTeamColor().getChatColor() + getName() + "'s Bed", bedKiller.getTeam().getTeamColor().getChatColor() + bedKiller.getDisplayName() + " &e#" + Utils.format(bedKiller.getTotalBedDestroys()));
				} else {
					message = String.format(message, "&7Team " + getTeamColor().getChatColor() + getName() + "'s Bed", bedKiller.getTeam().getTeamColor().getChatColor() + bedKiller.getDisplayName());
				}

				user.msg("");
				user.msg(message);
				user.playSound(Sound.ENDERDRAGON_GROWL, 1, 0.0f);
			}

			if(this.getScoreboardLine() < 0)
				continue;

			FenvolixBoard board = ScoreboardController.getInstance().getScoreboard(user);

			// Evaluated once per recipient, so each online user sees the elimination line, and
			// setEliminated with its recap call runs for each of them.
			if(getAliveMembers(true).size() == 0) {

				setKilledOff(true);
				setEliminated(true);

				user.msg("&7Team " + getDisplayName() + " &7has been eliminated from the game!");
			}

			board.setLine(getScoreboardLine(), getScoreboardDisplay(user));
			user.msg("");
		}

		// Every member records BED_LOST, even without a killer; the title is sent only when a
		// killer is known.
		for(BedUser user : getMembers()) {
			user.addStat(Stats.BED_LOST, 1);

			if(bedKiller != null) {
				user.sendTitle(20, 50, 20, "&cBED DESTROYED", "&fYour bed has been destroyed by " + bedKiller.getTeam().getDisplayName() );
			}
		}

		// Cosmetic failures are caught and printed, so the recap update below still runs.
		try {
			if(bedKiller != null) {
				if(bedKiller.getSelectedBedDestroyEffect() != null) {
					if(bedKiller.getSelectedBedDestroyEffect() instanceof BedDestroy) {
						((BedDestroy)bedKiller.getSelectedBedDestroyEffect()).run(bedLoc1);
					}
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}

		if(MinigameCore.getGameEngine().getRecapManager() != null) {
			MinigameCore.getGameEngine().getRecapManager().setBedDestroyedAtMs(this);
		}
	}

	/**
	 * Alerts are throttled to one per 3000 ms. An alert at t=10000 blocks one at t=12000, but one
	 * at t=13000 is shown.
	 */
	public void doWeeWoo() {
		if(System.currentTimeMillis() - lastAlert < 3000)
			return;

		lastAlert = System.currentTimeMillis();

		for(BedUser user : getMembers()) {
			if(user.isSpectating())
				continue;

			user.sendTitle(10, 40, 10, "&4&lTRAP TRIGGERED!", "&cSomebody entered your island!");
		}
	}

	public List<BedUser> getAliveMembers() {
		return getAliveMembers(false);
	}

	// ignoreRejoin leaves out players that can still rejoin
	public List<BedUser> getAliveMembers(boolean ignoreRejoin) {

		List<BedUser> members = new ArrayList<>();

		for(BedUser user : this.getMembers()) {
			if(user == null || !user.isOnline()) {
				continue;
			}

			if(user.isSpectating()) {
				continue;
			}

			members.add(user);
		}

		if(!ignoreRejoin) {
			members.addAll(BedWarsPlugin.getInstance().getRejoinManager().getAvailableRejoins(this));
		}

		return members;
	}

	@Override
	public Location getSpawn() {
		return spawnLocation;
	}

	@Override
	public List<BedUser> getPlayersAlive() {
		return getAliveMembers();
	}

	/**
	 * The lore lists each member, or "Nobody" when the team is empty, and a full/joinable line
	 * from isFull. SOLO and the DOUBLES/TRIPLES/QUAD modes build the same item; any other mode
	 * throws.
	 */
	ItemStack getTeamSelectorItem() {
		final Mode type = API.getCoreAPI().getMode();

		List<String> memberList = new ArrayList<>();

		for(BedUser user : getMembers()) {

			if(user == null)
				continue;

			memberList.add(Utils.color(" &b\u25C6 " + user.getRankColor() + user.getDisplayName()));
		}

		if(memberList.isEmpty()) {
			memberList.add(Utils.color(" &b\u25C6 &7Nobody"));
		}

		if(type == GType.DOUBLES || type == GType.TRIPLES || type == GType.QUAD) {
			return new ItemBuilder(Material.STAINED_CLAY, 1, this.getTeamColor().getData()).setName(this.getTeamColor().getChatColor() + "&lTeam " + this.getName()).addLoreLines("", "&7In this team:").addLoreLines(memberList).addLoreLines("", isFull() ? "&c► This team is full" : "&a► Click to join").toItemStack();
		}

		if(type == GType.SOLO) {
			return new ItemBuilder(Material.STAINED_CLAY, 1, this.getTeamColor().getData()).setName(this.getTeamColor().getChatColor() + "&lTeam " + this.getName()).addLoreLines("", "&7In this team:").addLoreLines(memberList).addLoreLines("", isFull() ? "&c► This team is full" : "&a► Click to join").toItemStack();
		}

		throw new IllegalArgumentException("Invalid GameDataType");
	}

	public void checkTransparant() {
		// Transparent when at most one member is alive, ignoring rejoins. With 1 alive, 0 < 1
		// gives true; with 2, 1 < 1 gives false; with 0, it is true.
		this.setTransparant(this.getAliveMembers(true).size() - 1 < 1);
	}

	/**
	 * Redraws this team's line on every user who has a board, so the color change shows at once.
	 */
	public void setTransparant(boolean transparant) {
		this.transparant = transparant;

		for(BedUser on : Users.getUserList(BedUser.class)) {
			if(on == null)
				continue;

			if(on.getFenvolixBoard() == null)
				continue;

			on.getFenvolixBoard().setLine(this.getScoreboardLine(), getScoreboardDisplay(on));
		}
	}

	/**
	 * Order of checks: killed off shows ✖, a living bed shows ✔, and otherwise a team with no
	 * alive members (rejoins included) shows ✖. Any other team shows the alive count without
	 * rejoins. Example: bed gone, 2 online players gives "2 <name>"; a team with only pending
	 * rejoins gives "0 <name>". " (You)" is added for the viewer's own team.
	 */
	public String getScoreboardDisplay(BedUser user) {
		String extra = (user == null ? "" : (this.isMember(user) ? " &7(You)" : ""));
		String color = transparant ? "&8" : this.getColor().toString();
		if(isKilledOff())
			return Utils.color(color + "✖ " + this.getDisplayName() + extra);

		if(isBedAlive)
			return Utils.color(color + "✔ " + this.getDisplayName() + extra);

		return getAliveMembers().size() == 0 || isKilledOff() ? Utils.color(color + "✖ " + this.getDisplayName() + extra) : Utils.color(color + "" + getAliveMembers(true).size() + " " + this.getDisplayName() + extra);
	}

	/**
	 * Picks a random skin among the members' selected shopkeeper skins, or skin 700 when none is
	 * selected. Villager skins are spawned with spawnDefaultShopKeeper.
	 */
	public LivingEntity spawnShopKeeper(Location l) {
		List<ShopKeeperSkin> availableSkins = Lists.newArrayList();

		for(BedUser member : this.getMembers()) {

			if(member.getSelectedShopKeeperSkin() == null)
				continue;

			if(member.getSelectedShopKeeperSkin() instanceof ShopKeeperSkin)
				availableSkins.add((ShopKeeperSkin) member.getSelectedShopKeeperSkin());
		}

		ShopKeeperSkin skin;

		if(availableSkins.isEmpty()) {
			skin = MinigameCore.getIngameCosmeticsManager().getShopKeeperById(700);
		} else {
			skin = availableSkins.get(new Random().nextInt(availableSkins.size()));
		}

		if(skin instanceof VillagerShopKeeperSkin)
			return skin.spawnDefaultShopKeeper(l);

		return skin.spawnShopKeeper(l);
	}

	/**
	 * Stores an explicit 0 rather than removing the entry; getUpgradeLevel reads 0 either way.
	 */
	public void resetUpgrade(UpgradeType type) {
		getUpgrades().put(type, 0);
	}

	/**
	 * Reports the team's death to the recap manager, if one exists, with false as the second
	 * argument, whatever value is passed.
	 */
	public void setEliminated(boolean eliminated) {
		this.eliminated = eliminated;

		if(MinigameCore.getGameEngine().getRecapManager() != null) {
			MinigameCore.getGameEngine().getRecapManager().setTeamDied(this, false);
		}
	}

	@Override
	public void cleanup() {

		this.isBedAlive = false;
		this.transparant = false;
		this.lastAlert = 0;
		this.scoreboardLine = -1;
		this.eliminated = false;
		this.isActivated = false;

		this.entities.clear();
		this.upgrades.clear();

		this.generator = null;
		this.killedOff = false;
		this.bedLocation = null;
		this.spawnLocation = null;
		this.bedLoc1 = null;
		this.bedLoc2 = null;

		if(spawnStand != null) {
			this.spawnStand.remove();
			this.spawnStand = null;
		}

		this.getAliveMembers().clear();

		super.cleanup();
	}

	@Override
	public boolean extraAliveCheck() {

		if(!isActivated)
			return false;

		if(getAliveMembers(true).size() <= 0)
			return false;

		return super.extraAliveCheck();
	}

	public boolean isActivated() {
		return isActivated;
	}

	public boolean isBedAlive() {
		return isBedAlive;
	}

	public int getScoreboardLine() {
		return scoreboardLine;
	}

	public long getLastAlert() {
		return lastAlert;
	}

	public boolean isEliminated() {
		return eliminated;
	}

	public Location getSpawnLocation() {
		return spawnLocation;
	}

	public Location getBedLocation() {
		return bedLocation;
	}

	public Location getBedLoc1() {
		return bedLoc1;
	}

	public Location getBedLoc2() {
		return bedLoc2;
	}

	public Map<UpgradeType, Integer> getUpgrades() {
		return upgrades;
	}

	public Generator getGenerator() {
		return generator;
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public boolean isTransparant() {
		return transparant;
	}

	public boolean isKilledOff() {
		return killedOff;
	}

	public ArmorStand getSpawnStand() {
		return spawnStand;
	}

	public void setActivated(boolean isActivated) {
		this.isActivated = isActivated;
	}

	/**
	 * Sets only the flag, without the killer credit, messages, stats and recap update of the
	 * two-argument form.
	 */
	public void setBedAlive(boolean isBedAlive) {
		this.isBedAlive = isBedAlive;
	}

	public void setScoreboardLine(int scoreboardLine) {
		this.scoreboardLine = scoreboardLine;
	}

	public void setLastAlert(long lastAlert) {
		this.lastAlert = lastAlert;
	}

	public void setSpawnLocation(Location spawnLocation) {
		this.spawnLocation = spawnLocation;
	}

	public void setBedLocation(Location bedLocation) {
		this.bedLocation = bedLocation;
	}

	public void setBedLoc1(Location bedLoc1) {
		this.bedLoc1 = bedLoc1;
	}

	public void setBedLoc2(Location bedLoc2) {
		this.bedLoc2 = bedLoc2;
	}

	/**
	 * Replaces the map that getUpgradeLevel and resetUpgrade operate on.
	 */
	public void setUpgrades(Map<UpgradeType, Integer> upgrades) {
		this.upgrades = upgrades;
	}

	public void setGenerator(Generator generator) {
		this.generator = generator;
	}

	public void setEntities(List<Entity> entities) {
		this.entities = entities;
	}

	public void setKilledOff(boolean killedOff) {
		this.killedOff = killedOff;
	}

	public void setSpawnStand(ArmorStand spawnStand) {
		this.spawnStand = spawnStand;
	}
}
