// Stand-in for the Bukkit server API: each tick runs every timer task, as the plug-in asks for a period of one tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final List<Runnable> tasks = new ArrayList<Runnable>();

	/**
	 * Delay is ignored; Bukkit waits that many ticks first.
	 */
	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
	}

	public void tick() {
		for (Runnable task : tasks) {
			task.run();
		}
	}
}
