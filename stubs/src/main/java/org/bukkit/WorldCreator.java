// Stand-in for the Bukkit API class of that name.
package org.bukkit;

/**
 * Holds only a name and environment, unlike Bukkit's, which also sets seed and generator.
 */
public class WorldCreator {
    private final String name;
    private World.Environment environment = World.Environment.NORMAL;

    public WorldCreator(String name) {
        this.name = name;
    }

    public static WorldCreator name(String name) { return new WorldCreator(name); }

    public String name() { return name; }

    public WorldCreator environment(World.Environment env) {
        this.environment = env;
        return this;
    }

    public World.Environment environment() { return environment; }

    public World createWorld() { return Bukkit.createWorld(this); }
}
