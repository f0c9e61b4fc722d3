/*
 * Gives players who take fall damage a chance to fracture a bone, tracked by name in a shared
 * static map that death or the heal command clears. A fracture brings brief blindness and a
 * per-tick task that reapplies short slowness and jump effects. A move handler turns back any
 * upward movement while the name is listed. Joining restarts the effect task for names still in
 * the map.
 */
package me.cyvenex.medicinecraft.events;

import java.util.HashMap;

import me.cyvenex.medicinecraft.Main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class QuebrarOssoEvent implements Listener {
	
	static public class Globals {

		public static HashMap<String, Boolean> fractured = new HashMap<>();

	}

	private Main plugin;

	public QuebrarOssoEvent(Main plugin) {
		this.plugin = plugin;
	}

	@EventHandler(ignoreCancelled = true)
	public void onEntityDamage(EntityDamageEvent e) {

		if(!(e.getEntity() instanceof Player)) return;
		// Only fall damage can cause a fracture.
		if(!e.getCause().equals(EntityDamageEvent.DamageCause.FALL)) return;

		Player p = (Player)e.getEntity();
		String name = p.getName();

		if(Globals.fractured.containsKey(name)) return;

		// This is the same roll as bleeding, from 1 to 100 against ChanceFracture, so a value of
		// 10 fractures on rolls 1 through 10.
		int random = (int)(Math.random() * 100) + 1;

		if(random <= plugin.getConfig().getInt("ChanceFracture")) {

			Globals.fractured.put(name, true);

			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.YouBrokeABone")));

			// Blindness lasts 60 ticks (3 seconds) at amplifier 0, marked ambient, with no
			// particles and with an icon.
			p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 0, true, false, true));

			// Each effect lasts 2 ticks and is reapplied every tick, so it holds while the name is
			// listed and fades within 2 ticks after removal.
			new BukkitRunnable() {

				@Override
				public void run() {

					if(p.isOnline()) {

						if(Globals.fractured.containsKey(name)) {

							p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 2, 4, true, false, true));
							p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2, 128, true, false, false));

						} else {

							cancel();

						}

					} else {

						cancel();

					}


				}

			}.runTaskTimer(plugin, 0, 1);

		}

	}

	@EventHandler
	public void onDeath(EntityDeathEvent e) {

		if(!(e.getEntity() instanceof Player)) return;

		Player p = (Player)e.getEntity();

		Globals.fractured.remove(p.getName());

	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {

		Player p = event.getPlayer();

		if(!Globals.fractured.containsKey(p.getName())) return;

		// Only the effect task is restarted; the blindness and message are not repeated on join.
		new BukkitRunnable() {

			@Override
			public void run() {

				if(p.isOnline()) {

					if(Globals.fractured.containsKey(p.getName())) {

						p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 2, 4, true, false, true));
						p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 2, 128, true, false, false));

					} else {

						cancel();

					}

				} else {

					cancel();

				}

			}
			
		}.runTaskTimer(plugin, 0, 1);

	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {

		if(!Globals.fractured.containsKey(e.getPlayer().getName())) return;

		Location from = e.getFrom();
		Location to = e.getTo();

		// Any rise in Y, such as a jump or a step up onto a block, returns the player to the
		// previous location. Level and downward moves pass through.
		if(to.getY() > from.getY()) {

			e.setTo(from);

		}

	}
	
	@EventHandler
	public void consumeItem(PlayerItemConsumeEvent e) {
		
		Player p = e.getPlayer();

		// Drinking milk while fractured only sends a message; the event is not cancelled, and the
		// per-tick task reapplies the effects anyway.
		if(e.getItem().getType().equals(Material.MILK_BUCKET) && Globals.fractured.containsKey(p.getName())) {

			p.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Messages.ThisWillNotWork")));

		}

	}
	
}
