// Stand-in for the Polar network plug-in (PolarBukkit) on a game server: the network sends parties here. The console
// command /polarparty <leader> <member>... books a party (as the network does when a party queues for this server);
// once every member has joined, PartyArrivedEvent is called. /polarparty list shows the booked parties.
// /polarprivate <owner> [map] books this server as the owner's private game (PrivateGameBookedEvent).
package standin.plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.craftigames.polar.server.PolarServer;
import net.craftigames.polar.server.privategame.event.PrivateGameBookedEvent;
import net.craftigames.polar.server.party.event.PartyArrivedEvent;
import net.craftigames.polar.server.party.model.PolarParty;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class PolarBukkitPlugin extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        // a new start of the server: no party is booked yet
        PolarServer.getInstance().getPartyManager().getParties().clear();
        getServer().getPluginManager().registerEvents(this, this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("polarprivate")) {
            if (args.length < 1) return false;
            BookedPrivateGame game = new BookedPrivateGame(Bukkit.getOfflinePlayer(args[0]).getUniqueId(), "private", args.length > 1 ? args[1] : null);
            game.setBooted(true);
            getServer().getPluginManager().callEvent(new PrivateGameBookedEvent(game));
            sender.sendMessage("Private game of " + args[0] + " booked for this server");
            return true;
        }
        if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
            for (PolarParty party : PolarServer.getInstance().getPartyManager().getParties()) sender.sendMessage(party.toString());
            return true;
        }
        if (args.length < 2) return false;
        UUID leader = Bukkit.getOfflinePlayer(args[0]).getUniqueId();
        List<UUID> members = new ArrayList<>();
        for (int i = 1; i < args.length; i++) members.add(Bukkit.getOfflinePlayer(args[i]).getUniqueId());
        PolarParty party = new PolarParty(leader, members);
        PolarServer.getInstance().getPartyManager().getParties().add(party);
        sender.sendMessage("Party of " + args[0] + " (" + party.getPlayersPlaying() + " players) booked for this server");
        checkArrived(party);
        return true;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onJoin(PlayerJoinEvent e) {
        PolarParty party = PolarServer.getInstance().getPartyManager().getParty(e.getPlayer().getUniqueId());
        if (party != null) checkArrived(party);
    }

    private void checkArrived(PolarParty party) {
        if (!party.isArrived() && party.getMembersAsPlayers().size() == party.getPlayersPlaying()) {
            getServer().getPluginManager().callEvent(new PartyArrivedEvent(party));
        }
    }
}
