/*
 * Runs the BedWars pre-game countdown and, when it ends, turns the lobby into a running match.
 * init checks that both lobby box corners exist, then installs the parent's default check, an end
 * handler and a per-tick method that updates each non-spectator's scoreboard and shows start
 * titles. The end handler first assigns teams, then activates teams, places beds, builds
 * scoreboards, starts generators and gives gear. Shops, upgrades, generator holograms and removal
 * of the lobby box follow as delayed tasks. removeSpawn ends by calling setBuildHeight.
 */
package net.renmenex.minigames.bedwars.countdown;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import net.syneren.minigames.bedwars.core.util.BedUtils;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.game.GType;
import net.fenvolix.minigames.api.stats.type.Stats;
import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.game.countdowns.GameCountdown;
import net.fenvolix.minigames.core.game.countdowns.announce.CountdownType;
import net.fenvolix.minigames.core.game.countdowns.check.CountdownEnd;
import net.fenvolix.minigames.core.game.event.GameEventManager;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.jobs.TypedJob;
import net.fenvolix.minigames.core.missions.data.MissionJob;
import net.fenvolix.minigames.core.scoreboard.FenvolixBoard;
import net.fenvolix.minigames.core.scoreboard.controller.ScoreboardController;
import net.fenvolix.minigames.core.utils.BlocksUtil;
import net.fenvolix.minigames.core.utils.Cuboid;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Schedulers;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.events.EventBedDestruction;
import net.renmenex.minigames.bedwars.events.EventBorderShrink;
import net.renmenex.minigames.bedwars.events.EventDiamondMaxed;
import net.renmenex.minigames.bedwars.events.EventDiamondUpgrade;
import net.renmenex.minigames.bedwars.events.EventEmeraldMaxed;
import net.renmenex.minigames.bedwars.events.EventEmeraldUpgrade;
import net.renmenex.minigames.bedwars.events.EventGameEnd;
import net.renmenex.minigames.bedwars.generator.Generator;
import net.renmenex.minigames.bedwars.handler.GameEndCheck;
import net.renmenex.minigames.bedwars.mode.type.OPMode;
import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;

public class GameStartCountdown extends GameCountdown {

    /**
     * Pattern prints a short weekday name, a short month name and a two-digit day for the top line
     * of every in-game scoreboard.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd");

    /**
     * All arguments go unchanged to GameCountdown.
     */
    public GameStartCountdown(int timer, int minPlayers, CountdownType type, String... customAnnounce) {
        super(timer, minPlayers, type, customAnnounce);
    }

