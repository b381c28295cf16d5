// Stand-in for the Bukkit API class of that name.
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Map;

public class Permission {
    public static final PermissionDefault DEFAULT_PERMISSION = PermissionDefault.OP;
    private final String name;
    private final Map<String, Boolean> children = new LinkedHashMap<>();
    private PermissionDefault defaultValue = DEFAULT_PERMISSION;
    private String description = "";

    public Permission(String name) {
        this.name = name;
    }

    public Permission(String name, PermissionDefault defaultValue) {
        this(name, "", defaultValue);
    }

    public Permission(String name, String description, PermissionDefault defaultValue) {
        this.name = name;
        this.description = description == null ? "" : description;
        this.defaultValue = defaultValue == null ? DEFAULT_PERMISSION : defaultValue;
    }

    public String getName() { return name; }

    public PermissionDefault getDefault() { return defaultValue; }

    public void setDefault(PermissionDefault value) { this.defaultValue = value; }

    public String getDescription() { return description; }

    /**
     * A null description is stored as null here, where Bukkit stores an empty string instead.
     */
    public void setDescription(String description) { this.description = description; }

    public Map<String, Boolean> getChildren() { return children; }
}
