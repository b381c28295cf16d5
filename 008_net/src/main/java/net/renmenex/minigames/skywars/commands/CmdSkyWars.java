/*
 * Handles the /skywars command (alias sw), which players with the wildcard permission use to set
 * up and debug a SkyWars map. onUserCommand picks a handler from the lowercased first argument and
 * falls back to the help text. Each setup handler writes a location or a number into the shared
 * MinigameCore config, then saves and reloads it so that later reads see the new value. skipTimer
 * changes the game state and the engine's force-start flag instead. Console senders are always
 * turned away.
 */
package net.renmenex.minigames.skywars.commands;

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
import net.renmenex.minigames.skywars.SkyWarsPlugin;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class CmdSkyWars extends Command {

    /**
     * Only skipTimer uses this, to read the release countdown.
     */
    private final SkyWarsPlugin plugin;

    public CmdSkyWars(SkyWarsPlugin plugin) {
        super("skywars");

        setAliases(Collections.singletonList("sw"));
        setPermission("fenvolix.*");

        this.plugin = plugin;
    }

    @Override
    public void onUserCommand(User user, String label, String[] args) {
        // A bare /skywars with no subcommand only shows the help text.
        if (args.length == 0) {
            help(user);

            return;
        }

        // Lowercasing lets "SetSpawn" and "setspawn" match the same case. Any unknown subcommand
        // falls through to default and shows help.
        switch (args[0].toLowerCase()) {
            case "setisland":
                setIslandSize(user, args);
                break;
            case "setspawn":
                setTeamSpawn(user, args);
                break;
            case "setspectator":
                setSpectator(user, args);
                break;
            case "skiptimer":
                skipTimer(user);
                break;
            case "fakepg":
                // Installs a FakePrivateGame, so PolarMinigame.getPrivateGame() is non-null
                // afterwards. SkyWarsFinish.handleRewards checks for exactly that.
                PolarMinigame.setPrivateGame(new FakePrivateGame());
                break;
            case "server":
                user.msg("&eYou are currently in " + Bukkit.getServer().getIp() + ":" + Bukkit.getServer().getPort());
                break;
            case "setmid":
                try {
                    // A missing second argument throws ArrayIndexOutOfBoundsException here. The
                    // catch below answers it with the same message as a non-numeric ID.
                    int id = Integer.parseInt(args[1]);

                    if (id <= 2 && id >= 1) {
                        // Stores whole-block coordinates under midisland.1 or midisland.2. The
                        // spawn handlers below add 0.5; this one does not.
                        MinigameCore.getConfig().set("midisland." + id, LocationSerializer.serialize(new Location(user.getWorld(), user.getLocation().getBlockX(), user.getLocation().getBlockY(), user.getLocation().getBlockZ())));
                        user.msg(MinigameCore.getPrefix() + "Successfully set Mid Location " + id);
                        // Saves before reloading, so the reload reads back the value just written.
                        MinigameCore.getConfig().saveConfig();
                        MinigameCore.getConfig().reloadConfig();
                    } else {
                        user.msg(MinigameCore.getPrefix() + "Please inset a valid ID. 1 or 2.");
                        return;
                    }
                } catch (NumberFormatException | ArrayIndexOutOfBoundsException exception) {
                    user.msg(MinigameCore.getPrefix() + "Please inset a valid ID. 1 or 2.");
                }
                break;
            default:
                help(user);
        }

    }

    private void help(Sender user) {
        user.msg("");
        user.msg("                    &e&lSky&e&lWars");
        user.msg("");
        user.msg("  &e&l* &f/skywars setspawn [id] &e» Set team spawn");
        user.msg("  &e&l* &f/skywars setspectator &e» Set the spectator spawn");
        user.msg("  &e&l* &f/skywars skiptimer &e» Skip the timer");
        user.msg("  &e&l* &f/skywars fakepg &e» Create fake private game");
        user.msg("  &e&l* &f/skywars server &e» Debug command");
        user.msg("  &e&l* &f/skywars setisland [size] &e» Set island size");
        user.msg("  &e&l* &f/skywars setmid [1 | 2] &e» Set mid island box");
        user.msg("");
    }


    @Override
    public boolean onConsoleCommand(Sender sender, String label, String[] args) {
        sender.msg("You must be a player to run this command.");
        return true;
    }

    private void skipTimer(User user) {
        // Refuses only when the game has left the lobby and the countdown is at or below 15. For
        // example, STARTING with a timer of 20 still allows a skip, and IN_LOBBY always does.
        if (GameState.getState() != GameState.IN_LOBBY && plugin.getReleaseCountdown().getTimer() <= 15) {
            user.msg(MinigameCore.getPrefix() + "&7Game already started. Can't skip timer.");
            return;
        }

        // Raises the shared GameEngine.FORCE_START flag before the state change below.
        GameEngine.FORCE_START = true;

        // Sets STARTING only when the state differs, so a repeated skip does not set the same
        // state again.
        if (GameState.getState() != GameState.STARTING)
            GameState.setState(GameState.STARTING);

        // Every SkyUser gets a title naming the player who skipped.
        for (SkyUser users : Users.getUserList(SkyUser.class))
            users.sendTitle(2, 40, 2, "", "&c&l" + user.getDisplayName() + "&r&e has skipped the timer!");
    }

    private void setIslandSize(User user, String[] args) {
        // The size argument is required. Without it, the usage line is shown.
        if (args.length <= 1) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/sw setisland <size>&7.");
            return;
        }

        try {
            int size = Integer.parseInt(args[1]);

            // Only negative sizes are rejected, so 0 is accepted and stored.
            if (size < 0) {
                user.msg(MinigameCore.getPrefix() + "&7Please enter a size &6> 0&7.");
                return;
            }

            user.msg(MinigameCore.getPrefix() + "&7Island size has been set to &a" + size + "&7 blocks length.");

            // Stored under the single key islandsize.
            MinigameCore.getConfig().set("islandsize", size);
            MinigameCore.getConfig().saveConfig();
            MinigameCore.getConfig().reloadConfig();
        } catch (NumberFormatException e) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/sw setisland <size>&7.");
        }
    }

    private void setSpectator(User user, String[] args) {
        // The spectator spawn takes no arguments, and any extra argument is rejected.
        if (args.length > 1) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/sw setspectator&7.");
            return;
        }

        // Adding 0.5 to the block coordinates puts the spawn at the block's centre. A player at
        // x=10.7, z=-3.2 has block 10 and -4, so the spawn is stored as 10.5 and -3.5, with Y left
        // whole.
        MinigameCore.getConfig().set("spectator_spawn", LocationSerializer.serialize(new Location(user.getWorld(), user.getLocation().getBlockX() + 0.5, user.getLocation().getBlockY(), user.getLocation().getBlockZ() + 0.5)));
        MinigameCore.getConfig().saveConfig();
        MinigameCore.getConfig().reloadConfig();
        user.msg(MinigameCore.getPrefix() + "&7Spectator spawn has been set to your &acurrent location&7.");
    }

    private void setTeamSpawn(User user, String[] args) {
        if (args.length < 2) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/sw setspawn [id]&7.");
            return;
        }

        try {
            int id = Integer.parseInt(args[1]);
            // Valid IDs run from 0 to the team amount minus one. With 2 teams, only 0 and 1 pass,
            // and the message shows "0 - 1".
            if (id < 0 || id > MinigameCore.getTeamManager().getTeamAmount() - 1) {
                user.msg(MinigameCore.getPrefix() + "&7Please enter a team id between: &60 - " + (MinigameCore.getTeamManager().getTeamAmount() - 1) + "&7.");
                return;
            }

            user.msg(MinigameCore.getPrefix() + "&7Spawn (with ID: &a" + id + "&7) has been set to your &acurrent location&7.");
            // The key is spawnpoints.<id>, so setting an ID again overwrites that team's spawn.
            MinigameCore.getConfig().set("spawnpoints." + id, LocationSerializer.serialize(new Location(user.getWorld(), user.getLocation().getBlockX() + 0.5, user.getLocation().getBlockY(), user.getLocation().getBlockZ() + 0.5)));
            MinigameCore.getConfig().saveConfig();
            MinigameCore.getConfig().reloadConfig();
        } catch (NumberFormatException e) {
            user.msg(MinigameCore.getPrefix() + "&7Please use the command as followed: &6/sw setspawn [id]&7.");
        }
    }
}
