// Stand-in for the Bukkit server API.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.*;

public class World {
	private final List<Entity> entities = new ArrayList<Entity>();

	public Entity spawnEntity(Location location, EntityType type) {
		Entity e = type == EntityType.COW ? new Cow() : type == EntityType.SHEEP ? new Sheep()
				: type == EntityType.BAT ? new Bat() : new Wolf();
		e.place(this, location);
		entities.add(e);
		return e;
	}

	/**
	 * Returns the live list, and removed entities stay in it; Bukkit returns a new list of current
	 * entities on each call.
	 */
	public List<Entity> getEntities() {
		return entities;
	}
}
