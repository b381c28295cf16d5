package ru.bridelia.pmbossevent.util;

import java.util.Map;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.configuration.file.YamlConfiguration;

import rip.jnic.nativeobfuscator.Native;

import ru.bridelia.pmbossevent.ConfigManager;
import ru.bridelia.pmbossevent.config.Phase;

import wendogs.nativka.Loader;

/**
 * Класс-инструмент для работы с наградами (генерация, 
 * сохранение/загрузка), и не только...
 */
public class RewardsUtil {

    @Native
    private static YamlConfiguration rewardsDb, locationsDb;
    @Native
    private static Random random;

    // Регистрация нативных реализаций методов и инициализация статических полей
    static {
        Loader.registerNativesForClass(16, RewardsUtil.class);
        $wendogsLoader();
        $wendogsClinit();
    }

    public static native void dropRandomRewards(Phase phase, ConfigManager.RewardDropConfig locationConf);

    public static native void saveLocation(int phase, Location location);

    public static native Map<Integer, Location> getLocations();

    private static native void loadRewards();

    private static native void loadLocations();

    private static native void saveLocations();

    private static native void $wendogsClinit();

    public static native void $wendogsLoader();

}
