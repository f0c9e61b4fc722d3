// Stand-in for the Minecraft server's API.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;

public enum Material {
	/**
	 * Six constants only; Bukkit lists every material.
	 */
	MILK_BUCKET, PAPER, PHANTOM_MEMBRANE, REDSTONE_BLOCK, STRING, WHITE_DYE;

	public static Material matchMaterial(String name) {
		try {
			return valueOf(name.trim().toUpperCase(Locale.ROOT));
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public BlockData createBlockData() {
		return new BlockData() {
		};
	}
}
