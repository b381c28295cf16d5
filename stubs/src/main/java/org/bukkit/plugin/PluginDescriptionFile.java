// Stand-in for the Bukkit API class of that name: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> map;

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Object loaded = new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        this.map = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
        // Only name and main are required here, checked with IllegalArgumentException; Bukkit
        // throws InvalidDescriptionException, also requires a version and checks the name's
        // characters.
        if (map.get("name") == null || map.get("main") == null) throw new IllegalArgumentException("plugin.yml needs name and main");
    }

    public PluginDescriptionFile(String name, String version, String main) {
        this.map = new LinkedHashMap<>();
        map.put("name", name);
        map.put("version", version);
        map.put("main", main);
    }

    private String text(String key) { return map.get(key) == null ? null : String.valueOf(map.get(key)); }

    private List<String> list(String key) {
        Object o = map.get(key);
        if (o == null) return Collections.emptyList();
        List<String> result = new ArrayList<>();
        if (o instanceof List) {
            for (Object item : (List<?>) o) result.add(String.valueOf(item));
        } else {
            result.add(String.valueOf(o));
        }
        return result;
    }

    public String getName() { return text("name"); }

    public String getMain() { return text("main"); }

    public String getVersion() { return text("version") == null ? "" : text("version"); }

    public String getFullName() { return getName() + " v" + getVersion(); }

    public String getDescription() { return text("description"); }

    public String getWebsite() { return text("website"); }

    public String getPrefix() { return text("prefix"); }

    public String getAPIVersion() { return text("api-version"); }

    public List<String> getAuthors() {
        List<String> authors = new ArrayList<>(list("authors"));
        if (map.get("author") != null) authors.add(0, text("author"));
        return authors;
    }

    public List<String> getDepend() { return list("depend"); }

    public List<String> getSoftDepend() { return list("softdepend"); }

    public List<String> getLoadBefore() { return list("loadbefore"); }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object o = map.get("commands");
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                result.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>());
            }
        }
        return result;
    }

    public List<Permission> getPermissions() {
        List<Permission> result = new ArrayList<>();
        Object o = map.get("permissions");
        if (!(o instanceof Map)) return result;
        PermissionDefault fallback = map.get("default-permission") == null ? Permission.DEFAULT_PERMISSION
                : PermissionDefault.getByName(text("default-permission"));
        for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
            PermissionDefault def = fallback;
            String description = null;
            if (e.getValue() instanceof Map) {
                Map<?, ?> p = (Map<?, ?>) e.getValue();
                if (p.get("default") != null) def = PermissionDefault.getByName(String.valueOf(p.get("default")));
                if (p.get("description") != null) description = String.valueOf(p.get("description"));
            }
            // Children are not read here, and an unknown default becomes OP through the Permission
            // constructor; Bukkit reads children and rejects an unknown default.
            result.add(new Permission(String.valueOf(e.getKey()), description, def));
        }
        return result;
    }
}
