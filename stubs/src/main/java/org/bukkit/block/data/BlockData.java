// Stand-in for the Minecraft server's API.
package org.bukkit.block.data;

public interface BlockData {
}
