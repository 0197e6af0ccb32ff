// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private final Map<String, PluginCommand> commands = new HashMap<>();
	/**
	 * Starts empty and never reads config.yml, unlike Bukkit's getConfig.
	 */
	private final FileConfiguration config = new FileConfiguration();

	public JavaPlugin() {
		Map<String, Map<String, ?>> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		description.getOrDefault("commands", Map.of()).keySet().forEach(name -> commands.put(name, new PluginCommand()));
	}

	public void onEnable() {
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
