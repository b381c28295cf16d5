/*
 * Detects optional companion plugins 60 ticks after checkForHooks is called. It sets a flag for
 * each hook that activates and registers listener classes for some of them. Each check needs the
 * plugin to be present and enabled and, for most, a config toggle. Activations are counted and a
 * summary is logged at the end. Other code reads the outcome only through the getters.
 */
package dev.eldetro.lsc.ndev.handlers;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.hooks.LSCCombatLogXHook;
import dev.eldetro.lsc.hooks.LSCDeluxeCombatHook;
import dev.eldetro.lsc.hooks.LSCPVPManagerHook;
import dev.eldetro.lsc.hooks.LSCPlaceholderAPI;

import org.bukkit.Bukkit;

public class HooksHandler {

    /**
     * Every flag starts false, and only the delayed task can set one true, so reads made before it
     * runs see false.
     */
    private Boolean pvpManagerHook = false;
    private Boolean placeholderAPIAvailable = false;
    private Boolean cmiHook = false;
    private Boolean decentHologramsHook = false;
    private Boolean worldGuard = false;
    private Boolean combatlogx = false;
    private Boolean deluxecombat = false;
    private Boolean gsit = false;
    private Boolean reviveme = false;
    /**
     * Counts the hooks activated in the latest run and is reset to zero when checkForHooks is
     * called; for example, two successes log HOOK_END_SUCCESS with "2".
     */
    private int hookCount;

    public void checkForHooks(LifestealCore main) {
        hookCount = 0;
        // The checks run inside a task delayed by 60 ticks, so checkForHooks returns before any
        // flag changes.
        LifestealCore.getScheduler().runTaskLater(() -> {
            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_START", main.prefix);

            // Unlike the others, this hook has no config toggle: being present and enabled is
            // enough to register the placeholder expansion.
            if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
                if(Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
                    main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "PlaceholderAPI");
                    placeholderAPIAvailable = true;
                    new LSCPlaceholderAPI(main).register();
                    hookCount++; //+1
                }
            }

            // CMI, GSit and ReviveMe are detected but not hooked
            if(Bukkit.getServer().getPluginManager().getPlugin("CMI") != null && Bukkit.getServer().getPluginManager().getPlugin("CMI").isEnabled()) {
            }

            if(Bukkit.getServer().getPluginManager().getPlugin("GSit") != null && Bukkit.getServer().getPluginManager().getPlugin("GSit").isEnabled()) {
                if(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("hooks.gsit.enabled")) {
                }
            }

            if(Bukkit.getServer().getPluginManager().getPlugin("ReviveMe") != null && Bukkit.getServer().getPluginManager().getPlugin("ReviveMe").isEnabled()) {
                if(main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("hooks.reviveme.enabled")) {
                }
            }

            // Besides the toggle, this check needs a version string starting with "7.". For
            // example, "7.0.9" qualifies, while "6.2" is skipped with no message at all.
            if(Bukkit.getServer().getPluginManager().getPlugin("WorldGuard") != null) {
                if(Bukkit.getServer().getPluginManager().getPlugin("WorldGuard").isEnabled()) {
                    if(Bukkit.getServer().getPluginManager().getPlugin("WorldGuard").getDescription().getVersion().startsWith("7.")) {
                        // When the toggle is false, HOOK_FAIL is logged; a missing or disabled
                        // plugin logs nothing.
                        if (main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("hooks.worldguard.enabled")) {
                            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "WorldGuard");
                            worldGuard = true;
                            hookCount++; //+1
                        } else {
                            main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_FAIL", main.prefix, "WorldGuard");
                        }
                    }
                }
            }

            // Follows the same pattern as the previous check, and on success also registers a
            // listener with main as its owning plugin.
            if(Bukkit.getServer().getPluginManager().getPlugin("CombatLogX") != null) {
                 if(Bukkit.getServer().getPluginManager().getPlugin("CombatLogX").isEnabled()) {
                     if (main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("hooks.combatlogx.enabled")) {
                         main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "CombatLogX");
                         combatlogx = true;
                         hookCount++; //+1
                         Bukkit.getPluginManager().registerEvents(new LSCCombatLogXHook(main), main);
                     } else {
                         main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_FAIL", main.prefix, "CombatLogX");
                     }
                 }
            }

            // Activates the same way and registers its own listener class.
            if(Bukkit.getServer().getPluginManager().getPlugin("PvPManager") != null) {
                if(Bukkit.getServer().getPluginManager().getPlugin("PvPManager").isEnabled()) {
                    if (main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("hooks.pvpmanager.enabled")) {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "PvPManager");
                        pvpManagerHook = true;
                        hookCount++; //+1
                        Bukkit.getPluginManager().registerEvents(new LSCPVPManagerHook(main), main);
                    } else {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_FAIL", main.prefix, "PvPManager");
                    }
                }
            }

            // Activates the same way and registers its own listener class.
            if(Bukkit.getServer().getPluginManager().getPlugin("DeluxeCombat") != null) {
                if(Bukkit.getServer().getPluginManager().getPlugin("DeluxeCombat").isEnabled()) {
                    if (main.getNHandler().getConfigurationHandler().getConfigFile().getBoolean("hooks.deluxecombat.enabled")) {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "DeluxeCombat");
                        deluxecombat = true;
                        hookCount++; //+1
                        Bukkit.getPluginManager().registerEvents(new LSCDeluxeCombatHook(main), main);
                    } else {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_FAIL", main.prefix, "DeluxeCombat");
                    }
                }
            }

            // Here the decision comes from the holograms.handler string, compared ignoring case.
            // No listener is registered; only the flag and the count change.
            if(Bukkit.getServer().getPluginManager().getPlugin("DecentHolograms") != null) {
                if(Bukkit.getServer().getPluginManager().getPlugin("DecentHolograms").isEnabled()) {
                    if(main.getNHandler().getConfigurationHandler().getConfigFile().getString("holograms.handler").equalsIgnoreCase("DecentHolograms")) {
                        decentHologramsHook = true;
                        hookCount++; //+1
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_SUCCESS", main.prefix, "DecentHolograms");
                    } else {
                        main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_FAIL", main.prefix, "DecentHolograms");
                    }
                }
            }

            // A zero count logs HOOK_END_FAIL with no number.
            if(hookCount != 0) {
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_END_SUCCESS", main.prefix, Integer.toString(hookCount));
            } else {
                main.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("HOOK_END_FAIL", main.prefix);
            }

        }, 60L);
    }

    /**
     * These getters return the boxed flags as left by the last completed run.
     */
    public Boolean getPvpManagerHook() {
        return pvpManagerHook;
    }

    public Boolean getPlaceholderAPIAvailable() {
        return placeholderAPIAvailable;
    }

    public Boolean getCmiHook() {
        return cmiHook;
    }

    public Boolean getDecentHologramsHook() {
        return decentHologramsHook;
    }

    public Boolean getWorldGuard() {
        return worldGuard;
    }

    public Boolean getCombatlogx() {
        return combatlogx;
    }

    public Boolean getDeluxecombat() {
        return deluxecombat;
    }

    public Boolean getGsit() {
        return gsit;
    }

    public Boolean getReviveme() {
        return reviveme;
    }
}
