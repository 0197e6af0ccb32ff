package norrivan.manhunt;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Server;

class ManhuntTest {

	/**
	 * Hunt's list row as a hunter: names, game mode, world and only the named tracker.
	 */
	static final String HUNTER = "Hunt | §cHunt | Hunt | SURVIVAL | world | [COMPASS §cLoser Tracker™]\n";

	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Static state outlives each server, so it is reset before a new one is built.
		Main.hunters.clear();
		server = new Server(new PrintStream(printed, true, StandardCharsets.UTF_8));
		run("join Hunt", "join Ann");
	}

	String run(String... lines) {
		printed.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	@Test
	void add() {
		// Ann is filled before her add, so her row starts with a plain compass; adding Hunt a
		// second time and adding the absent Bob hit the error paths.
		String out = run("fill Ann", "/hunter add Ann", "/hunter add Hunt", "/hunter add Hunt", "/hunter add Bob", "list");
		assertTrue(out.contains("give Ann.") && out.contains("already hunter") && out.contains("not a real loser") && out.contains(HUNTER + "Ann | §cAnn | Ann | SURVIVAL | world | [COMPASS, "));
	}

	@Test
	void remove() {
		String out = run("/hunter add Hunt", "/hunter remove Hunt", "/hunter remove Hunt", "list");
		assertTrue(out.contains("Removed the loser") && out.contains("not even a hunter") && out.contains("Hunt | §aHunt | Hunt | SURVIVAL | world | []"));
	}

	@Test
	void give() {
		// Give fails before add, then again because add already gave a tracker; after death it
		// succeeds, and after a second death plus fill there is no room.
		String out = run("/hunter give Hunt", "/hunter add Hunt", "/hunter give Hunt", "die Hunt", "/hunter give Hunt", "list", "die Hunt", "fill Hunt", "/hunter give Hunt");
		assertTrue(out.contains("not a hunter.") && out.contains("already has a compass.") && out.contains("Gave the loser a compass.\n" + HUNTER) && out.contains("does not have space"));
	}

	@Test
	void usage() {
		String usage = run("/hunter");
		assertTrue(usage.contains("forgot the commands") && usage.endsWith("§7/hunter give [player]\n"));
		// Missing arguments and an unknown subcommand print the same usage as a bare /hunter.
		assertEquals(usage + usage, run("/hunter add", "/hunter kick Hunt"));
	}

	@Test
	void namesColouredByRole() {
		String list = run("/hunter add Hunt", "/hunter add Ann", "gamemode Hunt SURVIVAL", "gamemode Ann SPECTATOR", "join Bob", "gamemode Bob SURVIVAL", "join Cid", "list");
		assertTrue(list.contains("§cHunt | §cHunt") && list.contains("§7Ann | §7Ann") && list.contains("§aBob | §aBob") && list.contains("§aCid | Cid"));
	}

	@Test
	void deathKeepsTrackerForRespawn() {
		// Hunt's 35 filler compasses drop but the tracker does not, and after respawn his row
		// holds the tracker again.
		assertTrue(run("/hunter add Hunt", "fill Hunt", "die Hunt", "respawn Hunt", "list").contains("drops [" + "COMPASS, ".repeat(34) + "COMPASS]\n" + HUNTER));
	}

	@Test
	void compassDropsAreCancelled() {
		assertTrue(run("/hunter add Hunt", "fill Ann", "drop Hunt", "drop Ann").endsWith("Hunt keeps [COMPASS §cLoser Tracker™]\nAnn keeps [COMPASS]\n"));
	}

	@Test
	void hunterWhoQuitsIsDropped() {
		run("/hunter add Hunt");
		// Kept because quit removes Hunt from the server's player map.
		var hunt = server.players.get("Hunt");
		assertEquals("§eHunt left the game and is no longer a hunter.\nAnn left the game\n", run("quit Hunt", "quit Ann"));
		assertTrue(Main.hunters.isEmpty() && hunt.getInventory().firstEmpty() == 0);
	}

	@Test
	void clicksCycleThroughRunners() throws InterruptedException {
		// Dan is a hunter, Cid a spectator and Eve in another world, so clicks cycle only between
		// Ann and Bob.
		run("join Bob", "join Cid", "join Dan", "join Eve nether", "/hunter add Hunt", "/hunter add Dan", "gamemode Cid SPECTATOR");
		for (String name : "Ann Bob Ann Bob".split(" ")) {
			Thread.sleep(300);
			String out = run("click Hunt", "list");
			assertTrue(out.startsWith("Hunt: §aCompass now leads to the loser called " + name) && out.contains("Tracker™ §7(" + name + ")]"));
		}
		// An immediate second click prints nothing, hence the pauses.
		assertEquals("", run("click Hunt"));
		Thread.sleep(300);
		run("quit Ann", "quit Bob");
		assertEquals("Hunt: §cIt seems all of the losers are out of this world.\n", run("click Hunt"));
		Main.hunters.remove(server.players.get("Dan"));
		assertEquals("", run("click Dan"));
	}
}
