/*
 * Handles the random-teleport commands for players: onCommand gates each command by access and,
 * when enabled in config, by a per-type cooldown, then performRTP reads per-type distance, height
 * and world settings, asks RTPHandler for a spot and teleports. Cooldown start times live in three
 * maps keyed by Player and are written only after a successful teleport, so a failed search costs
 * no cooldown. Message templates come from config and pass through formatMessage before sending.
 */
package ru.bridelia.pmrtp;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class PmRTP extends JavaPlugin {
    /**
     * Created in onEnable, and commands rely on onEnable having run first.
     */
    private RTPHandler rtpHandler;
    /**
     * Holds the time in milliseconds of each player's last successful teleport of that type;
     * getCooldown and putCooldown match entries by UUID, not by Player object identity.
     */
    private Map<Player, Long> cooldownsDefault = new HashMap<>();
    private Map<Player, Long> cooldownsFar = new HashMap<>();
    private Map<Player, Long> cooldownsNear = new HashMap<>();
    private Map<Player, Long> lastCooldownUpdate = new HashMap<>(); // Храним время обновления для каждого игрока

    @Override
    public void onEnable() {
        saveDefaultConfig();  // Сохранение стандартного конфигурационного файла
        rtpHandler = new RTPHandler(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Non-player senders such as the console fall through to return true, so the command is
        // silently ignored for them.
        if (sender instanceof Player) {
            Player player = (Player) sender;

            // Проверка доступа к /rtpnear
            if (cmd.getName().equalsIgnoreCase("rtpnear") && !canUseNearCommand(player)) {
                player.sendMessage(formatMessage(getConfig().getString("messages.nearNotAvailable")));
                return true;
            }

            // Проверка кулдауна перед выполнением команды
            if (getConfig().getBoolean("cooldowns.enabled")) {
                // The cooldown is only checked here, never recorded; performRTP stores the start
                // time once a teleport succeeds.
                long currentTime = System.currentTimeMillis();

                if (cmd.getName().equalsIgnoreCase("rtpdefault")) {
                    if (!checkCooldown(player, currentTime, "default")) return true;
                } else if (cmd.getName().equalsIgnoreCase("rtpfar")) {
                    if (!checkCooldown(player, currentTime, "far")) return true;
                } else if (cmd.getName().equalsIgnoreCase("rtpnear")) {
                    if (!checkCooldown(player, currentTime, "near")) return true;
                }
            }

            // Выполнение команды, если кулдаун не активен
            switch (cmd.getName().toLowerCase()) {
                case "rtpdefault":
                    performRTP(player, RTPType.DEFAULT);
                    break;
                case "rtpfar":
                    performRTP(player, RTPType.FAR);
                    break;
                case "rtpnear":
                    performRTP(player, RTPType.NEAR);
                    break;
                // An unmatched command name returns false so Bukkit shows the command's usage
                // text.
                default:
                    return false;
            }
        }
        return true;
    }

    private boolean canUseNearCommand(Player player) {
        return false; // /rtpnear отключена
    }

    private boolean checkCooldown(Player player, long currentTime, String type) {
        FileConfiguration config = getConfig();
        // Durations are compared against differences of currentTimeMillis, so config values are in
        // milliseconds; an absent key reads as 0, which never blocks.
        long cooldownDuration = config.getLong("cooldowns." + type);
        long lastTeleportTime = 0;

        switch (type) {
            case "default":
                lastTeleportTime = getCooldown(cooldownsDefault, player);
                break;
            case "far":
                lastTeleportTime = getCooldown(cooldownsFar, player);
                break;
            case "near":
                lastTeleportTime = getCooldown(cooldownsNear, player);
                break;
        }

        // Проверка кулдауна
        if (currentTime - lastTeleportTime < cooldownDuration) {
            long remainingTime = cooldownDuration - (currentTime - lastTeleportTime);
            String cooldownMessage = getConfig().getString("messages.cooldown.onCooldown")
                    .replace("%time%", String.valueOf(remainingTime / 1000));  // Вывод оставшегося времени в секундах
            player.sendMessage(formatMessage(cooldownMessage));

            // Повторное сообщение не чаще чем 1 раз в секунду
            if (!lastCooldownUpdate.containsKey(player) || (currentTime - lastCooldownUpdate.get(player)) >= 1000) {
                putCooldown(lastCooldownUpdate, player, currentTime);  // Обновляем время последней проверки
                // The copy is needed because lastTeleportTime is reassigned in the switch and so
                // cannot be captured by the anonymous class.
                long finalLastTeleportTime = lastTeleportTime;

                // Повторная проверка кулдауна через 20 тиков (1 секунда)
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        // Recomputes from the current clock, so the reminder shows about a second
                        // less, or nothing if the cooldown ended meanwhile.
                        long now = System.currentTimeMillis();
                        if (now - finalLastTeleportTime < cooldownDuration) {
                            long remainingTime = cooldownDuration - (now - finalLastTeleportTime);
                            String updatedMessage = getConfig().getString("messages.cooldown.onCooldown")
                                    .replace("%time%", String.valueOf(remainingTime / 1000));  // Обновление сообщения
                            player.sendMessage(formatMessage(updatedMessage));
                        }
                    }
                }.runTaskLater(this, 20L); // Проверяем кулдаун через 1 секунду
            }

            return false;  // Если время ещё не прошло - возвращаем false
        }

        return true;  // Если время прошло - возвращаем true
    }

    private void performRTP(Player player, RTPType type) {
        FileConfiguration config = getConfig();
        // Keys are built from the lowercase enum name, e.g. FAR reads rtpTypes.far.maxDistance and
        // the world from worlds.farWorld.
        int maxDistance = config.getInt("rtpTypes." + type.name().toLowerCase() + ".maxDistance");
        int minHeight = config.getInt("rtpTypes." + type.name().toLowerCase() + ".minHeight");
        int maxHeight = config.getInt("rtpTypes." + type.name().toLowerCase() + ".maxHeight");

        String worldName = config.getString("worlds." + type.name().toLowerCase() + "World");
        World world = Bukkit.getWorld(worldName);

        if (world == null) {
            // Sent raw, without formatMessage, since the text does not come from config.
            player.sendMessage("World not found: " + worldName);
            return;
        }

        // Ищем безопасное место для RTP
        Location location = rtpHandler.getSafeLocation(player, world, maxDistance, minHeight, maxHeight);
        // getSafeLocation returns null after 100 failed random tries.
        if (location != null) {
            player.teleport(location);

            // Запоминаем время телепортации для кулдауна
            long now = System.currentTimeMillis();
            switch (type) {
                case DEFAULT:
                    putCooldown(cooldownsDefault, player, now);
                    break;
                case FAR:
                    putCooldown(cooldownsFar, player, now);
                    break;
                case NEAR:
                    putCooldown(cooldownsNear, player, now);
                    break;
            }

            player.sendMessage(formatMessage(getConfig().getString("messages.teleport.success")));

            // Сообщение с координатами
            String coordinatesMessage = getConfig().getString("messages.teleport.coordinates")
                    .replace("%coordinates%", location.getBlockX() + ", " + location.getBlockY() + ", " + location.getBlockZ());
            player.sendMessage(formatMessage(coordinatesMessage));
        } else {
            player.sendMessage(formatMessage("Не удалось найти безопасное место для телепортации!"));
        }
    }

    /**
     * Scans linearly by UUID so an entry still matches when the stored Player object differs from
     * the one passed in; returns 0 when there is none.
     */
    private long getCooldown(Map<Player, Long> map, Player player) {
        for (Map.Entry<Player, Long> entry : map.entrySet()) {
            if (entry.getKey().getUniqueId().equals(player.getUniqueId())) {
                return entry.getValue();
            }
        }
        return 0L;
    }

    private void putCooldown(Map<Player, Long> map, Player player, long time) {
        // Drops any entry for the same UUID first, keeping at most one entry per player even
        // across different Player objects.
        map.keySet().removeIf(p -> p.getUniqueId().equals(player.getUniqueId()));
        map.put(player, time);
    }

    private String formatMessage(String message) {
        // Turns & color codes from config into the section sign Minecraft uses for formatting.
        return message.replace("&", "§");
    }
}
