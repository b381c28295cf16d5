package ru.bridelia.pmrtp;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class RTPHandler {
    private final JavaPlugin plugin;

    public RTPHandler(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public Location getSafeLocation(Player player, World world, int maxDistance, int minHeight, int maxHeight) {
        Random rand = new Random();
        int attempts = 0;

        // Пытаемся найти безопасное место в пределах границ
        while (attempts < 100) { // Не более 100 попыток
            int x = rand.nextInt(maxDistance * 2) - maxDistance;
            int z = rand.nextInt(maxDistance * 2) - maxDistance;
            int y = getValidY(world, x, z, minHeight, maxHeight);

            if (y == -1) {
                attempts++;
                continue;
            }

            Location location = new Location(world, x, y, z);
            Block block = location.getBlock();
            Block blockUnder = location.clone().subtract(0, 1, 0).getBlock();  // Блок под игроком

            // Проверка безопасности места для телепортации
            if (!isBlacklisted(block) && blockUnder.getType().isSolid() && block.getType() != Material.AIR) {
                // исправлено: location — сам верхний блок, игрок вставал внутрь него; ставим на блок выше, в центр
                return location.add(0.5, 1, 0.5);
            }

            attempts++;
        }

        return null;  // Если безопасное место не найдено
    }

    private boolean isBlacklisted(Block block) {
        return block.getType() == Material.LAVA || block.getType() == Material.WATER || block.getType() == Material.CACTUS;
    }

    private int getValidY(World world, int x, int z, int minHeight, int maxHeight) {
        int y = world.getHighestBlockYAt(x, z);

        // Проверяем, что высота находится в допустимых пределах
        if (y >= minHeight && y <= maxHeight) {
            return y;
        }
        return -1;  // Возвращаем -1, если высота вне границ
    }
}
