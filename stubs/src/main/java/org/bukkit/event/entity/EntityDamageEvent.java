// Stand-in for the Minecraft server's API.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * Holds no damage amount, unlike the real event.
 */
public class EntityDamageEvent {
	private final Entity entity;
	private final DamageCause cause;

	public EntityDamageEvent(Entity damagee, DamageCause cause) {
		entity = damagee;
		this.cause = cause;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, FALL, FIRE, LAVA, DROWNING, CUSTOM
	}
}
