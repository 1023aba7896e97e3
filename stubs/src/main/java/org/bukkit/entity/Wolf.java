// Stand-in for the Bukkit server API.
package org.bukkit.entity;

public class Wolf extends Entity {
	private boolean angry;

	public void setAngry(boolean angry) {
		this.angry = angry;
	}

	public boolean isAngry() {
		return angry;
	}

	public String toString() {
		return super.toString() + ", angry " + angry;
	}
}
