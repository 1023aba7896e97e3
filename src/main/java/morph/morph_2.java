/*
 * A Bukkit plugin whose morph command opens a chest menu where a player picks a cow, sheep, bat or
 * wolf. Picking one hides the player from everyone online, spawns that animal and records the
 * choice in the shared static maps. A timer that starts in onEnable then moves each animal onto
 * its player and refills its health every tick. The blaze powder choice shows the player again and
 * removes the animal. Event handlers only fire once onEnable has registered this class as a
 * listener.
 */
package morph;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Bat;
import org.bukkit.entity.Cow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Sheep;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class morph_2 extends JavaPlugin implements Listener {

	public void onEnable() {
		super.onEnable();
		getServer().getPluginManager().registerEvents(this, this);
		System.out.println("Danke fuers benutzen dieses plugins");
		update();
	}
	/**
	 * Maps each value of the growing counter to the player who morphed at that point. A player who
	 * morphs several times therefore sits under several keys.
	 */
	public static HashMap<Integer, Player> morphed = new HashMap<Integer, Player>();
	/**
	 * Each of these maps holds only the most recently spawned animal of its kind per player. A
	 * second morph into the same kind replaces the entry.
	 */
	public static HashMap<Player, Cow> cows = new HashMap<Player, Cow>();
	public static HashMap<Player, Wolf> Wolfs = new HashMap<Player, Wolf>();
	public static HashMap<Player, Bat> bats = new HashMap<Player, Bat>();
	public static HashMap<Player, Sheep> sheeps = new HashMap<Player, Sheep>();
	// morph state per player: -1 none, 0 cow, 1 sheep, 2 bat, 3 wolf
	public static HashMap<Player, Integer> states = new HashMap<Player, Integer>();
	/**
	 * Serves both as the next key for morphed and as the loop bound wherever morphed is scanned.
	 */
	public static int morphedplayers;
	/**
	 * Shared across clicks and reset to false at the start of each menu click before the state is
	 * checked.
	 */
	private boolean run;
	/**
	 * Non-player senders get false. The menu has 27 slots, or three rows: leather at 4, bone at
	 * 12, coal at 14, wool at 22 and blaze powder at 26.
	 */
	public boolean onCommand(CommandSender s, Command cmd, String label,
			String[] ar) {
		if (!(s instanceof Player)) {
			return false;
		}
		Player p = (Player) s;
		if (cmd.getName().equalsIgnoreCase("morph")) {
			// The click handler recognises the menu only by this title, so the two strings must
			// stay identical.
			inv = Bukkit.createInventory(null, 27, "§3Morph menü");

			ItemStack it = new ItemStack(Material.LEATHER);
			ItemStack it2 = new ItemStack(Material.BLAZE_POWDER);
			ItemStack it3 = new ItemStack(Material.WOOL);
			ItemStack it4 = new ItemStack(Material.COAL);
			ItemStack it5 = new ItemStack(Material.BONE);
			ItemMeta me = it.getItemMeta();
			ItemMeta me2 = it2.getItemMeta();
			ItemMeta me3 = it3.getItemMeta();
			ItemMeta me4 = it4.getItemMeta();
			ItemMeta me5 = it5.getItemMeta();
			me.setDisplayName("§2Kuh");
			me2.setDisplayName("§4werde wieder zum Spieler");
			me3.setDisplayName("§2Scharf");
			me4.setDisplayName("§2Fledermaus");
			me5.setDisplayName("§2Wolf");
			it.setItemMeta(me);
			it2.setItemMeta(me2);
			it3.setItemMeta(me3);
			it4.setItemMeta(me4);
			it5.setItemMeta(me5);
			inv.setItem(12, it5);
			inv.setItem(14, it4);
			inv.setItem(26, it2);
			inv.setItem(22, it3);
			inv.setItem(4, it);
			p.openInventory(inv);
			return true;
		}
		return false;
	}

	private Inventory inv;

	@EventHandler
	public void click(InventoryClickEvent e) {

		// The event's inventory is matched by title, ignoring case, and not by the inv field.
		if (e.getInventory().getName().equalsIgnoreCase("§3Morph menü")) {
			// A click with no item is cancelled before the player is hidden.
			if (e.getCurrentItem() == null) {
				e.setCancelled(true);
				return;
			}
			run = false;
			Player p = (Player) e.getWhoClicked();
			// The clicking player is hidden from everyone on any item click in this menu. They are
			// shown again only by the blaze powder choice or when they go offline.
			for (Player all : Bukkit.getOnlinePlayers()) {
				all.hidePlayer(p);
			}
			try {
				// A player with no entry makes get return null, and unboxing it throws. The catch
				// then leaves run false and the player is treated as already morphed. Example:
				// state 0 (cow) gives run false and the "gemorphed" message, while state -1 gives
				// run true.
				if (states.get(p) <= -1) {
					run = true;
				}
			} catch (Exception e1) {

			}
			if (run) {
				// An item has exactly one type, so at most one of these four branches runs per
				// click.
				if (e.getCurrentItem().getType() == Material.LEATHER) {
					p.sendMessage("§2Du Morphst dich in eine Kuh");
					// morphed is keyed by a counter that only ever grows, so indices run 0 to
					// morphedplayers - 1. Entries are never removed, even after unmorphing.
					morphed.put(morphedplayers, p);
					cows.put(p, (Cow) p.getWorld().spawnEntity(p.getLocation(),
							EntityType.COW));
					states.put(p, 0);
					morphedplayers++;

				}
				if (e.getCurrentItem().getType() == Material.BONE) {
					p.sendMessage("§2Du Morphst dich in einen Wolf");
					morphed.put(morphedplayers, p);
					Wolfs.put(p, (Wolf) p.getWorld().spawnEntity(p.getLocation(),
							EntityType.WOLF));
					states.put(p, 3);
					morphedplayers++;

				}
				if (e.getCurrentItem().getType() == Material.WOOL) {
					p.sendMessage("§2Du Morphst dich in ein Scharf");
					morphed.put(morphedplayers, p);
					sheeps.put(p, (Sheep) p.getWorld().spawnEntity(
							p.getLocation(), EntityType.SHEEP));
					states.put(p, 1);
					morphedplayers++;

				}

				if (e.getCurrentItem().getType() == Material.COAL) {
					p.sendMessage("§2Du Morphst dich in eine Fledermaus");
					// Only the bat morph turns on flight, and it also puts the player into flight
					// at once.
					p.setAllowFlight(true);
					p.setFlying(true);
					morphed.put(morphedplayers, p);
					bats.put(p, (Bat) p.getWorld().spawnEntity(p.getLocation(),
							EntityType.BAT));
					states.put(p, 2);
					morphedplayers++;
				}
			} else {
				p.sendMessage("§2Du du bist gemorphed");
			}

			// This check sits outside the run test, so turning back works from any state. States
			// and visibility are reset before any entity handling.
			if (e.getCurrentItem().getType() == Material.BLAZE_POWDER) {
				p.sendMessage("§2Du Morphst dich in einen Spieler");
				p.setFlying(false);
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.showPlayer(p);
				}
				states.put(p, -1);

				// Each animal kind has its own try. A null map entry for one kind, such as a
				// player who never became a cow, throws there without skipping the other kinds.
				// The body runs once for every morphed index whose player's name matches p's,
				// ignoring case.
				try {
					for (int i = 0; i < morphedplayers; i++) {
						if (morphed.get(i).getName().equalsIgnoreCase(p.getName())) {
							cows.get(p).setMaxHealth(1);
							cows.get(p).remove();
							cows.get(p).setFallDistance(200048);
							cows.get(p).damage(2048);
							cows.get(p).damage(2048);
						}
					}
				} catch (Exception e1) {

				}
				try {
					for (int i = 0; i < morphedplayers; i++) {
						if (morphed.get(i).getName().equalsIgnoreCase(p.getName())) {
							sheeps.get(p).setMaxHealth(1);
							sheeps.get(p).remove();
							sheeps.get(p).setFallDistance(200048);
							sheeps.get(p).damage(2048);
							sheeps.get(p).damage(2048);
						}
					}
				} catch (Exception e1) {

				}

				try {
					for (int i = 0; i < morphedplayers; i++) {
						if (morphed.get(i).getName().equalsIgnoreCase(p.getName())) {
							bats.get(p).setMaxHealth(1);
							bats.get(p).remove();

							bats.get(p).damage(2048);
							bats.get(p).damage(2048);
						}
					}
				} catch (Exception e1) {

				}
				try {
					for (int i = 0; i < morphedplayers; i++) {
						if (morphed.get(i).getName().equalsIgnoreCase(p.getName())) {
							Wolfs.get(p).setMaxHealth(1);
							Wolfs.get(p).remove();
							Wolfs.get(p).setFallDistance(200048);
							Wolfs.get(p).damage(2048);
							Wolfs.get(p).damage(2048);
						}
					}
				} catch (Exception e1) {

				}
			}

			// Every click in the menu is cancelled, so the menu items stay in place.
			e.setCancelled(true);
			return;
		}
	}

	@EventHandler
	public void join(PlayerJoinEvent e) {
		// The joining player starts unmorphed. Every player still marked as morphed is then hidden
		// again from all online players, the newcomer included.
		states.put(e.getPlayer(), -1);
		int i = 0;
		while (i < morphedplayers) {
			// The try sits inside the loop, so a failure on one index, such as a null state, only
			// skips that index.
			try{
			if (states.get(morphed.get(i)) >= 0) {
				Player p = morphed.get(i);
				for (Player all : Bukkit.getOnlinePlayers()) {
					all.hidePlayer(p);
				}

			}
			}catch (Exception e1){
				
			}
			i++;
		}
	}

	// keeps each morph entity on its player and removes it once the player is offline
	public void update() {
		// The server's scheduler runs this task on its main thread. Both the delay and the period are
		// in ticks, so the task runs every tick.
		getServer().getScheduler().runTaskTimer(this, new Runnable() {

			public void run() {

				// Indices are scanned in order. The try wraps the whole body, so an exception
				// skips only the remaining checks for that index.
				int i = 0;
				while (i < morphedplayers) {

					try {
						Player p = morphed.get(i);

						if (states.get(p) == 0) {

							Cow cow = cows.get(p);
							cow.teleport(p);
							// The max is raised before health is set because health cannot go
							// above the max. Refilling every tick keeps the animal alive while it
							// follows its player.
							cow.setMaxHealth(2048);
							cow.setHealth(2048);
							// An offline player's animal is removed, the player is shown again and
							// the state becomes -1. The later state checks in this iteration then
							// no longer match.
							if(!p.isOnline()){
								cows.get(p).remove();
								cows.get(p).setMaxHealth(1);
								cows.get(p).setFallDistance(200048);
								cows.get(p).damage(2048);
								cows.get(p).damage(2048);
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.showPlayer(p);
								}
								states.put(p, -1);
							}

						}
						if (states.get(p) == 1) {
							Sheep s = sheeps.get(p);

							s.teleport(p);
							s.setMaxHealth(2048);
							s.setHealth(2048);
							if(!p.isOnline()){
								sheeps.get(p).remove();
								sheeps.get(p).setMaxHealth(1);
								sheeps.get(p).setFallDistance(200048);
								sheeps.get(p).damage(2048);
								sheeps.get(p).damage(2048);
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.showPlayer(p);
								}
								states.put(p, -1);
							}

						}

						if (states.get(p) == 2) {
							Bat s = bats.get(p);
							s.teleport(p);
							s.setMaxHealth(2048);
							s.setHealth(2048);
							if(!p.isOnline()){
								bats.get(p).setMaxHealth(1);
								bats.get(p).remove();
								bats.get(p).damage(2048);
								bats.get(p).damage(2048);
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.showPlayer(p);
								}
								states.put(p, -1);
							}

						}
						if (states.get(p) == 3) {
							Wolf s = Wolfs.get(p);

							s.teleport(p);
							s.setMaxHealth(2048);
							s.setHealth(2048);
							// The wolf is set back to not angry on every tick.
							s.setAngry(false);
							if(!p.isOnline()){
								Wolfs.get(p).setMaxHealth(1);
								Wolfs.get(p).remove();
								Wolfs.get(p).damage(2048);
								Wolfs.get(p).damage(2048);
								for (Player all : Bukkit.getOnlinePlayers()) {
									all.showPlayer(p);
								}
								states.put(p, -1);
							}

						}

					} catch (Exception e) {

					}
					i++;
				}
			}

		}, 1, 1);
	}

}
