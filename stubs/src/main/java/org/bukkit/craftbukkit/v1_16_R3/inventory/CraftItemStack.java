// Stand-in for the Minecraft server's API.
package org.bukkit.craftbukkit.v1_16_R3.inventory;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemStack {
	public static net.minecraft.server.v1_16_R3.ItemStack asNMSCopy(ItemStack original) {
		// A null stack throws here, while the real method returns an empty item.
		return new net.minecraft.server.v1_16_R3.ItemStack(original.getType(), original.getAmount(), (Meta) original.getItemMeta());
	}

	public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R3.ItemStack original) {
		ItemStack copy = new ItemStack(original.type, original.count);
		copy.setItemMeta(original.meta);
		return copy;
	}

	/** An item's meta: its display name, and the NBT tag that the server keeps beside it. */
	public static class Meta implements ItemMeta {
		private String name;
		public NBTTagCompound tag;

		@Override
		public String getDisplayName() {
			return name;
		}

		@Override
		public void setDisplayName(String name) {
			this.name = name;
		}

		@Override
		public Meta clone() {
			Meta copy = new Meta();
			copy.name = name;
			copy.tag = tag == null ? null : tag.clone();
			return copy;
		}

		@Override
		public String toString() {
			return name + " " + tag;
		}
	}
}
