/*
 * Plugin entry point: on enable it saves the default config and asks a licence server whether the
 * server's address is bound, disabling itself if not. It then builds the two data managers and
 * hands the same instances to the command executor, the menu listener and the two repeating tasks.
 * On disable both managers write their data out. The reward refresh body lives here and is passed
 * to the player data manager, which runs it every 1200 ticks; it redraws a player's rewards only
 * once the last draw is older than "update-every" minutes.
 */
package ru.bridelia.pmgrougarden;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

import ru.bridelia.pmgrougarden.command.GrouGardenCommand;
import ru.bridelia.pmgrougarden.data.PlayerDataManager;
import ru.bridelia.pmgrougarden.data.RewardDataManager;
import ru.bridelia.pmgrougarden.listener.MenuListener;
import ru.bridelia.pmgrougarden.menu.MainMenu;

public final class PmGrouGarden extends JavaPlugin {
    /**
     * Set in onEnable before anything else, so getInstance returns null until the plugin is
     * enabled.
     */
    private static PmGrouGarden instance;

    private PlayerDataManager playerDataManager;
    private RewardDataManager rewardDataManager;

    public static PmGrouGarden getInstance() {
        return instance;
    }

    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        // The check runs before either manager is built, so after a refusal onDisable finds both
        // managers null and saves nothing; the null checks there depend on this order.
        if (!isIpAllowed()) {
            String serverIp = getServerIp();
            getLogger().severe(String.format("Привязка с данным айпи: [%s] не найдена!", serverIp));
            getLogger().severe("plugins-shop.example");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        playerDataManager = new PlayerDataManager(this);
        rewardDataManager = new RewardDataManager(this);

        GrouGardenCommand command = new GrouGardenCommand(this, playerDataManager, rewardDataManager);
        // Bukkit's getCommand returns null when plugin.yml does not declare "grougarden".
        getCommand("grougarden").setExecutor(command);
        getCommand("grougarden").setTabCompleter(command);

        getServer().getPluginManager().registerEvents(new MenuListener(this, playerDataManager, rewardDataManager), this);

        // The play-time task runs every 20 ticks; the refresh task calls _lambda$onEnable$0 every
        // 1200 ticks.
        playerDataManager.startPlayTimeTask();
        playerDataManager.startRewardUpdateTask(this::_lambda$onEnable$0);
    }

    public void onDisable() {
        if (playerDataManager != null) playerDataManager.saveAll();
        if (rewardDataManager != null) rewardDataManager.save();
    }

    // Asks the licence server (system property "license.server", which the server points at this machine) whether
    // this address is bound; only the answer "true" binds it, anything else (or no answer) refuses
    private boolean isIpAllowed() {
        String server = System.getProperty("license.server", "http://127.0.0.1");
        try {
            // A malformed "license.server" value makes URI.create throw IllegalArgumentException,
            // which the catch below turns into a refusal.
            HttpURLConnection connection = (HttpURLConnection) URI.create(server + "/check?plugin=" + getName() + "&ip="
                    + URLEncoder.encode(getServerIp(), StandardCharsets.UTF_8)).toURL().openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Any status other than 200 refuses before the body is read.
            if (connection.getResponseCode() != 200) return false;
            try (InputStream in = connection.getInputStream()) {
                // Surrounding whitespace is trimmed, so "true\n" binds but "TRUE" does not.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().equals("true");
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }

    // The address the server is bound to, else this machine's address
    private String getServerIp() {
        String ip = getServer().getIp();
        // An unset server-ip comes back as an empty string and falls through to the host lookup.
        if (ip != null && !ip.isEmpty()) return ip;
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (IOException e) {
            // If the local host name does not resolve, the loopback address is reported instead.
            return InetAddress.getLoopbackAddress().getHostAddress();
        }
    }

    // Periodic task body: regenerates rewards once they are older than "update-every" minutes
    private void _lambda$onEnable$0() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            int playerLvl = playerDataManager.getPlayerLevel(uuid);
            // The config is read on every pass, so a reload takes effect on the next run without
            // restarting the task.
            int minLvl = getConfig().getInt("min-lvl-for-reward", 1);
            List<ItemStack> rewards = playerDataManager.getPlayerRewards(uuid);
            // Players with no list or an empty list are left to MainMenu.open, which draws when
            // they next open the menu; this path only replaces a non-empty set.
            if (playerLvl >= minLvl && rewards != null && !rewards.isEmpty()) {
                Long genTime = playerDataManager.getRewardGeneratedAt(uuid);
                if (genTime != null) {
                    long now = System.currentTimeMillis();
                    int updateEvery = getConfig().getInt("update-every", 60);
                    // The 60L keeps the product in long arithmetic. Example: update-every 60 gives
                    // 60 * 60 * 1000 = 3,600,000 ms, so a draw made at time t is replaced on the
                    // first run at or after t + 1 h.
                    if (now - genTime >= updateEvery * 60L * 1000L) {
                        MainMenu mainMenu = new MainMenu(this, playerDataManager, rewardDataManager);
                        // generateRewardsForPlayer also stamps a new draw time, which restarts the
                        // interval.
                        List<ItemStack> generated = mainMenu.generateRewardsForPlayer(player);
                        playerDataManager.setPlayerRewards(uuid, generated);
                    }
                }
            }
        }
    }
}
