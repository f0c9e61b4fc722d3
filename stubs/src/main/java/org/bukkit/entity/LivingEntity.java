// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import org.bukkit.potion.PotionEffect;

public interface LivingEntity extends Entity {
	boolean addPotionEffect(PotionEffect effect);

	void damage(double amount);

	void setHealth(double health);
}
