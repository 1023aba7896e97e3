// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public enum EntityType {
	COW, SHEEP, BAT, WOLF
}
