/*
 * Registers the /bedwars setup command, alias bw, for players only. Most subcommands store the
 * player's position, snapped to a block, in a config file through a reload, set, save and reload
 * cycle, so later readers see the stored value. Subcommands tied to a team first check a team id
 * against the team manager's team count, and addgenerator appends the next free numbered entry.
 * Console senders are refused, and a missing or unknown subcommand prints the help list.
 */
package net.renmenex.minigames.bedwars.commands;

import java.util.Collections;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.core.Sender;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.commands.core.Command;
import net.fenvolix.minigames.core.game.FakePrivateGame;
import net.fenvolix.minigames.core.game.GameEngine;
import net.fenvolix.minigames.core.game.state.GameState;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.fenvolix.minigames.core.polar.PolarMinigame;
import net.fenvolix.minigames.core.utils.config.Config;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;
import net.renmenex.minigames.bedwars.generator.GeneratorType;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * Sets up a BedWars map: team spawns and beds, generators, shops, upgrade keepers, the main spawn and the lobby box.
 */
public class CmdBedWars extends Command {

    public CmdBedWars() {
        super("bedwars");

        setAliases(Collections.singletonList("bw"));
        setPermission("fenvolix.*");
    }

    @Override
    public void onUserCommand(User user, String label, String[] args) {
        if (args.length == 0) {
            help(user);

            return;
        }

        // Subcommands match without regard to case; the argument is lower-cased again wherever it
        // goes into usage text or the stored generator type.
        switch (args[0].toLowerCase()) {
            case "setspawn":
                setTeamLocation(user, args, "general", "Spawn");
                break;
            case "setbed":
                setTeamLocation(user, args, "bed", "Bed");
                break;
            case "setmainspawn":
                // mainSpawn is read again by /loadmap, which teleports every user there once a map
                // is loaded.
                save(MinigameCore.getConfig(), "mainSpawn", center(user.getLocation()));
                user.msg(MinigameCore.getPrefix() + "&7Main spawn has been set to your &acurrent location&7.");
                break;
            case "setbox":
                setBox(user, args);
                break;
            case "addgenerator":
                addGenerator(user, args);
                break;
            case "setshop":
                setTeamEntity(user, args, "shops", "Shop");
                break;
            case "setupgrades":
                setTeamEntity(user, args, "upgrades", "Upgrades");
                break;
            case "skiptimer":
                skipTimer(user);
                break;
            case "fakepg":
                // With a private game in place, BedWarsFinish shows the no-reward notice instead
                // of coins and experience.
                PolarMinigame.setPrivateGame(new FakePrivateGame());
                break;
            case "server":
                user.msg("&eYou are currently in " + Bukkit.getServer().getIp() + ":" + Bukkit.getServer().getPort());
                break;
            default:
                help(user);
        }
    }

    private void help(Sender user) {
        user.msg("");
        user.msg("                    &e&lBed&c&lWars");
        user.msg("");
        user.msg("  &e&l* &f/bedwars setspawn [id] &e» Set team spawn");
        user.msg("  &e&l* &f/bedwars setbed [id] &e» Set team bed (foot, facing your direction)");
        user.msg("  &e&l* &f/bedwars setmainspawn &e» Set the lobby spawn");
        user.msg("  &e&l* &f/bedwars setbox [1 | 2] &e» Set the lobby box corners");
        user.msg("  &e&l* &f/bedwars addgenerator [main | diamond | emerald] [team id] &e» Add a generator");
        user.msg("  &e&l* &f/bedwars setshop [id] &e» Set team shop keeper");
        user.msg("  &e&l* &f/bedwars setupgrades [id] &e» Set team upgrade keeper");
        user.msg("  &e&l* &f/bedwars skiptimer &e» Skip the timer");
        user.msg("  &e&l* &f/bedwars fakepg &e» Create fake private game");
        user.msg("  &e&l* &f/bedwars server &e» Debug command");
        user.msg("");
    }

    @Override
    public boolean onConsoleCommand(Sender sender, String label, String[] args) {
        sender.msg("You must be a player to run this command.");
        return true;
    }

    private void skipTimer(User user) {
        // The skip is refused only when the state is not IN_LOBBY and the release countdown shows
        // 15 or less; in the lobby, or with the countdown above 15 (say STARTING at 20), it goes
        // ahead.
        if (GameState.getState() != GameState.IN_LOBBY && BedWarsPlugin.getInstance().getReleaseCountdown().getTimer() <= 15) {
            user.msg(MinigameCore.getPrefix() + "&7Game already started. Can't skip timer.");
            return;
        }

        GameEngine.FORCE_START = true;

        // STARTING is set only when it is not already the state, so a repeated skip does not set
        // it again.
        if (GameState.getState() != GameState.STARTING)
            GameState.setState(GameState.STARTING);

        for (BedUser users : Users.getUserList(BedUser.class))
            users.sendTitle(2, 40, 2, "", "&c&l" + user.getDisplayName() + "&r&e has skipped the timer!");
    }

