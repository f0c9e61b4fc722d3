// Stand-in for the Minecraft server's API.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		// Scheduling twice is allowed here; Bukkit throws.
		return task = ((CraftServer) Bukkit.getServer()).schedule(this, delay, period);
	}

	public void cancel() {
		task.cancel();
	}
}
