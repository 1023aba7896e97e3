// Stand-in for the Bukkit server API.
package org.bukkit.inventory;

public class Inventory {
	private final ItemStack[] items;
	private final String title;

	public Inventory(int size, String title) {
		items = new ItemStack[size];
		this.title = title;
	}

	public int getSize() {
		return items.length;
	}

	public String getName() {
		return title;
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	/**
	 * A text listing with no Bukkit counterpart; MorphTest compares the menu against it.
	 */
	public String toString() {
		String s = title + " (" + getSize() + " slots)";
		for (int i = 0; i < getSize(); i++) {
			if (items[i] != null) {
				s += "\n  " + i + ": " + items[i];
			}
		}
		return s;
	}
}
