package ru.bridelia.pmhuckster;

import org.bukkit.plugin.java.JavaPlugin;

import rip.jnic.nativeobfuscator.Native;

import wendogs.nativka.Loader;

public class PmHuckster extends JavaPlugin {

    @Native
    private static PmHuckster instance;
    @Native private PlayerDataManager playerDataManager;
    @Native private ItemManager itemManager;
    @Native private MenuManager menuManager;

    // Binds the native method implementations for this class
    static {
        Loader.registerNativesForClass(5, PmHuckster.class);
        $wendogsLoader();
    }

    public static native PmHuckster getInstance();

    @Override
    public void onEnable() {
        instance = this;
        saveDefaultConfig();

        if (!isIpAllowed()) {
            String serverIp = getServerIp();
            getLogger().severe(String.format("Привязка с данным айпи: [%s] не найдена!", serverIp));
            getLogger().severe("plugins-shop.example");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        playerDataManager = new PlayerDataManager(this);
        itemManager = new ItemManager(this);
        menuManager = new MenuManager(this, itemManager, playerDataManager);

        HucksterCommand command = new HucksterCommand(menuManager);
        getCommand("huckster").setExecutor(command);
        getCommand("huckster").setTabCompleter(command);

        getServer().getPluginManager().registerEvents(new MenuListener(menuManager, playerDataManager, this), this);
    }

    private native boolean isIpAllowed();

    private native String getServerIp();

    @Override
    public void onDisable() {

    }

    public native PlayerDataManager getPlayerDataManager();

    public native ItemManager getItemManager();

    public native MenuManager getMenuManager();

    public static native void $wendogsLoader();
}
