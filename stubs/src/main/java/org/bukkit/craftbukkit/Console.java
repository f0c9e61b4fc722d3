// Stand-in for the Minecraft server's console: reads lines from standard input and plays them on the stand-in server.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.Recipe;

public class Console {
	public static void main(String[] args) throws Exception {
		CraftServer server = new CraftServer(new File("."));
		server.out = System.out;
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.trim().isEmpty())
				continue;
			try {
				run(server, line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				System.out.println("Can't read '" + line + "': " + e);
			}
		}
	}

	private static void run(CraftServer server, String[] w) {
		// The words are scripted actions (join, damage, tick and the rest) that a server's console
		// does not have; only cmd runs a command line, and "console" there sends it as the console
		// sender.
		switch (w[0]) {
		case "join":
			server.join(w[1], d(w[2]), d(w[3]), d(w[4]));
			break;
		case "quit":
			server.player(w[1]).online = false;
			break;
		case "op":
			server.player(w[1]).op = true;
			break;
		case "perm":
			server.player(w[1]).permissions.add(w[2]);
			break;
		case "cmd":
			server.command(w[1].equals("console") ? server.console : server.player(w[1]), String.join(" ", Arrays.copyOfRange(w, 2, w.length)));
			break;
		case "damage":
			server.damage(server.player(w[1]), d(w[2]), DamageCause.valueOf(w[3].toUpperCase()));
			break;
		case "move":
			server.move(server.player(w[1]), d(w[2]), d(w[3]), d(w[4]));
			break;
		case "consume":
			server.consume(server.player(w[1]), Material.valueOf(w[2].toUpperCase()));
			break;
		case "use":
			server.use(server.player(w[1]), Integer.parseInt(w[2]));
			break;
		case "tick":
			server.tick(Integer.parseInt(w[1]));
			break;
		case "status":
			CraftPlayer p = server.player(w[1]);
			System.out.println(w[1] + (p.online ? "" : " (offline)") + ": health " + p.health + ", at " + p.location + ", effects "
					+ p.effects + ", world particles " + server.world.particles);
			for (int slot = 0; slot < p.inventory.slots.length; slot++)
				if (p.inventory.get(slot) != null)
					System.out.println("  slot " + slot + ": " + p.inventory.get(slot));
			break;
		case "recipes":
			for (Recipe recipe : server.recipes)
				System.out.println(recipe);
			break;
		default:
			throw new IllegalArgumentException("unknown line");
		}
	}

	private static double d(String number) {
		return Double.parseDouble(number);
	}
}
