// Stand-in for the Bukkit API class org.bukkit.configuration.serialization.ConfigurationSerialization.
package org.bukkit.configuration.serialization;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigurationSerialization {
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final Map<String, Class<? extends ConfigurationSerializable>> aliases = new ConcurrentHashMap<>();

    static {
        // Known API classes, registered if present so that their aliases resolve before anything was saved.
        for (String name : new String[] {"org.bukkit.inventory.ItemStack", "org.bukkit.Location", "org.bukkit.util.Vector",
                "org.bukkit.util.BlockVector", "org.bukkit.Color", "org.bukkit.FireworkEffect", "org.bukkit.potion.PotionEffect"}) {
            try {
                Class<?> c = Class.forName(name, false, ConfigurationSerialization.class.getClassLoader());
                if (ConfigurationSerializable.class.isAssignableFrom(c)) registerClass(c.asSubclass(ConfigurationSerializable.class));
            } catch (ClassNotFoundException | LinkageError ignored) { }
        }
    }

    private ConfigurationSerialization() { }

    /** Registers the class under its alias (SerializableAs value) and its class name. */
    public static void registerClass(Class<? extends ConfigurationSerializable> clazz) {
        aliases.put(getAlias(clazz), clazz);
        aliases.put(clazz.getName(), clazz);
    }

    public static void registerClass(Class<? extends ConfigurationSerializable> clazz, String alias) {
        aliases.put(alias, clazz);
    }

    /** The "==" value written for the class: its SerializableAs value, else its class name. */
    public static String getAlias(Class<?> clazz) {
        // Only SerializableAs is consulted here. Bukkit's getAlias first follows a
        // DelegateDeserialization annotation, which this stub does not have.
        SerializableAs as = clazz.getAnnotation(SerializableAs.class);
        return as != null && as.value() != null ? as.value() : clazz.getName();
    }

    /** Builds the object named by args' "==" key; args (including "==") are passed on to the class. */
    public static ConfigurationSerializable deserializeObject(Map<String, ?> args) {
        if (args == null) throw new IllegalArgumentException("Args must not be null");
        Object alias = args.get(SERIALIZED_TYPE_KEY);
        if (alias == null) throw new IllegalArgumentException("Args doesn't contain type key ('" + SERIALIZED_TYPE_KEY + "')");
        Class<? extends ConfigurationSerializable> clazz = classByAlias(alias.toString());
        if (clazz == null) throw new IllegalArgumentException("Specified class does not exist ('" + alias + "')");
        // Every failure here ends in an IllegalArgumentException. That includes a class with no
        // static deserialize(Map), valueOf(Map) or Map constructor, and an exception thrown inside
        // one of them. Bukkit logs those cases and returns null instead.
        try {
            for (String name : new String[] {"deserialize", "valueOf"}) {
                Method m;
                try { m = clazz.getDeclaredMethod(name, Map.class); } catch (NoSuchMethodException e) { continue; }
                if (!Modifier.isStatic(m.getModifiers()) || !ConfigurationSerializable.class.isAssignableFrom(m.getReturnType())) continue;
                m.setAccessible(true);
                return (ConfigurationSerializable) m.invoke(null, args);
            }
            Constructor<? extends ConfigurationSerializable> c;
            try { c = clazz.getDeclaredConstructor(Map.class); } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(clazz.getName() + " has no static deserialize(Map), valueOf(Map) or Map constructor");
            }
            c.setAccessible(true);
            return c.newInstance(args);
        } catch (InvocationTargetException e) {
            throw new IllegalArgumentException("Could not deserialize " + clazz.getName() + ": " + e.getCause(), e.getCause());
        } catch (ReflectiveOperationException | RuntimeException e) {
            if (e instanceof IllegalArgumentException iae) throw iae;
            throw new IllegalArgumentException("Could not deserialize " + clazz.getName() + ": " + e, e);
        }
    }

    private static Class<? extends ConfigurationSerializable> classByAlias(String alias) {
        Class<? extends ConfigurationSerializable> clazz = aliases.get(alias);
        if (clazz != null) return clazz;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        for (ClassLoader loader : new ClassLoader[] {context, ConfigurationSerialization.class.getClassLoader()}) {
            if (loader == null) continue;
            try {
                Class<?> c = Class.forName(alias, true, loader);
                return ConfigurationSerializable.class.isAssignableFrom(c) ? c.asSubclass(ConfigurationSerializable.class) : null;
            } catch (ClassNotFoundException ignored) { }
        }
        return null;
    }
}
