/*
 * Plugin entry point: it builds the case and hologram managers, registers the command and
 * listeners, loads stored cases and rewards, and starts a refill timer for each case. Every
 * subcommand needs a player sender with the pmpvpcases.admin permission and passes on to
 * CaseManager. On disable, all holograms and their tasks are removed.
 */
package ru.bridelia.pmpvpcases;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PmPvPCases extends JavaPlugin implements CommandExecutor, TabCompleter, Listener {

    private CaseManager caseManager;
    private HologramManager hologramManager;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml to the data folder only when it does not exist yet.
        saveDefaultConfig();
        caseManager = new CaseManager(this);
        // The hologram manager is built after the case manager because it takes it as an argument;
        // CaseManager reaches the hologram manager later through getHologramManager.
        hologramManager = new HologramManager(this, caseManager);

        // The command must be declared in plugin.yml, or getCommand returns null.
        getCommand("PmPvPCases").setExecutor(this);
        getCommand("PmPvPCases").setTabCompleter(this);
        Bukkit.getPluginManager().registerEvents(caseManager, this);
        Bukkit.getPluginManager().registerEvents(this, this);

        caseManager.loadCases();
        // Rewards must be loaded before the loop below, because each refill reads them.
        caseManager.loadRewards();

        // refill loaded cases and start their hologram timers
        for (CaseData data : caseManager.getCases().values()) {
            // Passing false keeps each stored nextUpdate, so countdowns carry on across restarts;
            // an overdue case is then refilled again on its timer's first tick.
            caseManager.updateCaseContents(data, false);
            hologramManager.startCaseTimer(data);
        }
    }

    @Override
    public void onDisable() {
        // Cancels every timer task and deletes every hologram, so none are left behind after a
        // reload.
        hologramManager.removeAllHolograms();
    }

    public CaseManager getCaseManager() { return caseManager; }
    public HologramManager getHologramManager() { return hologramManager; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The console is rejected because every subcommand needs a player.
        if (!(sender instanceof Player)) { sender.sendMessage(ColorUtils.color("&cТолько игрок!")); return true; }
        Player p = (Player) sender;
        if (!p.hasPermission("pmpvpcases.admin")) { p.sendMessage(ColorUtils.color("&cНет прав.")); return true; }

        if (args.length == 0) {
            p.sendMessage(ColorUtils.color("&7/PmPvPCases update"));
            p.sendMessage(ColorUtils.color("&7/PmPvPCases editor <default|legendary>"));
            p.sendMessage(ColorUtils.color("&7/PmPvPCases set <default|legendary> <номер>"));
            p.sendMessage(ColorUtils.color("&7/PmPvPCases remove <номер>"));
            return true;
        }

        // The subcommand and type arguments are lowercased, so type names in the config must be
        // lowercase to match.
        String sub = args[0].toLowerCase();

        if (sub.equals("update")) {
            for (CaseData data : caseManager.getCases().values())
                caseManager.updateCaseContents(data, true);
            p.sendMessage(ColorUtils.color("&aВсе кейсы обновлены и таймеры сброшены."));
            return true;
        }

        // A known subcommand with the wrong argument count falls through to the unknown-command
        // message.
        if (sub.equals("editor") && args.length == 2) {
            return caseManager.openEditor(p, args[1].toLowerCase());
        }

        if (sub.equals("set") && args.length == 3) {
            return caseManager.setCase(p, args[1].toLowerCase(), args[2]);
        }

        if (sub.equals("remove") && args.length == 2) {
            return caseManager.removeCase(p, args[1]);
        }

        p.sendMessage(ColorUtils.color("&cНеизвестная команда."));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender s, Command c, String l, String[] a) {
        if (!s.hasPermission("pmpvpcases.admin")) return Collections.emptyList();
        // Suggestions are fixed lists and are not narrowed by what the player has typed.
        if (a.length == 1) return Arrays.asList("update", "editor", "set", "remove");
        if (a.length == 2 && a[0].equalsIgnoreCase("editor")) return Arrays.asList("default", "legendary");
        if (a.length == 2 && a[0].equalsIgnoreCase("set")) return Arrays.asList("default", "legendary");
        return Collections.emptyList();
    }
}
