/*
 * Handles /medicate, where one player heals another player standing within three blocks. Healing
 * ends the target's bleeding and fracture states and sets their health to 20. Checks run in a
 * fixed order: player sender, argument given, permission or op, not self, then cooldown. Only
 * after all of these pass do the search and heal run. The cooldown map lives in memory for this
 * executor instance and is keyed by the healer's name.
 */
package me.cyvenex.medicinecraft.commands;

import java.util.HashMap;

import me.cyvenex.medicinecraft.Main;
import me.cyvenex.medicinecraft.events.LevarDanoEvent;
import me.cyvenex.medicinecraft.events.QuebrarOssoEvent;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class CurarCommand implements CommandExecutor {
	
	/**
	 * Maps a healer's name to the epoch-millisecond time their cooldown ends. Each heal overwrites
	 * the entry and entries are never removed, so an expired entry just gives a negative remaining
	 * time.
	 */
	public HashMap<String, Long> cooldowns = new HashMap<>();

	private Main plugin;
	
	public CurarCommand(Main plugin) {
		this.plugin = plugin;
		plugin.getCommand("medicate").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.OnlyPlayersCanUse")));
			return true;
		}
		
		if(args.length <= 0) {
			sender.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.UseCorrectSyntax").replace("%syntax%", "/medicate <user>")));
			return true;
		}
		
		Player p = (Player)sender;
		Player playerEscolhido = null;

		String playerArg = args[0];
		
		// Either the configured permission or operator status is enough to pass.
		if(!p.hasPermission(plugin.getConfig().getString("Permissions.HealPlayers"))) {
			if(!p.isOp()) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.NoPermission")));
				return true;
			}
		}

		if(p.getName().equals(playerArg)) {
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.CantHealYourself")));
			return true;
		}

		// Holders of the bypass permission skip this check entirely. Example: a 30-second cooldown
		// set at time t and checked at t+17500 ms leaves 12500 ms, which integer division shows as
		// 12.
		if(cooldowns.containsKey(p.getName()) && !p.hasPermission(plugin.getConfig().getString("Permissions.BypassCooldown"))) {
			
			long leftTime = (cooldowns.get(p.getName()) - System.currentTimeMillis());

			if(leftTime > 0) {

				p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.CommandCooldown").replace("%time%", String.valueOf(leftTime / 1000))));

				return true;

			}

		}

		// Searches up to 3 blocks along each axis around the sender, matching names exactly. If
		// several entities match, the last one iterated wins.
		for(Entity entidade : p.getNearbyEntities(3, 3, 3)) {

			if(!(entidade instanceof Player)) continue;

			if(!(entidade.getName().equals(playerArg))) continue;

			playerEscolhido = (Player)entidade;

		}

		if(playerEscolhido == null) {

			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.NoUserFoundNearby").replace("%name%", playerArg)));

		} else {
			
			// The cooldown is stored only after a target is found, so a failed lookup does not
			// start it.
			cooldowns.put(p.getName(), System.currentTimeMillis() + (plugin.getConfig().getInt("MedicateCommandCooldown") * 1000));

			// Removing the name makes the repeating bleed and fracture tasks cancel themselves on
			// their next run.
			LevarDanoEvent.Globals.bleeding.remove(playerEscolhido.getName());
			QuebrarOssoEvent.Globals.fractured.remove(playerEscolhido.getName());

			playerEscolhido.setHealth(20);

			playerEscolhido.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.HealedBy").replace("%name%", p.getName())));
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.HealedSomeone").replace("%name%", playerEscolhido.getName())));

		}

		return true;

	}

}
