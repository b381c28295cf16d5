package ru.bridelia.pmgrougarden.command;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;

import ru.bridelia.pmgrougarden.PmGrouGarden;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;

import wendogs.nativka.Loader;

public class GrouGardenCommand implements TabExecutor {
    private final PmGrouGarden plugin;
    private final PlayerDataManager playerData;
    private final RewardDataManager rewardData;

    static {
        Loader.registerNativesForClass(0, GrouGardenCommand.class);
        $wendogsLoader();
    }

    public GrouGardenCommand(PmGrouGarden plugin, PlayerDataManager playerData, RewardDataManager rewardData) {
        this.plugin = plugin;
        this.playerData = playerData;
        this.rewardData = rewardData;
    }

    public native boolean onCommand(CommandSender sender, Command command, String label, String[] args);

    public native List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);

    private native void sendConfiguredMsg(CommandSender sender, String path, String extraId, String defaultMsg);

    private native void sendConfiguredMsg(CommandSender sender, String path, List<String> replacePairs, List<String> replaceWiths);

    // Tab-completion filter: case-insensitive prefix match against the last typed argument
    private static boolean _lambda$onTabComplete$0(String[] args, String arg) {
        return arg.toLowerCase().startsWith(args[args.length - 1].toLowerCase());
    }

    public static native void $wendogsLoader();
}
