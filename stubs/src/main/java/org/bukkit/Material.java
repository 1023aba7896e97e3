// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Only five of Bukkit's materials.
 */
public enum Material {
	LEATHER, BLAZE_POWDER, WOOL, COAL, BONE
}
