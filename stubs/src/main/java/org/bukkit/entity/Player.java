// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity {
	boolean isOnline();

	PlayerInventory getInventory();
}
