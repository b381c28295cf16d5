/*
 * Starts the boss-event plugin. On enable it writes the default config if absent, builds the
 * ConfigManager and a rewards editor whose title and size come from config, and routes /bosssetloc
 * to SetLocationCommand and /bossevent to this class. The /bossevent handler has two forms. One
 * opens that editor for a player. The other resolves a phase number through ConfigManager and,
 * once RewardsUtil holds a location for it, has RewardsUtil drop random rewards there.
 */
package ru.bridelia.pmbossevent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.bridelia.pmbossevent.commands.SetLocationCommand;
import ru.bridelia.pmbossevent.config.Phase;
import ru.bridelia.pmbossevent.gui.RewardsEditorMenu;
import ru.bridelia.pmbossevent.util.RewardsUtil;

public class PmBossEvent extends JavaPlugin {

    /**
     * Assigned first in onEnable, so objects built later in that method can already reach the
     * plugin through getInstance; before enabling it is null.
     */
    private static PmBossEvent instance;
    private ConfigManager configManager;
    private RewardsEditorMenu rewardsEditorMenu;

    public static PmBossEvent getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
        // Runs before ConfigManager and the getConfig reads below, so a fresh install has the
        // bundled config.yml on disk before anything reads it.
        saveDefaultConfig();
        configManager = new ConfigManager(this);
        // & colour codes in the title become section-sign codes; without config keys the title is
        // Награды (rewards) and the size 54 slots, six chest rows.
        rewardsEditorMenu = new RewardsEditorMenu(ChatColor.translateAlternateColorCodes('&', getConfig().getString("editor.title", "Награды")),
                getConfig().getInt("editor.size", 54));
        getCommand("bosssetloc").setExecutor(new SetLocationCommand());
        getCommand("bossevent").setExecutor(this);
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    // /bossevent rewards — the rewards editor; /bossevent drop <phase> — the phase's rewards drop at its location
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1 && args[0].equalsIgnoreCase("rewards")) {
            if (!(sender instanceof Player p)) {
                sender.sendMessage(ChatColor.RED + "Только для игроков");
                return true;
            }
            rewardsEditorMenu.open(p);
            return true;
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("drop")) {
            Phase phase;
            // A non-numeric argument is turned into null here, so it gets the same "Нет фазы
            // <arg>" reply as a phase that getPhase does not find.
            try {
                phase = configManager.getPhase(Integer.parseInt(args[1]));
            } catch (NumberFormatException e) {
                phase = null;
            }
            if (phase == null) {
                sender.sendMessage(ChatColor.RED + "Нет фазы " + args[1]);
                return true;
            }
            // Rewards drop only after /bosssetloc saved a place for this phase number; the reply
            // names that command, e.g. "/bosssetloc 3" for phase 3.
            if (!RewardsUtil.getLocations().containsKey(phase.getNumber())) {
                sender.sendMessage(ChatColor.RED + "Место наград фазы " + phase.getNumber() + " не задано: /bosssetloc " + phase.getNumber());
                return true;
            }
            RewardsUtil.dropRandomRewards(phase, configManager.getRewardDropConfig());
            sender.sendMessage(ChatColor.GREEN + "Награды фазы " + phase.getName() + ChatColor.GREEN + " выброшены");
            return true;
        }
        // Any other argument shape returns false, which makes Bukkit send the command's usage
        // text.
        return false;
    }
}
