/*
 * Gives damaged players a chance to start bleeding, tracked by name in a shared static map that
 * the heal command and the death handler clear. While a name is in the map, one repeating task
 * deals 1 damage every 140 ticks and another spawns redstone-block particles every tick. Both
 * tasks cancel once the name is gone or the player is offline. Because the map outlives a logout,
 * joining restarts both tasks.
 */
package me.cyvenex.medicinecraft.events;

import java.util.HashMap;

import me.cyvenex.medicinecraft.Main;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class LevarDanoEvent implements Listener {

	static public class Globals {

		/**
		 * Only whether a key is present matters; every value stored is true.
		 */
		public static HashMap<String, Boolean> bleeding = new HashMap<>();

	}

	private Main plugin;

	public LevarDanoEvent(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler(ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent e) {

		if (!(e.getEntity() instanceof Player))
			return;

		Player p = (Player) e.getEntity();
		String name = p.getName();

		// Players already bleeding get no new roll. This also keeps the task's own damage(1)
		// calls, which fire this event again, from starting extra tasks.
		if (Globals.bleeding.containsKey(name))
			return;

		// Rolls a uniform integer from 1 to 100. With ChanceBleeding set to 25, rolls 1 through 25
		// start bleeding, a 25% chance, and a value of 0 disables it.
		int random = (int) (Math.random() * 100) + 1;

		if (random <= plugin.getConfig().getInt("ChanceBleeding")) {

			Globals.bleeding.put(name, true);

			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.YouAreBleeding")));

			// With a delay of 0 and a period of 140 ticks, the first damage comes on the next tick
			// and then every 7 seconds at 20 ticks per second.
			new BukkitRunnable() {
				
				@Override
				public void run() {
					if (p.isOnline()) {
						if (Globals.bleeding.containsKey(name)) {
							p.damage(1);
						} else {
							cancel();
						}
					} else {
						cancel();
					}
				}
				
			}.runTaskTimer(plugin, 0, 140);

			new BukkitRunnable() {

				@Override
				public void run() {
					if (p.isOnline()) {
						if (Globals.bleeding.containsKey(name)) {
							p.getWorld().spawnParticle(Particle.BLOCK_CRACK, p.getLocation().getX(),
									p.getLocation().getY() + 1, p.getLocation().getZ(), 5,
									Material.REDSTONE_BLOCK.createBlockData());
						} else {
							cancel();
						}
					} else
						cancel();
				}
				
			}.runTaskTimer(plugin, 0, 1);

		}

	}

	/**
	 * A player's death removes their entry, which stops both tasks on their next run.
	 */
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		
		if(!(e.getEntity() instanceof Player)) return;
		
		Player p = (Player)e.getEntity();

		Globals.bleeding.remove(p.getName());
		
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {

		Player p = event.getPlayer();

		// The tasks cancelled themselves when the player went offline, so a name still listed
		// needs both restarted here.
		if (!Globals.bleeding.containsKey(p.getName()))
			return;

		p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.YouAreBleeding")));

		new BukkitRunnable() {

			@Override
			public void run() {

				if (p.isOnline()) {
					if (Globals.bleeding.containsKey(p.getName())) {
						p.damage(1);
					} else {
						cancel();
					}

				} else {
					cancel();
				}

			}
			
		}.runTaskTimer(plugin, 0, 140);

		new BukkitRunnable() {

			@Override
			public void run() {
				if (p.isOnline()) {
					if (Globals.bleeding.containsKey(p.getName())) {
						p.getWorld().spawnParticle(Particle.BLOCK_CRACK, p.getLocation().getX(),
								p.getLocation().getY() + 1, p.getLocation().getZ(), 5,
								Material.REDSTONE_BLOCK.createBlockData());
					} else {
						cancel();
					}
				} else
					cancel();
			}
			
		}.runTaskTimer(plugin, 0, 1);

	}

}
