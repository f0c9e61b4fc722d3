// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
	List<Entity> getNearbyEntities(double x, double y, double z);

	World getWorld();

	Location getLocation();
}