    @Override
    public void init() {
        // Both corners are needed later to build the Cuboid that removeSpawn clears. If either is
        // missing, the Sentry event records both values and init returns before setSpeed and
        // start, so the countdown never runs.
        if (BedWarsPlugin.getInstance().getBox1() == null || BedWarsPlugin.getInstance().getBox2() == null) {
            SentryEvent event = MinigameCore.getQuickEmptyCapture("Lobby box does not exist.");
            event.setExtra("box_1", BedWarsPlugin.getInstance().getBox1());
            event.setExtra("box_2", BedWarsPlugin.getInstance().getBox2());
            Sentry.captureEvent(event);

            return;
        }

        super.setCheck(super.getDefaultCheck());
        super.setEnd(new CountdownEnd() {
            @Override
            public void onCountdownEnd() {
                // The engine is flagged as started before any team or player setup runs in this
                // handler.
                MinigameCore.getGameEngine().setStarted(true);

                // setTeams must come first: activateTeams teleports team members, and setUserArmor
                // adds items to inventories that setTeams has just cleared.
                setTeams();

                for (BedUser user : Users.getUserList(BedUser.class)) {
                    user.addStat(Stats.PLAYED, 1);

                    user.addProgress(MissionJob.PLAY_GAME, 1);
                    user.addProgress(TypedJob.PLAY_GAME, 1);

                    user.setGameMode(GameMode.SURVIVAL);
                    user.playSound(Sound.ENDERDRAGON_GROWL, 1, 0);

                    user.applyPrivategameEffects();

                    user.sendMessage(""); // spacer
                    user.sendCenteredMessage("&e&nGoodluck with your BedWars Game");
                    user.sendMessage(""); // spacer
                    user.sendCenteredMessage("&fYou can gather resources on the different islands.");
                    user.sendCenteredMessage("&fThe generators on the middle islands are stronger.");
                    user.sendCenteredMessage("&fUpgrade your team, defend your bed and be the");
                    // A team size of 1 means solo play, so the text says "player"; any other size
                    // says "team".
                    user.sendCenteredMessage("&flast " + (MinigameCore.getTeamManager().getTeamSize() == 1 ? "player" : "team") + " standing!");
                    user.sendMessage(""); // spacer
                }

                // Runs after setTeams so that users placed into teams above count in
                // t.getMembers() when each team decides whether it is activated.
                activateTeams();

                // setScoreboards sizes the board from the activated team count, so it has to
                // follow activateTeams.
                setScoreboards();

                for (Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
                    generator.startGenerator();
                }

                // Holograms are spawned 3 ticks after every generator has been started.
                Schedulers.runTaskLater(() -> {
                    for (Generator generator : BedWarsPlugin.getInstance().getGeneratorManager().getGenerators()) {
                        generator.spawnHolo();
                    }
                }, 3L);

                setUserArmor();

                // Shops, upgrades and lobby box removal are staggered at 1, 2 and 100 ticks. At 20
                // ticks per second, the box stays for about 5 seconds after the start.
                Schedulers.runTaskLater(BedWarsPlugin.getInstance().getShopManager()::spawnShops, 1L);
                Schedulers.runTaskLater(BedWarsPlugin.getInstance().getUpgradeManager()::spawn, 2L);
                Schedulers.runTaskLater(() -> removeSpawn(), 100L);
                // Any earlier GameEndCheck is cancelled before it is replaced, so two end checks
                // never run together.
                if (BedWarsPlugin.getInstance().getBedWarsTeamManager().getGameEndCheck() != null) {
                    BedWarsPlugin.getInstance().getBedWarsTeamManager().getGameEndCheck().cancelIfStarted();
                }

                MinigameCore.getGameManager().getGamePlayers().addAll(Users.getUserList(BedUser.class));
                // Every user is added to the game player list, then entries whose getPlayer()
                // returns null are dropped.
                MinigameCore.getGameManager().getGamePlayers().removeIf(p -> p.getPlayer() == null);

                BedWarsPlugin.getInstance().getBedWarsTeamManager().setGameEndCheck(new GameEndCheck());
                // The new end check first runs after 100 ticks and then repeats every 100 ticks.
                BedWarsPlugin.getInstance().getBedWarsTeamManager().getGameEndCheck().runTaskTimer(100L, 100L);
            }
        });

        super.addMethod(() -> {
            for (BedUser on : Users.getUserList(BedUser.class)) {
                if (on.isSpectating()) continue;

                ScoreboardController.getInstance().getScoreboard(on).setLine(3, "&fStarting: &a" + (GameState.getState() == GameState.STARTING
                        ? secondsToString(getTimer()) : "Unknown"));

                // A title shows at 10 and at 5, 4, 3, 2 and 1. Zero is excluded, so no title is
                // sent on the tick where the end handler fires.
                if (getTimer() == 10) on.sendTitle(0, 25, 0, "", "&cStarting in &e&l" + getTimer() + "&c...");
                if (getTimer() <= 5 && getTimer() != 0)
                    on.sendTitle(0, 25, 0, "", "&cStarting in &e&l" + getTimer() + "&c...");
            }
        });

        super.setSpeed(20);
        super.start();
    }

    /**
     * Each user without a team joins the team that getLowestMembers returns, and that team is
     * marked activated with a live bed. If no team comes back, the user is kicked and the problem
     * is reported. The continue also skips the inventory clear, so only users who stay get an
     * empty inventory.
     */
    private void setTeams() {

        for (BedUser user : Users.getUserList(BedUser.class)) {
            if (!user.hasTeam()) {
                BedWarsTeam team = BedWarsPlugin.getInstance().getBedWarsTeamManager().getLowestMembers();
                if (team == null) {
                    user.kick("&c\u25ba&c Something went wrong.");

                    SentryEvent event = MinigameCore.getQuickEmptyCapture("There was no empty team left on setTeams!");
                    event.setExtra("username", user.getName());
                    Sentry.captureEvent(event);

                    continue;
                }
                user.setTeam(team);
                team.setActivated(true);
                team.setBedAlive(true);
                user.msg(MinigameCore.getPrefix() + "You are now in team " + team.getColor() + team.getName() + "&7.");
            }
            user.getInventory().clear();
        }

    }

