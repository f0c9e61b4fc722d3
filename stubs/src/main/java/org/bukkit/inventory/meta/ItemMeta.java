// Stand-in for the Minecraft server's API.
package org.bukkit.inventory.meta;

public interface ItemMeta {
	String getDisplayName();

	void setDisplayName(String name);

	ItemMeta clone();
}
