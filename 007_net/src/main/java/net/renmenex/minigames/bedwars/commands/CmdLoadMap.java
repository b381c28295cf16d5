/*
 * Provides /loadmap for players and the console, usable once: the static LOADED flag refuses any
 * later call. It finds the named world, or bedwars when no name is given, and loads it into the
 * game engine. It then sets up the border, teams, locations and game listeners and starts the
 * release countdown. Finally every BedWars user is grounded and sent to the stored main spawn if
 * one is set.
 */
package net.renmenex.minigames.bedwars.commands;

import net.fenvolix.minigames.api.user.Users;
import net.fenvolix.minigames.api.user.types.core.Sender;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.commands.core.Command;
import net.fenvolix.minigames.core.game.world.util.LocationSerializer;
import net.renmenex.minigames.bedwars.BedWarsPlugin;
import net.renmenex.minigames.bedwars.core.users.BedUser;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * In test mode (map-test) the server starts without a map: /loadmap [world] loads one (world bedwars by default) as
 * a normal start does, and the lobby, the countdown and the game then run on it.
 */
public class CmdLoadMap extends Command {

    /**
     * Static, so once a map has loaded every later call of either command is refused.
     */
    public static boolean LOADED = false;

    public CmdLoadMap() {
        super("loadmap");

        setPermission("fenvolix.*");
    }

    @Override
    public void onUserCommand(User user, String label, String[] args) {
        load(user, args);
    }

    @Override
    public boolean onConsoleCommand(Sender sender, String label, String[] args) {
        load(sender, args);
        return true;
    }

    private void load(Sender sender, String[] args) {
        if (LOADED) {
            sender.msg(MinigameCore.getErrorPrefix() + "A map has already been loaded.");
            return;
        }

        World world = Bukkit.getWorld(args.length > 0 ? args[0] : "bedwars");
        if (world == null) {
            sender.msg(MinigameCore.getErrorPrefix() + "There is no world " + (args.length > 0 ? args[0] : "bedwars") + ".");
            return;
        }

        BedWarsPlugin plugin = BedWarsPlugin.getInstance();
        MinigameCore.getGameEngine().loadWorld(world);
        MinigameCore.getGameEngine().useBorderManager();
        MinigameCore.getTeamManager().init(plugin.getGameConfig());
        plugin.loadLocations();
        plugin.loadGameListeners();
        // LOADED is set after the listeners load and before the countdown starts.
        LOADED = true;
        plugin.getReleaseCountdown().init();

        String mainSpawn = MinigameCore.getConfig().getString("mainSpawn");
        for (BedUser user : Users.getUserList(BedUser.class)) {
            user.setFlying(false);
            user.setAllowFlight(false);
            // Flight is turned off for every user, but the teleport happens only when /bedwars
            // setmainspawn has stored a position.
            if (mainSpawn != null) user.teleport(LocationSerializer.deserialize(mainSpawn));
        }
        sender.msg(MinigameCore.getPrefix() + "Map " + world.getName() + " has been loaded.");
    }
}
