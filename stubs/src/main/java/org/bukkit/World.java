// Stand-in for the Minecraft server's API.
package org.bukkit;

public interface World {
	<T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data);
}
