// Stand-in for the Minecraft server's API.
package org.bukkit;

public enum Particle {
	BLOCK_CRACK
}
