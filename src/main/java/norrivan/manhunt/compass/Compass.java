/*
 * Keeps the hunters' tracking compass working through player events. It colours each player's
 * tab-list name by spectator, hunter or other status, keeps the tracker out of death drops, gives
 * hunters a fresh one on respawn and strips it when a hunter quits. A right-click with the tracker
 * moves it to the next non-hunter, non-spectator player in the hunter's world. The click timestamp
 * and target index for each player are kept in the plugin's config, under keys built from the
 * player's UUID. Hunter status comes from the static list in Main, which CompassCommand fills.
 */
package norrivan.manhunt.compass;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;

import norrivan.manhunt.Main;

public class Compass implements Listener {

	Main plugin;

	public Compass(Main plugin) {
		this.plugin = plugin;
		// Registering here means constructing the object is enough to activate its handlers; Main
		// keeps no reference to it.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}

	@EventHandler
	public void onGameModeChange(PlayerGameModeChangeEvent e) {
		// Spectator is checked before hunter status, so a hunter switched to spectator gets the §7
		// prefix and switching back picks §c or §a from the hunters list.
		if (e.getNewGameMode().equals(GameMode.SPECTATOR)) {
			e.getPlayer().setPlayerListName("§7" + e.getPlayer().getName());
			e.getPlayer().setDisplayName("§7" + e.getPlayer().getName());
		}
		else if (Main.hunters.contains(e.getPlayer())) {
			e.getPlayer().setPlayerListName("§c" + e.getPlayer().getName());
			e.getPlayer().setDisplayName("§c" + e.getPlayer().getName());
		}
		else {
			e.getPlayer().setPlayerListName("§a" + e.getPlayer().getName());
			e.getPlayer().setDisplayName("§a" + e.getPlayer().getName());
		}
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		// Only the tab-list name is set on join, and only spectator or not is checked; a hunter
		// who quit was already dropped from the list by onLeave.
		if (e.getPlayer().getGameMode().equals(GameMode.SPECTATOR)) {
			e.getPlayer().setPlayerListName("§7" + e.getPlayer().getName());
		}
		else {
			e.getPlayer().setPlayerListName("§a" + e.getPlayer().getName());
		}
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		if (e.getDrops() == null) {
			return;
		}
		// Matching with contains also catches a tracker renamed with its current target, such as
		// "Loser Tracker™ (name)"; other compasses still drop.
		e.getDrops().removeIf(item -> item.getType().equals(Material.COMPASS) && item.getItemMeta().getDisplayName().contains("§cLoser Tracker™"));
	}

	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		if (Main.hunters.contains(e.getPlayer())) {
			// The fresh compass has no target yet, so the hunter must right-click again to pick
			// one.
			e.getPlayer().getInventory().addItem(CompassCommand.getCompass());
		}
	}

	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		if (e.getItemDrop().getItemStack().getType().equals(Material.COMPASS)) {
			// This cancels dropping for every compass, not only the tracker, and leaves the item
			// in the inventory.
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		if (Main.hunters.contains(e.getPlayer())) {
			Main.hunters.remove(e.getPlayer());
			// Inventory.remove takes out every stack equal to the one passed in.
			for (ItemStack i : e.getPlayer().getInventory().getContents()) {
				if (i != null && i.getType().equals(Material.COMPASS) && i.getItemMeta().getDisplayName().contains("§cLoser Tracker™")) {
					e.getPlayer().getInventory().remove(i);
				}
			}
			e.setQuitMessage("§e" + e.getPlayer().getName() + " left the game and is no longer a hunter.");
		}
	}

	@EventHandler
	public void onClick(PlayerInteractEvent e) {
		// Both right-click variants are accepted so the compass works whether or not the player is
		// looking at a block.
		if (!e.getAction().equals(Action.RIGHT_CLICK_AIR) && !e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
			return;
		}
		Player p = e.getPlayer();
		if (p.getInventory().getItemInMainHand().getType().equals(Material.COMPASS)
				&& p.getInventory().getItemInMainHand().getItemMeta().getDisplayName().contains("§cLoser Tracker™")) {

			// Non-hunters holding a tracker get no response.
			if (!Main.hunters.contains(p)) {
				return;
			}

			// ignore clicks within 250 ms of the previous one
			if (plugin.getConfig().isSet(p.getUniqueId() + "-delay")) {
				if (System.currentTimeMillis() <= plugin.getConfig().getLong(p.getUniqueId() + "-delay") + 250) {
					return;
				}
			}
			// The time is stored on every accepted click, so the window runs from the last
			// accepted one: with clicks at 0, 200 and 300 ms, the one at 200 is ignored and the
			// one at 300 goes through.
			plugin.getConfig().set(p.getUniqueId() + "-delay", System.currentTimeMillis());


			ArrayList<Player> losers = new ArrayList<>();
			// each click moves on to the next target; the first click picks index 0
			int idiotnumber = -1;
			if (!plugin.getConfig().isSet(p.getUniqueId() + "-number")) {
				plugin.getConfig().set(p.getUniqueId() + "-number", 0);
			} else {
				idiotnumber = plugin.getConfig().getInt(p.getUniqueId() + "-number");
				plugin.getConfig().set(p.getUniqueId() + "-number", idiotnumber + 1);
			}
			// The stored value always equals the index used on this click: stored 2 becomes 3, and
			// idiotnumber is 3.
			idiotnumber++;

			for (Player loser : Bukkit.getOnlinePlayers()) {
				// The target list is rebuilt on each click in getOnlinePlayers order, so the same
				// index can point at a different player after someone joins, leaves or changes
				// world.
				if (loser != p && loser.getWorld() == p.getWorld() && !Main.hunters.contains(loser) && !(loser.getGameMode() == GameMode.SPECTATOR)) {
					losers.add(loser);
				}
			}
			if (losers.size() == 0) {
				// The counter was already advanced before this return.
				p.sendMessage("§cIt seems all of the losers are out of this world.");
				return;
			}
			// An index past the end of the target list falls back to the first target, counter included.
			if (idiotnumber >= losers.size()) {
				// With three targets, indexes run 0, 1, 2, then 3 is reset to 0.
				idiotnumber = 0;
				plugin.getConfig().set(p.getUniqueId() + "-number", 0);
			}
			CompassMeta meta = (CompassMeta) e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
			// With tracking off, the compass points at the stored location without a lodestone
			// block there; the location is a snapshot and does not follow the target until the
			// next click.
			meta.setLodestoneTracked(false);
			meta.setLodestone(losers.get(idiotnumber).getLocation());
			// The new name keeps the base text, which is why the other handlers match it with
			// contains.
			meta.setDisplayName("§cLoser Tracker™ §7(" + losers.get(idiotnumber).getName() + ")");
			// Changes to the meta take effect only once it is set back on the held stack.
			e.getPlayer().getInventory().getItemInMainHand().setItemMeta(meta);
			p.sendMessage("§aCompass now leads to the loser called " + losers.get(idiotnumber).getName() + ".");

		}
	}

}
