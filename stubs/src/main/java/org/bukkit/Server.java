// Stand-in for the Bukkit server: its console loads the plug-in from plugin.yml and plays the server's part.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<Player> online = new ArrayList<Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World();
	private final List<String> commands = new ArrayList<String>();
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
		System.exit(0);
	}

	public void load() throws Exception {
		Bukkit.setServer(this);
		String main = null;
		boolean inCommands = false;
		BufferedReader yml = new BufferedReader(
				new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), "UTF-8"));
		for (String line; (line = yml.readLine()) != null;) {
			if (line.startsWith("main:")) {
				main = line.substring(5).trim();
			}
			inCommands = line.startsWith("commands:") || inCommands && line.startsWith(" ");
			if (inCommands && line.matches(" +\\w+:\\s*")) {
				commands.add(line.trim().replace(":", ""));
			}
		}
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void handle(String line) {
		String[] w = line.trim().split(" +");
		Player p = getPlayer(w[0]);
		try {
			if (line.trim().equals("status")) {
				status();
			} else if (w[1].equals("join")) {
				p = new Player(w[0]);
				p.place(world, new Location(0, 64, 0));
				online.add(p);
				pluginManager.callEvent(new PlayerJoinEvent(p));
			} else if (p == null) {
				System.out.println(w[0] + " is not online");
			} else if (w[1].equals("quit")) {
				// Leaving only marks the player offline and drops them from the list; Bukkit also
				// fires a PlayerQuitEvent to listeners.
				p.setOnline(false);
				online.remove(p);
			} else if (w[1].equals("move")) {
				p.place(world, new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
			} else if (w[1].startsWith("/")) {
				command(p, w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
			} else if (w[1].equals("click")) {
				click(p, Integer.parseInt(w[2]));
			} else {
				System.out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			System.out.println("Unknown line: " + line);
		}
		// One scheduler tick runs after every input line, even a rejected one, instead of Bukkit's
		// steady twenty ticks a second.
		scheduler.tick();
	}

	private void command(Player p, String label, String[] args) {
		if (!commands.contains(label)) {
			System.out.println("Unknown command: /" + label);
		} else if (!plugin.onCommand(p, new Command(label), label, args)) {
			System.out.println("/" + label + " returned false");
		}
	}

	private void click(Player p, int slot) {
		Inventory inv = p.getOpenInventory();
		if (inv == null || slot < 0 || slot >= inv.getSize()) {
			System.out.println(p.getName() + " has no slot " + slot + " open");
			return;
		}
		InventoryClickEvent e = new InventoryClickEvent(inv, p, slot);
		pluginManager.callEvent(e);
		if (!e.isCancelled()) {
			inv.setItem(slot, null);
		}
		System.out.println(p.getName() + " clicks slot " + slot + (e.isCancelled() ? ": cancelled" : ": not cancelled"));
	}

	private void status() {
		for (Player p : online) {
			String unseen = "";
			for (Player o : online) {
				unseen += o.canSee(p) ? "" : " " + o.getName();
			}
			System.out.println(p + ", unseen by:" + (unseen.isEmpty() ? " nobody" : unseen));
		}
		for (Entity e : world.getEntities()) {
			System.out.println(e);
		}
	}

	/**
	 * Exact, case-sensitive match only; Bukkit's getPlayer also accepts a case-insensitive name
	 * prefix.
	 */
	public Player getPlayer(String name) {
		for (Player p : online) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Hands out the live list, which callers may change; Bukkit's getOnlinePlayers returns an
	 * unmodifiable view.
	 */
	public List<Player> getOnlinePlayers() {
		return online;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
