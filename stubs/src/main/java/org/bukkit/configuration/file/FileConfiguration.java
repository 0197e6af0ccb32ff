// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.util.HashMap;

public class FileConfiguration {

	private final HashMap<String, Object> values = new HashMap<>();

	public boolean isSet(String path) {
		return values.containsKey(path);
	}

	/**
	 * A non-number value throws here; Bukkit's getLong returns the 0 default.
	 */
	public long getLong(String path) {
		return ((Number) values.getOrDefault(path, 0)).longValue();
	}

	public int getInt(String path) {
		return ((Number) values.getOrDefault(path, 0)).intValue();
	}

	public void set(String path, Object value) {
		values.put(path, value);
	}
}
