/*
 * Replaces {name} markers in text with values from suppliers registered by name, calling each
 * supplier again on every apply.
 */
package net.fenvolix.minigames.core.tab;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Placeholders ({name}) that the network's tab list fills from this server.
 */
public class PolarPlaceholders {

	/**
	 * Insertion order is the replacement order, and registering a name again replaces its supplier
	 * in place.
	 */
	private final Map<String, Supplier<String>> placeholders = new LinkedHashMap<>();

	public void register(String name, Supplier<String> value) {
		placeholders.put(name, value);
	}

	public String apply(String text) {
		for (Map.Entry<String, Supplier<String>> entry : placeholders.entrySet()) {
			text = text.replace("{" + entry.getKey() + "}", String.valueOf(entry.getValue().get()));
		}
		return text;
	}

	public Map<String, Supplier<String>> getPlaceholders() {
		return placeholders;
	}
}
