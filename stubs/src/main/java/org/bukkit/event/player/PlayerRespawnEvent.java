// Bukkit API stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {

	/**
	 * No respawn location, unlike Bukkit.
	 */
	public PlayerRespawnEvent(Player respawnPlayer) {
		super(respawnPlayer);
	}
}
