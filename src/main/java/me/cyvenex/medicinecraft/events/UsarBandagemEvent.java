package me.cyvenex.medicinecraft.events;

import java.util.HashMap;

import me.cyvenex.medicinecraft.Main;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.ChatColor;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class UsarBandagemEvent implements Listener {

	/**
	 * Maps a player's name to the epoch-millis time when he may use a bandage again.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<>();

	private Main plugin;

	public UsarBandagemEvent(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {

		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;

		ItemStack item = e.getItem();

		if (item == null)
			return;

		// The flag is read the way the recipe and the give command write it.
		NBTTagCompound compound = CraftItemStack.asNMSCopy(item).getTag();

		if (compound == null || !compound.getBoolean("bandage"))
			return;

		Player p = e.getPlayer();
		String name = p.getName();

		if (!LevarDanoEvent.Globals.bleeding.containsKey(name))
			return;

		if (cooldowns.containsKey(name) && cooldowns.get(name) > System.currentTimeMillis())
			return;

		// Removing the name stops bleeding: its repeating tasks cancel themselves on their next run.
		LevarDanoEvent.Globals.bleeding.remove(name);

		String itemName = item.getItemMeta().getDisplayName();
		item.setAmount(item.getAmount() - 1);

		cooldowns.put(name, System.currentTimeMillis() + (plugin.getConfig().getInt("BandageCooldown") * 1000));

		p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.UseBandage").replace("%name%", itemName)));

	}

}