    /**
     * Every team gets a spawn stand. A team that setTeams did not activate becomes activated, with
     * a live bed, only if it already has members. Activated teams get their bed placed and their
     * members teleported to spawn. For the other teams, both bed blocks are set to air.
     */
    private void activateTeams() {

        for (BedWarsTeam t : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
            t.createSpawnStand();
            if (!t.isActivated()) {
                t.setActivated(t.getMembers().size() > 0);
                t.setBedAlive(t.getMembers().size() > 0);
            }
            if (t.isActivated()) {
                BedUtils.setBed(t.getBedLocation());

                for (BedUser user : t.getMembers()) {
                    if (user == null) continue;
                    user.teleport(t.getSpawnLocation());
                }
            } else {
                Arrays.asList(t.getBedLoc1(), t.getBedLoc2()).forEach(location -> location.getBlock().setType(Material.AIR));
            }
        }

    }

    /**
     * Lines are numbered downward from 7 + the activated team count. With 4 activated teams, the
     * date goes on 11, blanks on 10 and 9, "00:00" on 8 and a blank on 7. Teams take 6 to 3, then
     * come " " on 2 and the address on 1. Fewer shown teams leave the bottom lines higher.
     */
    private void setScoreboards() {
        boolean runOnce = false;

        for (BedUser user : Users.getUserList(BedUser.class)) {
            FenvolixBoard sb = ScoreboardController.getInstance().getScoreboard(user);

            sb.reset();

            int i = 7 + BedWarsPlugin.getInstance().getBedWarsTeamManager().getActivatedTeams();

            sb.setDisplayName(BedWarsPlugin.getInstance().getMode() instanceof OPMode
                    ? "&6&lOP BedWars"
                    : "&6&lBedWars");
            sb.setLine(i, "&7&o       " + sdf.format(new Date()));
            i--;
            sb.setLine(i, "");
            --i;
            sb.setLine(i--, " ");
            // The event manager is created once, with the index of the "00:00" line. The index is
            // the same for every user because the activated team count does not change inside this
            // loop.
            if (!runOnce) {
                MinigameCore.getGameEngine().setGameEventManager(new GameEventManager(i,
                        new EventDiamondUpgrade(),
                        new EventEmeraldUpgrade(),
                        new EventDiamondMaxed(),
                        new EventEmeraldMaxed(),
                        new EventBedDestruction(),
                        new EventBorderShrink(),
                        new EventGameEnd()
                ));
                runOnce = true;
            }
            sb.setLine(i--, "&a00:00");
            sb.setLine(i--, "");

            for (BedWarsTeam t : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeamsSorted()) {
                // Teams that are not activated or have no alive members get no line.
                // setScoreboardLine stores the index on the team, and each user's pass writes the
                // same value again.
                if (!t.isActivated() || t.getAliveMembers(true).size() < 1) continue;
                sb.setLine(i, t.getScoreboardDisplay(user));
                t.setScoreboardLine(i);
                i--;
            }

            sb.setLine(i--, " ");
            sb.setLine(i, "&eplay.server.example");

            sb.useHeartsBelowName();
            sb.useListHealth();

            user.setFenvolixBoard(sb);
            // The cross-teaming warning is sent in every mode except SOLO.
            if (API.getCoreAPI().getMode() != GType.SOLO) {
                user.sendMessage("&4&lCross teaming is not allowed!" +
                        "\n&cReport these rule breakers at our forums.");
            }
        }
        // Runs once, after every board is built: it starts the first event, then sets team name
        // tags and runs the scoreboard update.
        MinigameCore.getGameEngine().getGameEventManager().startNewEvent();
        BedWarsPlugin.getInstance().getBedWarsTeamManager().setTeamNameTags();
        BedWarsPlugin.getInstance().getBedWarsTeamManager().runScoreboardUpdate();
    }

