// Minecraft server stand-in: loads the plug-in that plugin.yml names and runs it by lines.
package standin;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.*;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.CompassMeta;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server implements PluginManager {

	public static Server current;
	public final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	public final JavaPlugin plugin;
	private final Map<String, Place> worlds = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final PrintStream out;

	public Server(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		current = this;
		Map<String, String> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		Server server = new Server(out);
		out.println("Plug-in enabled.");
		Scanner in = new Scanner(System.in, StandardCharsets.UTF_8);
		while (in.hasNextLine()) {
			try {
				server.handle(in.nextLine());
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
		}
	}

	public void handle(String line) {
		String[] words = line.split(" ");
		OnlinePlayer player = players.get(words.length > 1 ? words[1] : "");
		switch (line.startsWith("/") ? "/" : words[0]) {
			case "/" -> Bukkit.dispatchCommand(message -> out.println("CONSOLE: " + message), line.substring(1));
			case "join" -> callEvent(new PlayerJoinEvent(new OnlinePlayer(words[1], worlds.computeIfAbsent(words.length > 2 ? words[2] : "world", Place::new))));
			case "gamemode" -> {
				GameMode mode = GameMode.valueOf(words[2]);
				callEvent(new PlayerGameModeChangeEvent(player, mode));
				player.mode = mode;
			}
			case "click" -> callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
			case "drop" -> {
				ItemStack stack = player.slots[0];
				PlayerDropItemEvent event = new PlayerDropItemEvent(player, () -> stack);
				callEvent(event);
				player.slots[0] = event.isCancelled() ? stack : null;
				out.println(player.name + (event.isCancelled() ? " keeps " : " drops ") + describe(stack));
			}
			case "die" -> {
				List<ItemStack> drops = new ArrayList<>(Arrays.asList(player.slots));
				drops.removeIf(Objects::isNull);
				callEvent(new PlayerDeathEvent(drops));
				Arrays.fill(player.slots, null);
				out.println(player.name + " died and drops " + describe(drops.toArray(ItemStack[]::new)));
			}
			case "respawn" -> callEvent(new PlayerRespawnEvent(player));
			case "quit" -> {
				PlayerQuitEvent event = new PlayerQuitEvent(player, player.name + " left the game");
				callEvent(event);
				out.println(event.getQuitMessage());
				players.remove(player.name);
			}
			case "fill" -> Arrays.setAll(player.slots, i -> Objects.requireNonNullElseGet(player.slots[i], () -> new ItemStack(Material.COMPASS, 1)));
			case "list" -> {
				for (OnlinePlayer p : players.values()) {
					out.println(String.join(" | ", p.name, p.listName, p.displayName, p.mode.name(), p.world.name(), describe(p.slots)));
				}
			}
			default -> out.println("Unknown line: " + line);
		}
	}

	private static String describe(ItemStack... stacks) {
		return Arrays.stream(stacks).filter(Objects::nonNull).map(s -> (s.getType() + " " + s.getItemMeta().getDisplayName()).strip()).toList().toString();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Runs handlers in registration order with no priorities, and a failing handler throws out of
	 * the loop; Bukkit orders handlers by priority, logs a handler's exception and goes on.
	 */
	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e);
					}
				}
			}
		}
	}

	record Place(String name) implements World {
	}

	public class OnlinePlayer implements Player, PlayerInventory {

		final String name;
		final Place world;
		final UUID uuid = UUID.randomUUID();
		final ItemStack[] slots = new ItemStack[36];
		String listName;
		String displayName;
		GameMode mode = GameMode.SURVIVAL;

		OnlinePlayer(String name, Place world) {
			this.name = name;
			this.world = world;
			listName = displayName = name;
			players.put(name, this);
		}

		public void sendMessage(String message) {
			out.println(name + ": " + message);
		}

		public String getName() {
			return name;
		}

		public void setPlayerListName(String name) {
			listName = name;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public GameMode getGameMode() {
			return mode;
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public UUID getUniqueId() {
			return uuid;
		}

		public World getWorld() {
			return world;
		}

		/**
		 * A new, empty Location on each call; Bukkit returns the player's position.
		 */
		public Location getLocation() {
			return new Location();
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				int slot = firstEmpty();
				if (slot == -1) {
					left.put(i, items[i]);
				} else {
					slots[slot] = items[i];
				}
			}
			return left;
		}

		public ItemStack[] getContents() {
			return slots.clone();
		}

		/**
		 * Matches stacks by identity, as the stub ItemStack has no equals; Bukkit matches type and
		 * amount.
		 */
		public void remove(ItemStack item) {
			Collections.replaceAll(Arrays.asList(slots), item, null);
		}

		public int firstEmpty() {
			return Arrays.asList(slots).indexOf(null);
		}

		/**
		 * Slot 0 is always the main hand here; Bukkit uses the selected hotbar slot.
		 */
		public ItemStack getItemInMainHand() {
			return slots[0] != null ? slots[0] : new ItemStack(Material.AIR, 0);
		}
	}

	public static class Meta implements CompassMeta {

		private String displayName = "";
		private Location lodestone;

		public String getDisplayName() {
			return displayName;
		}

		public void setDisplayName(String name) {
			displayName = name;
		}

		public void setLodestone(Location lodestone) {
			this.lodestone = lodestone;
		}

		/**
		 * Ignores the flag; Bukkit stores it in the compass meta.
		 */
		public void setLodestoneTracked(boolean tracked) {
		}
	}
}
