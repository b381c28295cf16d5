// Stand-in for the Bukkit API class org.bukkit.configuration.serialization.ConfigurationSerializable.
package org.bukkit.configuration.serialization;

import java.util.Map;

/** Implementations also need a static deserialize(Map) or valueOf(Map) method, or a constructor taking a Map. */
public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
