package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler, driven by the server's ticks. A task runs delay ticks after it
 * is scheduled (at least one), then every period ticks if it repeats. As in Bukkit, a task that
 * throws is logged and the others go on.
 */
public class BukkitScheduler {

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private long currentTick;
	private int nextId = 1;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		Task t = new Task(nextId++, task, currentTick + Math.max(1, delay), period);
		tasks.put(t.id, t);
		return t.id;
	}

	public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	public void cancelTask(int id) { tasks.remove(id); }

	public void tick() {
		currentTick++;
		for (Task t : new ArrayList<>(tasks.values())) {
			if (t.next <= currentTick && tasks.containsKey(t.id)) {
				if (t.period > 0) {
					t.next += t.period;
				} else {
					tasks.remove(t.id);
				}
				try {
					t.runnable.run();
				} catch (RuntimeException e) {
					Bukkit.getServer().getLogger().log(Level.WARNING, "Task #" + t.id + " generated an exception", e);
				}
			}
		}
	}

	private static class Task {
		final int id;
		final Runnable runnable;
		long next;
		final long period;

		Task(int id, Runnable runnable, long next, long period) {
			this.id = id;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
