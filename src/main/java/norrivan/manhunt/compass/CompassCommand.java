/*
 * Handles the /hunter command, whose add, remove and give subcommands change the static hunters
 * list in Main and hand out or take back the tracking compass. getCompass builds that compass, and
 * Compass also calls it on respawn. Both classes recognise the item by its compass type plus a
 * display name containing the same base text. Any other input prints the usage lines.
 */
package norrivan.manhunt.compass;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.inventory.meta.ItemMeta;

import norrivan.manhunt.Main;

public class CompassCommand implements CommandExecutor {

	Main plugin;

	public CompassCommand(Main plugin) {
		this.plugin = plugin;
		// This object becomes the executor for the hunter command declared in the plugin's
		// descriptor.
		plugin.getCommand("hunter").setExecutor(this);
	}

	public static ItemStack getCompass() {
		ItemStack compass = new ItemStack(Material.COMPASS, 1);
		ItemMeta meta = compass.getItemMeta();
		meta.setDisplayName("§cLoser Tracker™");
		CompassMeta compassmeta = (CompassMeta) meta;
		// Tracking is off from the start so the compass can later point at a player's location
		// with no lodestone block; a target is set only by a right-click in Compass.onClick.
		compassmeta.setLodestoneTracked(false);
		compass.setItemMeta(compassmeta);
		return compass;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only the lowercase subcommand names pass this check. Arguments after the player name are
		// ignored.
		if (args.length > 1 && (args[0].equals("add") || args[0].equals("remove") || args[0].equals("give"))) {
			// Bukkit.getPlayer finds online players only, so offline names are rejected here.
			if (Bukkit.getPlayer(args[1]) == null) {
				sender.sendMessage("§cThis is not a real loser who is online.");
				return true;
			}
			Player arg = Bukkit.getPlayer(args[1]);
			if (args[0].equalsIgnoreCase("add")) {
				if (Main.hunters.contains(arg)) {
					sender.sendMessage("§cThe loser called " + args[1] + " is already hunter, loser.");
				} else {
					Main.hunters.add(arg);
					arg.setPlayerListName("§c" + arg.getName());
					sender.sendMessage("§aAdded the loser called " + args[1] + " as a hunter.");
					// firstEmpty returns -1 when no slot is free; the player still becomes a
					// hunter, and the sender is told to use give.
					if (!(arg.getInventory().firstEmpty() == -1)){
						arg.getInventory().addItem(getCompass());
					}
					else {
						sender.sendMessage("§cSince the loser didn't have space in their inventory, you need to do /hunter give " + arg.getName() + ".");
					}
				}

			}
			else if (args[0].equalsIgnoreCase("remove")) {
				if (!Main.hunters.contains(arg)) {
					sender.sendMessage("§cThe loser called " + args[1] + " is not even a hunter, loser.");
				} else {
					Main.hunters.remove(arg);
					// Every stack whose name contains the tracker text is removed, including ones
					// renamed with a target.
					for (ItemStack i : arg.getInventory().getContents()) {
						if (i != null && i.getType().equals(Material.COMPASS) && i.getItemMeta().getDisplayName().contains("§cLoser Tracker™")) {
							arg.getInventory().remove(i);
						}
					}
					// The non-hunter prefix is set directly, without the spectator check that
					// Compass uses.
					arg.setPlayerListName("§a" + arg.getName());
					sender.sendMessage("§aRemoved the loser called " + args[1] + " as a hunter.");
				}
			}
			else if (args[0].equalsIgnoreCase("give")) {
				if (Main.hunters.contains(arg)) {
					// A tracker already in the inventory ends the command without adding another.
					for (ItemStack i : arg.getInventory().getContents()) {
						if (i != null && i.getType().equals(Material.COMPASS) && i.getItemMeta().getDisplayName().contains("§cLoser Tracker™")) {
							sender.sendMessage("§aThis loser already has a compass.");
							return true;
						}
					}
					if (!(arg.getInventory().firstEmpty() == -1)){
						arg.getInventory().addItem(getCompass());
						sender.sendMessage("§aGave the loser a compass.");
					}
					else {
						sender.sendMessage("§cLoser does not have space in inventory.");
					}
				}
				else {
					sender.sendMessage("§cThis loser is not a hunter.");
				}
			}
		} else {
			sender.sendMessage("§cSeems like some loser forgot the commands:");
			sender.sendMessage("§fAdd hunters: §7/hunter add [player]");
			sender.sendMessage("§fRemove hunters: §7/hunter remove [player]");
			sender.sendMessage("§fGive compass: §7/hunter give [player]");
		}
    	// Returning true on every path stops Bukkit from also printing the command's usage text.
    	return true;
	}
}
