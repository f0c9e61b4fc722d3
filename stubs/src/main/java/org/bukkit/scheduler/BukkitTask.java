// Stand-in for the Minecraft server's API.
package org.bukkit.scheduler;

public interface BukkitTask {
	void cancel();
}
