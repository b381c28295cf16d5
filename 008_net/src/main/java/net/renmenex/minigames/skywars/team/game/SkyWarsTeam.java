/*
 * Holds one SkyWars team's spawn, glass box, leader name and the chest types it has already
 * opened. The leader is stored by name and checked again against the user's current team before
 * use. Before the game starts, the leader's active box decides what the team's GameBox shows, with
 * plain glass as the fallback. The class also formats the winners' names and builds the team's
 * item for the selector menu.
 */
package net.renmenex.minigames.skywars.team.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.box.Box;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.game.Mode;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.team.Team;
import net.fenvolix.minigames.core.items.box.skywars.SkyWarsBox;
import net.fenvolix.minigames.core.items.box.skywars.SkyWarsBoxes;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.fenvolix.minigames.util.Utils;
import net.renmenex.minigames.skywars.core.users.SkyUser;
import net.renmenex.minigames.skywars.game.chests.ChestType;
import net.renmenex.minigames.skywars.game.items.GameItems;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SkyWarsTeam extends Team<SkyUser> {

	/**
	 * Records which of ARMOR and WEAPONS this team has already drawn, so each is handed out once.
	 */
	private final List<ChestType> openedChests = new ArrayList<>();

	private String leader;
	private Location spawn;
	private int spawnId;
	private GameBox gameBox;

	public SkyWarsTeam() {
		// Capacity is fixed from the manager's team size at the time of construction.
		super(MinigameCore.getTeamManager().getTeamSize());
	}

	public SkyWarsTeam(Location spawn, GameBox gameBox) {
		this();
		setSpawn(spawn);
		setGameBox(gameBox);
	}

	/**
	 * The first two calls return ARMOR and WEAPONS once each, in random order; every later call
	 * returns DEFAULT until cleanup clears the list.
	 */
	public ChestType getRandomChestType() {
		List<ChestType> randomChestType = new ArrayList<>();
		for (ChestType type : new ChestType[]{ChestType.ARMOR, ChestType.WEAPONS}) {
			if (!openedChests.contains(type)) {
				randomChestType.add(type);
			}
		}
		if (randomChestType.isEmpty()) {
			return ChestType.DEFAULT;
		}
		Collections.shuffle(randomChestType);
		ChestType chestType = randomChestType.get(new Random().nextInt(randomChestType.size()));
		if (!openedChests.contains(chestType)) {
			openedChests.add(chestType);
		}
		return chestType;
	}

	@Override
	public boolean isDead() {
		return getPlayersAlive().size() == 0;
	}

	@Override
	public void cleanup() {
		leader = null;
		openedChests.clear();
		super.cleanup();
	}

	public boolean isLeader(Player player) {
		return player != null && player.getName().equalsIgnoreCase(leader);
	}

	public String getValidLeader() {
		validateLeader();
		return leader;
	}

	/**
	 * Clears the leader when no user exists under that name or that user now belongs to a
	 * different team.
	 */
	private void validateLeader() {
		if (leader == null) {
			return;
		}
		SkyUser leader = Users.getUser(this.leader, SkyUser.class);
		if (leader != null && this.equals(leader.getTeam())) {
			return;
		}
		this.leader = null;
	}

	/**
	 * Only before the game starts: picks a random online member, stores their name and gives them
	 * the box selector. With no online members, the leader is cleared. Either way the box is
	 * refreshed one tick later.
	 */
	public void chooseNewLeader() {
		if (!GameState.isPreGame()) {
			return;
		}

		List<SkyUser> membersCopy = new ArrayList<>(getMembers());
		membersCopy.removeIf(member -> member == null || member.getPlayer() == null || !member.isOnline());

		if (membersCopy.isEmpty()) {
			leader = null;
			Schedulers.runTaskLater(this::refreshGameBox, 1L);
			return;
		}

		Collections.shuffle(membersCopy);

		SkyUser leader = membersCopy.get(0);
		setLeader(leader.getName());
		GameItems.BOX_SELECTOR.giveItem(leader);
		Schedulers.runTaskLater(this::refreshGameBox, 1L);
	}

	public void refreshGameBox() {
		if (!GameState.isPreGame()) {
			return;
		}
		if (gameBox == null) {
			return;
		}
		SkyUser leader = Users.getUser(this.leader, SkyUser.class);
		// No user for the leader name means the plain glass box is used.
		if (leader == null) {
			setDefaultBox();
			return;
		}
		Box selectedBox = leader.getActiveBox(API.getCoreAPI().getMode());
		if (selectedBox instanceof SkyWarsBox) {
			// A RANDOM choice is resolved to one box picked at random from the leader's available
			// list, or the default box if the list is empty.
			if (selectedBox.getId() == SkyWarsBoxes.RANDOM.getId()) {
				List<SkyWarsBox> boxes = leader.<SkyWarsBox>getAvailableBoxes(SkyWarsBox.class,
						b -> b.getId() == SkyWarsBoxes.RANDOM.getId()
				);
				if (!boxes.isEmpty()) {
					gameBox.setBox(boxes.get(new Random().nextInt(boxes.size())));
				} else {
					setDefaultBox();
				}
				return;
			}
			gameBox.setBox((SkyWarsBox) selectedBox);
			return;
		}
		setDefaultBox();
	}

	private void setDefaultBox() {
		// Default box: the material data of a plain glass ItemStack.
		gameBox.setBox(new ItemStack(Material.GLASS).getData());
	}

	@Override
	public String getWinners() {
		// Names are joined with commas and a final "and", e.g. members A, B, C give needs = 2 and
		// the result "&7A, B and C".
		if (getMembers().size() == 0) {
			return "&cNobody :(";
		} else if (getMembers().size() > 1) {
			StringBuilder winners = new StringBuilder("&7");
			int done = 0;
			int needs = getMembers().size() - 1;
			for (SkyUser user : getMembers()) {
				if (user != null) {
					if (done != 0) {
						winners.append(done < needs ? ", " : " and ");
					}
					winners.append(user.getDisplayName());
					done++;
				}
			}
			return winners.toString();
		} else {
			return "&7" + getPlayersAlive().get(0).getDisplayName();
		}
	}

	/**
	 * Removes any member with no unique ID and the same name (case-sensitive), then adds the real
	 * user in its place.
	 */
	public SkyWarsTeam adjustPlayer(String name, SkyUser user) {
		getMembers().removeIf(skyUser -> skyUser.getUniqueId() == null && skyUser.getName().equals(name));
		addMember(user);
		return this;
	}

	public void normalizeMembers() {
		getMembers().removeIf(entry -> entry.getUniqueId() == null);
	}

	/**
	 * Team modes get a coloured clay item with a member count; SOLO and SANTA get a bow named by
	 * spawn ID; any other mode throws IllegalArgumentException.
	 */
	public ItemStack getTeamSelectorItem() {
		Mode type = API.getCoreAPI().getMode();

		List<String> memberList = new ArrayList<>();
		for (SkyUser user : getMembers()) {
			if (user == null) {
				continue;
			}
			memberList.add(Utils.color(" &8▪ " + user.getRankColor() + user.getDisplayName()));
		}
		if (memberList.isEmpty()) {
			memberList.add(Utils.color(" &8▪ &7Nobody"));
		}

		// The clay's data value comes from the team colour, so each team's item matches its
		// colour.
		if (type == GType.DOUBLES || type == GType.TRIPLES || type == GType.QUAD) {
			return new ItemBuilder(Material.STAINED_CLAY, 1, getTeamColor().getData())
					.setName(getTeamColor().getChatColor() + "&lTeam " + getName())
					.addLoreLines("", "&7Players (" + getMembers().size() + "/" + getMaxSize() + "):")
					.addLoreLines(memberList)
					.addLoreLines("", isFull()
							? "&c▏&7 This team is full"
							: "&a&lClick &7to join this team."
					).toItemStack();
		} else if (type == GType.SOLO || type == GType.SANTA) {
			return new ItemBuilder(Material.BOW)
					.setName("&e&lTeam " + spawnId)
					.addLoreLines("", "&7Player:")
					.addLoreLines(memberList)
					.addLoreLines("", isFull()
							? "&c▏&7 This team is full"
							: "&a&lClick &7to join this team."
					).toItemStack();
		} else {
			throw new IllegalArgumentException("Invalid GameDataType");
		}
	}

	public List<ChestType> getOpenedChests() {
		return openedChests;
	}

	public String getLeader() {
		return leader;
	}

	@Override
	public Location getSpawn() {
		return spawn;
	}

	public int getSpawnId() {
		return spawnId;
	}

	public GameBox getGameBox() {
		return gameBox;
	}

	public void setLeader(String leader) {
		this.leader = leader;
	}

	public void setSpawn(Location spawn) {
		this.spawn = spawn;
	}

	public void setSpawnId(int spawnId) {
		this.spawnId = spawnId;
	}

	public void setGameBox(GameBox gameBox) {
		this.gameBox = gameBox;
	}
}
