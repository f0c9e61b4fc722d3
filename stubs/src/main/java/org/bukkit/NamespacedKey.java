// Stand-in for the Minecraft server's API.
package org.bukkit;

public final class NamespacedKey {
	private final String key;

	private NamespacedKey(String key) {
		this.key = key;
	}

	/**
	 * Skips Bukkit's key format check.
	 */
	public static NamespacedKey minecraft(String key) {
		return new NamespacedKey("minecraft:" + key);
	}

	@Override
	public String toString() {
		return key;
	}
}
