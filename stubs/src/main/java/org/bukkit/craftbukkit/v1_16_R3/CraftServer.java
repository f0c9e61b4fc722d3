// Stand-in for the Minecraft server: loads the plug-in and plays players, commands, events, ticks, the world and recipes.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager {
	private final File folder;
	/** Where each message sent is printed as "[NAME] message"; none when null. */
	public PrintStream out;
	public final CraftWorld world = new CraftWorld();
	public final Sender console = new Sender("CONSOLE");
	public final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	public final List<Recipe> recipes = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Map.Entry<Method, Listener>> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long ticks;

	public CraftServer(File folder) {
		this.folder = folder;
		console.op = true;
		Bukkit.setServer(this);
	}

	/** Reads plugin.yml from the classpath, creates the main class with its commands and data folder, and enables it. */
	public void load() throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put((String) name, new PluginCommand((String) name, plugin));
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
	}

	public CraftPlayer player(String name) {
		CraftPlayer player = players.get(name);
		if (player == null)
			throw new IllegalArgumentException("no player named " + name);
		return player;
	}

	/** A new Player object each join, as on a real server; op, permissions and inventory are kept. */
	public CraftPlayer join(String name, double x, double y, double z) {
		CraftPlayer player = new CraftPlayer(name, new Location(world, x, y, z));
		CraftPlayer old = players.put(name, player);
		if (old != null) {
			old.online = false;
			player.op = old.op;
			player.permissions.addAll(old.permissions);
			player.inventory = old.inventory;
		}
		call(new PlayerJoinEvent(player));
		return player;
	}

	public void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command.");
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	/**
	 * Damage is applied after the event without reading any cancelled state, and a death restores
	 * 20 health and clears effects at once; a server honours cancellation and fires
	 * PlayerDeathEvent with a respawn step.
	 */
	public void damage(CraftPlayer player, double amount, DamageCause cause) {
		call(new EntityDamageEvent(player, cause));
		player.health -= amount;
		if (player.health <= 0) {
			call(new EntityDeathEvent(player));
			player.effects.clear();
			player.health = 20;
		}
	}

	/**
	 * The new position comes from getTo alone with no cancellation check, while a server sends a
	 * cancelled mover back.
	 */
	public void move(CraftPlayer player, double x, double y, double z) {
		PlayerMoveEvent event = new PlayerMoveEvent(player, player.location, new Location(world, x, y, z));
		call(event);
		player.location = event.getTo();
	}

	public void consume(CraftPlayer player, Material material) {
		// Milk clears all effects whatever the handlers did, while a server skips a cancelled
		// consumption.
		call(new PlayerItemConsumeEvent(player, new ItemStack(material, 1)));
		if (material == Material.MILK_BUCKET)
			player.effects.clear();
	}

	/** Holds the slot and right-clicks the air with it. */
	public void use(CraftPlayer player, int slot) {
		player.inventory.held = slot;
		call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, player.inventory.get(slot)));
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			ticks++;
			for (Task task : new ArrayList<>(tasks)) {
				if (!task.cancelled && task.next <= ticks) {
					task.next = ticks + task.period;
					task.runnable.run();
				}
			}
			tasks.removeIf(task -> task.cancelled);
			for (CraftPlayer player : players.values()) {
				player.effects.replaceAll((type, left) -> left - 1);
				player.effects.values().removeIf(left -> left <= 0);
			}
		}
	}

	public Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, ticks + delay, period);
		tasks.add(task);
		return task;
	}

	/**
	 * Handlers run in registration order with no priorities, and a handler's exception propagates;
	 * Bukkit sorts handlers by priority and logs such exceptions.
	 */
	public void call(Object event) {
		for (Map.Entry<Method, Listener> handler : handlers) {
			if (!handler.getKey().getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.getKey().invoke(handler.getValue(), event);
			} catch (InvocationTargetException e) {
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned; Bukkit's loader also finds non-public @EventHandler
		// methods.
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.add(new AbstractMap.SimpleEntry<>(method, listener));
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void clearRecipes() {
		recipes.clear();
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public static class Task implements BukkitTask {
		private final Runnable runnable;
		private long next;
		private final long period;
		private boolean cancelled;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}

		@Override
		public void cancel() {
			cancelled = true;
		}
	}

	public static class CraftWorld implements World {
		public int particles;

		@Override
		public <T> void spawnParticle(Particle particle, double x, double y, double z, int count, T data) {
			particles += count;
		}
	}

	public class Sender implements CommandSender {
		private final String name;
		public boolean op;
		public final Set<String> permissions = new HashSet<>();
		public final List<String> messages = new ArrayList<>();

		Sender(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			if (out != null)
				out.println("[" + name + "] " + message);
		}

		@Override
		public String getName() {
			return name;
		}

		/** As on a server where the plug-in registers no permissions: one that is set, or any for an op. */
		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission) || op;
		}

		@Override
		public boolean isOp() {
			return op;
		}
	}

	public class CraftPlayer extends Sender implements Player {
		public double health = 20;
		public boolean online = true;
		public Location location;
		public final Map<PotionEffectType, Integer> effects = new LinkedHashMap<>();
		public Inventory inventory = new Inventory();

		CraftPlayer(String name, Location location) {
			super(name);
			this.location = location;
		}

		@Override
		public List<Entity> getNearbyEntities(double x, double y, double z) {
			List<Entity> near = new ArrayList<>();
			for (CraftPlayer other : players.values())
				if (other != this && other.online && Math.abs(other.location.getX() - location.getX()) <= x
						&& Math.abs(other.location.getY() - location.getY()) <= y
						&& Math.abs(other.location.getZ() - location.getZ()) <= z)
					near.add(other);
			return near;
		}

		@Override
		public World getWorld() {
			return world;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean addPotionEffect(PotionEffect effect) {
			// Only type and duration are kept; the amplifier is dropped.
			effects.put(effect.getType(), effect.getDuration());
			return true;
		}

		@Override
		public void damage(double amount) {
			CraftServer.this.damage(this, amount, DamageCause.CUSTOM);
		}

		@Override
		public void setHealth(double health) {
			this.health = health;
		}

		@Override
		public boolean isOnline() {
			return online;
		}

		@Override
		public PlayerInventory getInventory() {
			return inventory;
		}
	}

	public static class Inventory implements PlayerInventory {
		public final ItemStack[] slots = new ItemStack[36];
		public int held;

		/** The stack in a slot, or null where it is empty or used up. */
		public ItemStack get(int slot) {
			return slots[slot] == null || slots[slot].getAmount() <= 0 ? null : slots[slot];
		}

		@Override
		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				int slot = 0;
				while (slot < slots.length && get(slot) != null)
					slot++;
				if (slot < slots.length)
					slots[slot] = items[i];
				else
					left.put(i, items[i]);
			}
			return left;
		}
	}
}
