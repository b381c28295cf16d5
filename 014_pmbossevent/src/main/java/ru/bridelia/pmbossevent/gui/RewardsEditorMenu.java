package ru.bridelia.pmbossevent.gui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.plugin.Plugin;

import rip.jnic.nativeobfuscator.Native;

import ru.bridelia.pmbossevent.PmBossEvent;

import wendogs.nativka.Loader;

public class RewardsEditorMenu implements Listener {

    @Native
    private final Plugin plugin = PmBossEvent.getInstance();
    @Native
    private final String title;
    @Native
    private final int slots;

    // Регистрация нативных реализаций методов
    static {
        Loader.registerNativesForClass(13, RewardsEditorMenu.class);
        $wendogsLoader();
    }

    public RewardsEditorMenu(String title, int slots) {
        this.title = title;
        this.slots = slots;

        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public native void open(Player p);
    
    @EventHandler
    public native void onInventoryClose(InventoryCloseEvent e);

    public static native void $wendogsLoader();

}
