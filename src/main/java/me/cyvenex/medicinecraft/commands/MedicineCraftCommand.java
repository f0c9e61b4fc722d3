/*
 * Handles /medicinecraft, whose only subcommand is give, which puts a configured item into the
 * sender's inventory. The item's material and display name come from config. A boolean NBT flag
 * named after the item is written through the server's internal item class, so stacks made here
 * differ from plain items of the same material. Unknown subcommands and unknown item names get
 * configured messages instead.
 */
package me.cyvenex.medicinecraft.commands;

import me.cyvenex.medicinecraft.Main;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class MedicineCraftCommand implements CommandExecutor {

	private Main plugin;

	public MedicineCraftCommand(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("medicinecraft").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if (!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.OnlyPlayersCanUse")));
			return true;
		}

		if(args.length <= 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.UseCorrectSyntax").replace("%syntax%", "/medicinecraft <subcommand>")));
			return true;
		}
		
		Player p = (Player) sender;
		
		if(args[0].equalsIgnoreCase("give")) {
			
			// Permission is checked before the item argument, so a player without it never sees
			// the syntax hint.
			if(!p.hasPermission(plugin.getConfig().getString("Permissions.GiveItems"))) {
				if(!p.isOp()) {
					p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.NoPermission")));
					return true;
				}
			}

			if(args.length <= 1) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.UseCorrectSyntax").replace("%syntax%", "/medicinecraft give <item>")));
				return true;
			}

			// Default amount. A non-numeric third argument leaves this at 1 without any message,
			// so "give bandage abc" gives one item.
			int quantidade = 1;

			if(args.length >= 3) {

				try {
					quantidade = Integer.parseInt(args[2]);
				} catch (NumberFormatException | NullPointerException ignored) {}

			}
			
			ItemStack item = null;

			if(args[1].equalsIgnoreCase("bandage")) {

				// The material comes from the config string through Material.matchMaterial, so the
				// config value must name a valid material.
				item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("BandageCustomItem")), quantidade);

				// asNMSCopy returns a copy, so the flag is set on that copy and the item is
				// rebuilt from it with asBukkitCopy. An existing tag compound is reused and
				// extended rather than replaced.
				net.minecraft.server.v1_16_R3.ItemStack nms = CraftItemStack.asNMSCopy(item);
				NBTTagCompound compound = (nms.hasTag()) ? nms.getTag() : new NBTTagCompound();
				compound.setBoolean("bandage", true);
				nms.setTag(compound);

				item = CraftItemStack.asBukkitCopy(nms);

				// The display name is set on the rebuilt stack, because that is the one added to
				// the inventory.
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("BandageCustomName")));
				item.setItemMeta(meta);

			} else if(args[1].equalsIgnoreCase("plaster")) {

				item = new ItemStack(Material.matchMaterial(plugin.getConfig().getString("PlasterCustomItem")), quantidade);

				// These are the same flag-and-rebuild steps as the bandage branch, using the key
				// "plaster".
				net.minecraft.server.v1_16_R3.ItemStack nms = CraftItemStack.asNMSCopy(item);
				NBTTagCompound compound = (nms.hasTag()) ? nms.getTag() : new NBTTagCompound();
				compound.setBoolean("plaster", true);
				nms.setTag(compound);

				item = CraftItemStack.asBukkitCopy(nms);

				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlasterCustomName")));
				item.setItemMeta(meta);

			} else {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.NoItemFound").replace("%name%", args[1])));

				return true;

			}

			p.getInventory().addItem(item);
			// The confirmation reports the requested amount and the colored display name read back
			// from the stack.
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.ItemGave").replace("%amount%", String.valueOf(quantidade)).replace("%name%", item.getItemMeta().getDisplayName())));

			return true;

		} else {

			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.NoSubCommandFound").replace("%name%", args[0])));
			return true;

		}

	}

}
