/*
 * On enable, wires up the compass event listener and the /hunter command handler, which both share
 * the static hunters list.
 */
package norrivan.manhunt;

import java.util.ArrayList;

import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import norrivan.manhunt.compass.Compass;
import norrivan.manhunt.compass.CompassCommand;

public class Main extends JavaPlugin implements CommandExecutor {

	public static ArrayList<Player> hunters = new ArrayList<>();

	public void onEnable() {
		new Compass(this);
		new CompassCommand(this);
	}
}