    /**
     * Reads args[1] as a team id between 0 and the team count minus 1 and returns it, or messages
     * the user and returns null. With 4 teams, 4 is refused with the range 0 - 3, and a missing or
     * non-numeric argument shows the usage text instead.
     */
    private Integer teamId(User user, String[] args, String usage) {
        try {
            int id = Integer.parseInt(args[1]);
            if (id < 0 || id > MinigameCore.getTeamManager().getTeamAmount() - 1) {
                user.msg(MinigameCore.getPrefix() + "&7Please enter a team id between: &60 - " + (MinigameCore.getTeamManager().getTeamAmount() - 1) + "&7.");
                return null;
            }
            return id;
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/bw " + usage + "&7.");
            return null;
        }
    }

    /**
     * Stores the centred position in the team manager's config under teams.spawns.<id>.<key>, so
     * spawn (key general) and bed sit under the same team entry.
     */
    private void setTeamLocation(User user, String[] args, String key, String name) {
        Integer id = teamId(user, args, args[0].toLowerCase() + " [id]");
        if (id == null) return;

        save(MinigameCore.getTeamManager().getConfig(), "teams.spawns." + id + "." + key, center(user.getLocation()));
        user.msg(MinigameCore.getPrefix() + "&7" + name + " (with ID: &a" + id + "&7) has been set to your &acurrent location&7.");
    }

    /**
     * Shop and upgrade keepers go to the core config under <section>.<id>, one position per team
     * id.
     */
    private void setTeamEntity(User user, String[] args, String section, String name) {
        Integer id = teamId(user, args, args[0].toLowerCase() + " [id]");
        if (id == null) return;

        save(MinigameCore.getConfig(), section + "." + id, center(user.getLocation()));
        user.msg(MinigameCore.getPrefix() + "&7" + name + " (with ID: &a" + id + "&7) has been set to your &acurrent location&7.");
    }

    private void setBox(User user, String[] args) {
        // Only the texts 1 and 2 are accepted; the corner is stored with whole block coordinates
        // and zero yaw and pitch, without center's half-block offset.
        if (args.length < 2 || !(args[1].equals("1") || args[1].equals("2"))) {
            user.msg(MinigameCore.getPrefix() + "Please inset a valid ID. 1 or 2.");
            return;
        }

        Location l = user.getLocation();
        save(MinigameCore.getConfig(), "lobby.box" + args[1], new Location(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ()));
        user.msg(MinigameCore.getPrefix() + "Successfully set lobby box corner " + args[1]);
    }

    private void addGenerator(User user, String[] args) {
        GeneratorType type;
        try {
            // An unknown name that throws, a missing argument, or a null result all lead to the
            // usage message below.
            type = GeneratorType.getByName(args[1]);
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            type = null;
        }
        if (type == null) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/bw addgenerator [main | diamond | emerald] [team id]&7.");
            return;
        }

        Config config = MinigameCore.getConfig();
        // The config is read fresh, and key counts up from 0 to the first number with no
        // generators entry. With entries 0 and 1 the new generator gets 2, and a number freed by a
        // removed entry is used again.
        config.reloadConfig();
        int key = 0;
        while (config.contains("generators." + key)) key++;

        Location l = user.getLocation();
        config.set("generators." + key + ".location", LocationSerializer.serialize(new Location(l.getWorld(), l.getBlockX(), l.getBlockY(), l.getBlockZ())));
        // The type is stored as the player typed it, lower-cased, not as the enum's name.
        config.set("generators." + key + ".type", args[1].toLowerCase());
        if (args.length > 2) {
            // The optional team id goes to teamId at index 1 of a two-element array, where that
            // method looks for it.
            Integer id = teamId(user, new String[]{args[0], args[2]}, "addgenerator main [team id]");
            if (id == null) return;
            config.set("generators." + key + ".team", id);
        }
        config.saveConfig();
        config.reloadConfig();
        user.msg(MinigameCore.getPrefix() + "&7Generator &a" + key + " &7(" + type.name().toLowerCase() + ") has been set to your &acurrent location&7.");
    }

    /**
     * Moves x and z to the block's middle, keeps y whole and the yaw, and sets pitch to 0; for
     * example x 10.8 and z -3.2 become 10.5 and -3.5.
     */
    private static Location center(Location l) {
        return new Location(l.getWorld(), l.getBlockX() + 0.5, l.getBlockY(), l.getBlockZ() + 0.5, l.getYaw(), 0);
    }

    // the map's settings and the game's (team spawns) are two readings of config.yml: read it again before a change
    private static void save(Config config, String path, Location location) {
        config.reloadConfig();
        config.set(path, LocationSerializer.serialize(location));
        config.saveConfig();
        // The last reload makes the in-memory view match the file just written.
        config.reloadConfig();
    }
}
