// Bukkit API stand-in.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.Server;

public final class Bukkit {

	public static PluginManager getPluginManager() {
		return Server.current;
	}

	public static Collection<? extends Player> getOnlinePlayers() {
		return Server.current.players.values();
	}

	/**
	 * Exact-name lookup only, unlike Bukkit, which also matches case-insensitive name prefixes.
	 */
	public static Player getPlayer(String name) {
		return Server.current.players.get(name);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = Server.current.plugin.getCommand(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
