package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's BukkitRunnable: a task that can schedule and cancel itself. */
public abstract class BukkitRunnable implements Runnable {

	private BukkitScheduler scheduler;
	private int taskId;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		scheduler = plugin.getServer().getScheduler();
		taskId = scheduler.scheduleSyncRepeatingTask(plugin, this, delay, period);
	}

	public void cancel() { scheduler.cancelTask(taskId); }
}
