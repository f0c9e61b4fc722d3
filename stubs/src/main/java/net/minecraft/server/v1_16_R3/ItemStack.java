// Stand-in for the Minecraft server's internals (NMS).
package net.minecraft.server.v1_16_R3;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack.Meta;

public class ItemStack {
	public final Material type;
	public final int count;
	public final Meta meta;

	public ItemStack(Material type, int count, Meta meta) {
		this.type = type;
		this.count = count;
		this.meta = meta;
	}

	public boolean hasTag() {
		return meta.tag != null;
	}

	public NBTTagCompound getTag() {
		return meta.tag;
	}

	/**
	 * The tag lives in the passed Meta, not in this stack.
	 */
	public void setTag(NBTTagCompound tag) {
		meta.tag = tag;
	}
}
