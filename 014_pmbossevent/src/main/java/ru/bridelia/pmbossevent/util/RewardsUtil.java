/*
 * Keeps the reward pool (rewards.yml) and per-phase drop spots (locations.yml) in static YAML
 * objects loaded on first use of the class. saveLocation writes a spot and saves it immediately.
 * dropRandomRewards re-reads rewards.yml on each call, so changes from the rewards editor apply,
 * then scatters random copies around the phase's spot. locationsDb is loaded only in the static
 * block, so later changes to locations.yml that do not go through saveLocation are not seen.
 */
package ru.bridelia.pmbossevent.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

import rip.jnic.nativeobfuscator.Native;

import ru.bridelia.pmbossevent.ConfigManager;
import ru.bridelia.pmbossevent.PmBossEvent;
import ru.bridelia.pmbossevent.config.Phase;

/**
 * Класс-инструмент для работы с наградами (генерация, 
 * сохранение/загрузка), и не только...
 */
public class RewardsUtil {

    @Native
    private static YamlConfiguration rewardsDb, locationsDb;
    @Native
    private static Random random;

    // Инициализация статических полей
    static {
        random = new Random();
        // The loaders use PmBossEvent.getInstance(), so the plugin instance must exist before this
        // class is first touched.
        loadRewards();
        loadLocations();
    }

    // Случайные награды из rewards.yml (сколько задано в locationConf) выпадают вокруг места фазы
    public static void dropRandomRewards(Phase phase, ConfigManager.RewardDropConfig locationConf) {
        loadRewards();
        Location location = getLocations().get(phase.getNumber());
        List<ItemStack> rewards = new ArrayList<>();
        for (Object item : rewardsDb.getList("rewards", new ArrayList<>())) {
            if (item instanceof ItemStack) rewards.add((ItemStack) item);
        }
        // nextInt throws on a bound of zero, so the empty-pool check must come before the loop; a
        // phase with no saved spot also drops nothing.
        if (location == null || rewards.isEmpty()) return;
        double radius = locationConf.getRadius();
        for (int i = 0; i < locationConf.getAmount(); i++) {
            // Picks are with replacement, so one reward can drop several times. The clone keeps
            // the pool's stack from being dropped itself.
            ItemStack reward = rewards.get(random.nextInt(rewards.size())).clone();
            // X and Z offsets are uniform in [-radius, radius), a square rather than a circle. For
            // example, radius 3 with nextDouble 0.25 gives (0.5 - 1) * 3 = -1.5. Y is unchanged.
            Location at = location.clone().add((random.nextDouble() * 2 - 1) * radius, 0, (random.nextDouble() * 2 - 1) * radius);
            location.getWorld().dropItemNaturally(at, reward);
        }
    }

    public static void saveLocation(int phase, Location location) {
        // The key is the phase number as text, so saving the same phase again overwrites its spot.
        locationsDb.set(String.valueOf(phase), location);
        saveLocations();
    }

    public static Map<Integer, Location> getLocations() {
        Map<Integer, Location> locations = new HashMap<>();
        for (String key : locationsDb.getKeys(false)) {
            Location location = locationsDb.getLocation(key);
            // Keys without a Location value are skipped. A non-numeric key holding a Location
            // would make parseInt throw.
            if (location != null) locations.put(Integer.parseInt(key), location);
        }
        return locations;
    }

    private static void loadRewards() {
        rewardsDb = YamlConfiguration.loadConfiguration(new File(PmBossEvent.getInstance().getDataFolder(), "rewards.yml"));
    }

    private static void loadLocations() {
        locationsDb = YamlConfiguration.loadConfiguration(new File(PmBossEvent.getInstance().getDataFolder(), "locations.yml"));
    }

    private static void saveLocations() {
        try {
            locationsDb.save(new File(PmBossEvent.getInstance().getDataFolder(), "locations.yml"));
        } catch (IOException e) {
            PmBossEvent.getInstance().getLogger().severe("Не удалось сохранить locations.yml: " + e.getMessage());
        }
    }

}
