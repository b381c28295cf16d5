// Stand-in for the Bukkit API's PluginManager: the loaded plug-ins, their listeners (called by priority, in order of
// registration) and their permissions. Loading from jars is done by standin.PluginLoading.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public class PluginManager {
    private final Server server;
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    private final List<RegisteredListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Permission> permissions = new LinkedHashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    public void addPlugin(Plugin plugin) { plugins.add(plugin); }

    public Plugin getPlugin(String name) {
        for (Plugin p : plugins) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }

    public boolean isPluginEnabled(String name) {
        Plugin p = getPlugin(name);
        return p != null && p.isEnabled();
    }

    public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.contains(plugin) && plugin.isEnabled(); }

    public void enablePlugins() {
        for (Plugin p : plugins) enablePlugin(p);
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) return;
        PluginDescriptionFile description = plugin.getDescription();
        for (Map.Entry<String, Map<String, Object>> e : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Map<String, Object> c = e.getValue();
            if (c != null) {
                Object aliases = c.get("aliases");
                if (aliases instanceof List) {
                    List<String> list = new ArrayList<>();
                    for (Object a : (List<?>) aliases) list.add(String.valueOf(a));
                    command.setAliases(list);
                } else if (aliases != null) {
                    command.setAliases(List.of(String.valueOf(aliases)));
                }
                if (c.get("description") != null) command.setDescription(String.valueOf(c.get("description")));
                if (c.get("usage") != null) command.setUsage(String.valueOf(c.get("usage")));
                if (c.get("permission") != null) command.setPermission(String.valueOf(c.get("permission")));
                if (c.get("permission-message") != null) command.setPermissionMessage(String.valueOf(c.get("permission-message")));
            }
            server.getCommandMap().register(description.getName(), command);
        }
        for (Permission perm : description.getPermissions()) addPermission(perm);
        // No PluginEnableEvent is called after enabling, unlike Bukkit.
        server.print("[INFO] [" + plugin.getName() + "] Enabling " + description.getFullName());
        try {
            if (plugin instanceof org.bukkit.plugin.java.JavaPlugin) {
                ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabledState(true);
            }
        } catch (Throwable t) {
            server.print("[ERROR] Error occurred while enabling " + description.getFullName() + ": " + t);
            t.printStackTrace(System.out);
            // A failing onEnable disables the plug-in here; Bukkit only logs it and leaves the
            // plug-in enabled.
            disablePlugin(plugin);
        }
    }

    public void disablePlugins() {
        List<Plugin> reversed = new ArrayList<>(plugins);
        java.util.Collections.reverse(reversed);
        for (Plugin p : reversed) disablePlugin(p);
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.print("[INFO] [" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
            callEvent(new org.bukkit.event.server.PluginDisableEvent(plugin));
            try {
                if (plugin instanceof org.bukkit.plugin.java.JavaPlugin) {
                    ((org.bukkit.plugin.java.JavaPlugin) plugin).setEnabledState(false);
                }
            } catch (Throwable t) {
                server.print("[ERROR] Error occurred while disabling " + plugin.getName() + ": " + t);
                t.printStackTrace(System.out);
            }
        }
        // These steps run even for a plug-in that was not enabled, and no outgoing channels are
        // dropped; Bukkit runs them only for an enabled plug-in and also drops outgoing channels
        // and chunk tickets.
        server.getScheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
        HandlerList.unregisterAll(plugin);
        server.getMessenger().unregisterIncomingPluginChannel(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit throws IllegalPluginAccessException here, not IllegalStateException.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        Set<Method> methods = new java.util.LinkedHashSet<>();
        for (Method m : listener.getClass().getMethods()) methods.add(m);
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) methods.add(m);
        }
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                server.print("[ERROR] " + plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method + "\"");
                continue;
            }
            Class<? extends Event> eventClass = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            EventExecutor executor = (l, event) -> {
                try {
                    method.invoke(l, event);
                } catch (InvocationTargetException e) {
                    throw new EventException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new EventException(e);
                }
            };
            add(new RegisteredListener(eventClass, listener, executor, handler.priority(), plugin, handler.ignoreCancelled()));
        }
    }

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin) {
        registerEvent(event, listener, priority, executor, plugin, false);
    }

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor, Plugin plugin,
            boolean ignoreCancelled) {
        // Unlike Bukkit, nothing checks here that the plug-in is enabled.
        add(new RegisteredListener(event, listener, executor, priority, plugin, ignoreCancelled));
    }

    private void add(RegisteredListener registered) {
        List<RegisteredListener> sorted = new ArrayList<>(listeners);
        sorted.add(registered);
        sorted.sort(Comparator.comparing(RegisteredListener::getPriority));
        listeners.clear();
        listeners.addAll(sorted);
    }

    public void unregisterAll(Predicate<RegisteredListener> which) { listeners.removeIf(which); }

    public List<RegisteredListener> getRegisteredListeners() { return new ArrayList<>(listeners); }

    /**
     * Bukkit also rejects an asynchronous event called on the main thread and a synchronous one
     * called from another thread, and it logs any Throwable, whereas Errors pass through here.
     */
    public void callEvent(Event event) {
        for (RegisteredListener registered : listeners) {
            if (!registered.getPlugin().isEnabled()) continue;
            try {
                registered.callEvent(event);
            } catch (EventException e) {
                Throwable cause = e.getCause() == null ? e : e.getCause();
                server.print("[ERROR] Could not pass event " + event.getEventName() + " to " + registered.getPlugin().getDescription().getFullName() + ": " + cause);
                cause.printStackTrace(System.out);
            } catch (RuntimeException e) {
                server.print("[ERROR] Could not pass event " + event.getEventName() + " to " + registered.getPlugin().getName() + ": " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    public Permission getPermission(String name) { return permissions.get(name.toLowerCase()); }

    /**
     * A name that is already present is silently kept, where Bukkit throws
     * IllegalArgumentException.
     */
    public void addPermission(Permission perm) { permissions.putIfAbsent(perm.getName().toLowerCase(), perm); }

    public void removePermission(String name) { permissions.remove(name.toLowerCase()); }

    public Set<Permission> getPermissions() { return new java.util.LinkedHashSet<>(permissions.values()); }
}