    /**
     * Gear goes out per member of every team. OP mode gives an iron sword, team-colored leather
     * helmet and chestplate, and iron leggings and boots, each armor piece with Protection I.
     * Other modes give a wooden sword and plain leather armor in the team color.
     */
    private void setUserArmor() {
        for (BedWarsTeam t : BedWarsPlugin.getInstance().getBedWarsTeamManager().getTeams()) {
            for (BedUser user : t.getMembers()) {
                if (user == null) continue;

                BedWarsTeam team = user.getTeam();
                if (BedWarsPlugin.getInstance().getMode() instanceof OPMode) {
                    user.getInventory().addItem(new ItemBuilder(Material.IRON_SWORD).setName("&7Iron Sword").toItemStack());
                    user.setHelmet(new ItemBuilder(Material.LEATHER_HELMET).setName(team.getColor() + "Team " + team.getName() + " Helmet").addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1)
                            .setLeatherArmorColor(t.getTeamColor().getColor()));
                    user.setChestplate(new ItemBuilder(Material.LEATHER_CHESTPLATE).setName(team.getColor() + "Team " + team.getName() + " Chestplate").addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1)
                            .setLeatherArmorColor(t.getTeamColor().getColor()));
                    user.setGameLeggings(new ItemBuilder(Material.IRON_LEGGINGS).setName(team.getColor() + "Team "
                            + team.getName() + " Leggings").addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1).toItemStack());
                    user.setGameBoots(new ItemBuilder(Material.IRON_BOOTS).setName(team.getColor() + "Team "
                            + team.getName() + " Boots").addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1).toItemStack());
                    // Skips the default kit so OP-mode players do not also get the wooden set.
                    continue;
                }
                user.getInventory().addItem(new ItemBuilder(Material.WOOD_SWORD).setName("&7Wooden Sword").toItemStack());
                user.setHelmet(new ItemBuilder(Material.LEATHER_HELMET).setName(team.getColor() + "Team " + team.getName() + " Helmet").setLeatherArmorColor(t.getTeamColor().getColor()));
                user.setChestplate(new ItemBuilder(Material.LEATHER_CHESTPLATE).setName(team.getColor() + "Team " + team.getName() + " Chestplate")
                        .setLeatherArmorColor(t.getTeamColor().getColor()));
                user.setGameLeggings(new ItemBuilder(Material.LEATHER_LEGGINGS).setName(team.getColor() + "Team "
                        + team.getName() + " Leggings").setLeatherArmorColor(t.getTeamColor().getColor()).toItemStack());
                user.setGameBoots(new ItemBuilder(Material.LEATHER_BOOTS).setName(team.getColor() + "Team "
                        + team.getName() + " Boots").setLeatherArmorColor(t.getTeamColor().getColor()).toItemStack());
            }
        }
    }

    private void removeSpawn() {
        // The corners are checked again because this runs 100 ticks after the start and can no
        // longer rely on the check in init.
        if (BedWarsPlugin.getInstance().getBox1() == null || BedWarsPlugin.getInstance().getBox2() == null) return;
        Cuboid cuboid = new Cuboid(BedWarsPlugin.getInstance().getBox1(), BedWarsPlugin.getInstance().getBox2());
        for (Block b : cuboid.getBlocks()) {
            // Only blocks that are not already air are rewritten.
            if (b.getType() != Material.AIR) {
                BlocksUtil.setBlockSuperFast(b, Material.AIR);
            }
        }
        setBuildHeight();
    }

    /**
     * A build height of -1 means it has not been set yet. Any other value is kept as it is.
     */
    public void setBuildHeight() {
        int buildHeight = MinigameCore.getGameEngine().getBuildHeight();

        if (buildHeight != -1) return; // already set

        // derived from the first team's spawn height
        for (BedWarsTeam team : MinigameCore.getTeamManager(BedUser.class, BedWarsTeam.class).getTeams()) {
            // Uses the first team from getTeams: a spawn at Y 64 gives a build height of 114. With
            // no teams, the loop does nothing and the value stays -1.
            MinigameCore.getGameEngine().setBuildHeight(team.getSpawnLocation().getBlockY() + 50);
            break;
        }
    }

}
