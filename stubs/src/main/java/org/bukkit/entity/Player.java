// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender {
	private final String name;
	private final Set<Player> hidden = new HashSet<Player>();
	/**
	 * A record of sent messages for tests; Bukkit's Player has no such field.
	 */
	public final List<String> messages = new ArrayList<String>();
	private boolean online = true;
	private boolean allowFlight, flying;
	private Inventory open;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public void setAllowFlight(boolean allow) {
		allowFlight = allow;
	}

	/**
	 * Accepts flying even when flight is not allowed; Bukkit throws IllegalArgumentException in
	 * that case.
	 */
	public void setFlying(boolean flying) {
		this.flying = flying;
	}

	public boolean isFlying() {
		return flying;
	}

	public void hidePlayer(Player other) {
		if (other != this) {
			hidden.add(other);
		}
	}

	public void showPlayer(Player other) {
		hidden.remove(other);
	}

	public boolean canSee(Player other) {
		return !hidden.contains(other);
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
		System.out.println("[" + name + "] opens " + inventory);
	}

	public Inventory getOpenInventory() {
		return open;
	}

	public String toString() {
		return name + " at " + getLocation() + ", flying " + flying + ", allowFlight " + allowFlight;
	}
}
