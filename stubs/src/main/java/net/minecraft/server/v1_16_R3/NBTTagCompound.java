// Stand-in for the Minecraft server's internals (NMS).
package net.minecraft.server.v1_16_R3;

import java.util.TreeMap;

public class NBTTagCompound {
	/**
	 * Booleans only; a server compound holds every tag type.
	 */
	private final TreeMap<String, Boolean> map = new TreeMap<>();

	public void setBoolean(String key, boolean value) {
		map.put(key, value);
	}

	public boolean getBoolean(String key) {
		return map.getOrDefault(key, false);
	}

	@Override
	public NBTTagCompound clone() {
		NBTTagCompound copy = new NBTTagCompound();
		copy.map.putAll(map);
		return copy;
	}

	@Override
	public String toString() {
		return map.toString();
	}
}
