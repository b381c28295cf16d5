// Stand-in for the Bukkit API's ServicesManager: providers of a service, the highest priority first.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServicesManager {
    private final List<RegisteredServiceProvider<?>> providers = new CopyOnWriteArrayList<>();

    /**
     * No ServiceRegisterEvent is called here, and unregistering calls no ServiceUnregisterEvent,
     * unlike Bukkit.
     */
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        providers.add(new RegisteredServiceProvider<>(service, provider, priority, plugin));
        List<RegisteredServiceProvider<?>> sorted = new ArrayList<>(providers);
        sorted.sort(Comparator.comparing((RegisteredServiceProvider<?> r) -> r.getPriority()).reversed());
        providers.clear();
        providers.addAll(sorted);
    }

    public void unregisterAll(Plugin plugin) { providers.removeIf(r -> r.getPlugin() == plugin); }

    public void unregister(Object provider) { providers.removeIf(r -> r.getProvider() == provider); }

    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        for (RegisteredServiceProvider<?> r : providers) {
            if (r.getService() == service) return (RegisteredServiceProvider<T>) r;
        }
        return null;
    }

    public <T> T load(Class<T> service) {
        RegisteredServiceProvider<T> r = getRegistration(service);
        return r == null ? null : r.getProvider();
    }

    @SuppressWarnings("unchecked")
    public <T> List<RegisteredServiceProvider<T>> getRegistrations(Class<T> service) {
        List<RegisteredServiceProvider<T>> list = new ArrayList<>();
        for (RegisteredServiceProvider<?> r : providers) {
            if (r.getService() == service) list.add((RegisteredServiceProvider<T>) r);
        }
        return list;
    }

    public boolean isProvidedFor(Class<?> service) { return getRegistration(service) != null; }
}
