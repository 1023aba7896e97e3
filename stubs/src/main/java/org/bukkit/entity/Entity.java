// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {
	private World world;
	private Location location;
	private boolean removed;
	private double health = 20, maxHealth = 20;
	private float fallDistance;

	public void place(World world, Location location) {
		this.world = world;
		this.location = location;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Shares the target's Location object; Bukkit's getLocation returns a fresh copy on each call,
	 * so == would not hold there.
	 */
	public void teleport(Entity to) {
		location = to.location;
	}

	public void remove() {
		removed = true;
	}

	public boolean isDead() {
		return removed;
	}

	public void setFallDistance(float distance) {
		fallDistance = distance;
	}

	public void setMaxHealth(double max) {
		maxHealth = max;
		health = Math.min(health, max);
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public void damage(double amount) {
		health = Math.max(0, health - amount);
	}

	public double getHealth() {
		return health;
	}

	public String toString() {
		return getClass().getSimpleName().toUpperCase() + " at " + location + ", health " + health + "/" + maxHealth
				+ (removed ? ", removed" : "");
	}
}
