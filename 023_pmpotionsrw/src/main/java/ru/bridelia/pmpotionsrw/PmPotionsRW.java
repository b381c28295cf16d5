package ru.bridelia.pmpotionsrw;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

import wendogs.nativka.Loader;

public class PmPotionsRW extends JavaPlugin {

    private static PmPotionsRW instance;
    private static Economy econ;

    public native void onEnable();
    private native boolean setupEconomy();
    private native boolean isIpAllowed();
    private native String getServerIp();
    public static native PmPotionsRW getInstance();
    public static native Economy getEconomy();
    public static native void $wendogsLoader();


    static {
        // Registration runs first so that $wendogsLoader and every other native method here are
        // bound; calling one unbound throws UnsatisfiedLinkError.
        Loader.registerNativesForClass(2, PmPotionsRW.class);
        PmPotionsRW.$wendogsLoader();
    }
}
