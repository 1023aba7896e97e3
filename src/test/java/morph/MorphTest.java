/*
 * Drives a server through text lines such as "Name join", "Name /morph", "Name click 4", "Name
 * move x y z" and "Name quit", then checks the plug-in's effects through messages, world entities,
 * player visibility and flying. All tests share one server that is loaded once, so players and
 * entities pile up across tests. For that reason the tests use distinct player names and take the
 * newest animal as the world's last entity. Every handled line also runs one scheduler tick.
 */
package morph;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.*;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.Test;

public class MorphTest {
	private static final Server server = new Server();
	private static String started;

	@BeforeClass
	public static void load() throws Exception {
		// Output is captured only while the plug-in loads, so startPrintsThanks can search it, and
		// the console stream is restored afterwards.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out));
		server.load();
		System.setOut(console);
		started = out.toString();
	}

	private static Player join(String name) {
		server.handle(name + " join");
		return server.getPlayer(name);
	}

	private static Player morph(String name, int slot) {
		Player p = join(name);
		server.handle(name + " /morph");
		server.handle(name + " click " + slot);
		return p;
	}

	/**
	 * Throws IndexOutOfBoundsException on an empty list; on the world's live entity list it gives
	 * the latest spawn.
	 */
	private static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	@Test
	public void startPrintsThanks() {
		assertTrue(started.contains("Danke fuers benutzen dieses plugins"));
	}

	@Test
	public void commandOpensMenu() {
		Player p = join("Menu");
		server.handle("Menu /morph");
		assertEquals("§3Morph menü (27 slots)\n  4: LEATHER §2Kuh\n  12: BONE §2Wolf\n  14: COAL §2Fledermaus"
				+ "\n  22: WOOL §2Scharf\n  26: BLAZE_POWDER §4werde wieder zum Spieler", p.getOpenInventory().toString());
	}

	@Test
	public void clickMorphsAndHides() {
		Player watcher = join("Watcher");
		// The three arrays run in parallel: for i = 2, slot 14 must spawn a Bat and send "eine
		// Fledermaus", and only that index expects flying.
		int[] slots = { 4, 22, 14, 12 };
		Class<?>[] types = { Cow.class, Sheep.class, Bat.class, Wolf.class };
		String[] said = { "eine Kuh", "ein Scharf", "eine Fledermaus", "einen Wolf" };
		for (int i = 0; i < 4; i++) {
			Player p = morph("Morpher" + i, slots[i]);
			assertEquals("§2Du Morphst dich in " + said[i], last(p.messages));
			assertEquals(types[i], last(p.getWorld().getEntities()).getClass());
			assertFalse(watcher.canSee(p));
			assertEquals(i == 2, p.isFlying());
		}
	}

	@Test
	public void morphedPlayerIsRefusedAndKeepsAnimal() {
		Player p = morph("Refused", 4);
		List<Entity> entities = p.getWorld().getEntities();
		Entity cow = last(entities);
		server.handle("Refused click 12");
		assertEquals("§2Du du bist gemorphed", last(p.messages));
		assertSame(cow, last(entities));
		assertFalse(cow.isDead());
	}

	@Test
	public void blazePowderTurnsBackAndAllowsNewMorph() {
		Player viewer = join("Viewer");
		Player p = join("Back");
		server.handle("Back /morph");
		for (int slot : new int[] { 14, 4, 22, 12 }) {
			server.handle("Back click " + slot);
			Entity animal = last(p.getWorld().getEntities());
			assertFalse(animal.isDead());
			server.handle("Back click 26");
			assertTrue(viewer.canSee(p));
			assertFalse(p.isFlying());
			assertTrue(animal.isDead());
		}
	}

	@Test
	public void menuClicksAreCancelledOtherInventoriesNot() {
		Player p = join("Locker");
		server.handle("Locker /morph");
		Inventory menu = p.getOpenInventory();
		int spawned = p.getWorld().getEntities().size();
		// Slot 0 is empty and Locker is not morphed, so neither click may spawn anything. Slot 26
		// still holding its item proves the click was cancelled, because the server clears the
		// slot of an uncancelled click.
		server.handle("Locker click 0");
		server.handle("Locker click 26");
		assertEquals(spawned, p.getWorld().getEntities().size());
		assertEquals(Material.BLAZE_POWDER, menu.getItem(26).getType());
		Inventory chest = Bukkit.createInventory(null, 9, "Kiste");
		chest.setItem(0, new ItemStack(Material.COAL));
		p.openInventory(chest);
		server.handle("Locker click 0");
		assertNull(chest.getItem(0));
	}

	@Test
	public void joinHidesMorphedPlayersFromNewcomer() {
		Player hider = morph("Hider", 4);
		assertFalse(join("Late").canSee(hider));
	}

	@Test
	public void playerWithoutJoinCannotMorph() {
		// Put online without a join line, so the plug-in's join handling never ran for this
		// player; the test expects the same refusal a morphed player gets.
		Player ghost = new Player("Ghost");
		server.getOnlinePlayers().add(ghost);
		server.handle("Ghost /morph");
		server.handle("Ghost click 4");
		assertEquals("§2Du du bist gemorphed", last(ghost.messages));
	}

	@Test
	public void timerKeepsAnimalOnPlayer() {
		Player p = morph("Runner", 12);
		Wolf wolf = (Wolf) last(p.getWorld().getEntities());
		// Damage 100 drops health from 20 to max(0, -80) = 0. After the move line's tick, the wolf
		// must hold the player's very Location object, be calm again and have health 2048.
		wolf.setAngry(true);
		wolf.damage(100);
		server.handle("Runner move 7 70 7");
		assertTrue(wolf.getLocation() == p.getLocation() && !wolf.isAngry() && wolf.getHealth() == 2048);
	}

	@Test
	public void timerCleansUpAfterLeaving() {
		Player stayer = join("Stayer");
		for (int slot : new int[] { 4, 22, 14, 12 }) {
			Player p = morph("Leaver" + slot, slot);
			Entity animal = last(p.getWorld().getEntities());
			// Quit removes the player without firing any event, so the expected clean-up must come
			// from the tick that follows this line.
			server.handle("Leaver" + slot + " quit");
			assertTrue(animal.isDead() && stayer.canSee(p));
		}
	}
}
