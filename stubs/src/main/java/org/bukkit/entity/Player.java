// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
	String getName();
	void setPlayerListName(String name);
	void setDisplayName(String name);
	GameMode getGameMode();
	PlayerInventory getInventory();
	UUID getUniqueId();
	World getWorld();
	Location getLocation();
}
