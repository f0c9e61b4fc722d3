// Stand-in for the Minecraft server's API.
package org.bukkit.potion;

/**
 * Only three of Bukkit's many types exist here.
 */
public abstract class PotionEffectType {
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW") {
	};
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP") {
	};
	public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS") {
	};

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
