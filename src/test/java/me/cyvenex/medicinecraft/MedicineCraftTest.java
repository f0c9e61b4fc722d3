/*
 * Drives the plug-in end to end on an in-process CraftServer. The start method clears the static
 * bleeding and fracture maps, writes an optional config.yml, loads the plug-in and joins Alice and
 * Bob. Each test then issues commands, damage, ticks, moves, item uses or consumption, and checks
 * the resulting messages, health, potion effects, particle count, inventory or recipes. The static
 * maps outlive any server object, so a test that goes through start begins with nobody bleeding or
 * fractured. Calling start again in the middle of a test is how that test changes its config.
 */
package me.cyvenex.medicinecraft;

import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.FALL;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import me.cyvenex.medicinecraft.events.LevarDanoEvent;
import me.cyvenex.medicinecraft.events.QuebrarOssoEvent;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer.Sender;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class MedicineCraftTest {
	/**
	 * JUnit gives each test a fresh directory, so a config.yml written by one test never reaches
	 * another.
	 */
	@TempDir
	File dir;
	File configFile;
	CraftServer server;
	CraftPlayer alice, bob;

	/** Starts a new server, as a new process would, with this config.yml (or the one left), then Alice joins beside Bob. */
	void start(String config) throws Exception {
		// Without these two clears, a name added by an earlier test or an earlier start would
		// still count as bleeding or fractured.
		LevarDanoEvent.Globals.bleeding.clear();
		QuebrarOssoEvent.Globals.fractured.clear();
		configFile = new File(dir, "plugins/MedicineCraft/config.yml");
		// A null config keeps whatever config.yml is already there; on a first start there is
		// none, so the plug-in writes its defaults.
		if (config != null) {
			configFile.getParentFile().mkdirs();
			Files.write(configFile.toPath(), config.getBytes(StandardCharsets.UTF_8));
		}
		server = new CraftServer(dir);
		server.load();
		// Bob is one block from Alice, near enough for /medicate; Carol, who joins four blocks
		// away in medicateRefusals, is not.
		alice = server.join("Alice", 0, 64, 0);
		bob = server.join("Bob", 1, 64, 0);
	}

	static String last(Sender sender) {
		// Throws IndexOutOfBoundsException when the sender has no messages, since index size-1 is
		// then -1.
		return sender.messages.get(sender.messages.size() - 1);
	}

	static void assertItem(ItemStack item, Material type, int amount, String name, String flag) {
		// Type, amount and display name are compared as one string, so a failure shows all three
		// at once.
		assertEquals(type + " x" + amount + " " + name, item.getType() + " x" + item.getAmount() + " " + item.getItemMeta().getDisplayName());
		// The flag is read from the item's tag the same way the use listeners read it.
		assertTrue(CraftItemStack.asNMSCopy(item).getTag().getBoolean(flag));
	}

	@Test
	void enableWritesConfigAndKeepsEdits() throws Exception {
		start(null);
		String text = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.startsWith("# ==      ==  ======"));
		Map<String, Map<?, ?>> yaml = new Yaml().load(text);
		// The default file has 11 top-level keys, 3 under Permissions and 16 under Messages.
		assertEquals(Arrays.asList(11, 3, 16), Arrays.asList(yaml.size(), yaml.get("Permissions").size(), yaml.get("Messages").size()));
		// The second start rereads the edited file; the asserts below show that the edits survive
		// the plug-in's save and are the values it then uses.
		start(text.replace("ChanceBleeding: 10", "ChanceBleeding: 100").replace("Only players", "Players only"));
		text = new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains("ChanceBleeding: 100") && text.contains("Players only"));
		server.command(server.console, "medicate Bob");
		assertEquals("§cPlayers only can use this command!", last(server.console));
		// With ChanceBleeding 100, a single hit always starts bleeding.
		server.damage(alice, 1, ENTITY_ATTACK);
		assertEquals("§cYou are bleeding!", last(alice));
	}

	@Test
	void medicateHealsNearbyPlayer() throws Exception {
		start("ChanceBleeding: 100\nChanceFracture: 100\n");
		alice.permissions.add("medicinecraft.heal");
		// Both chances are 100, so whatever this fall starts, the 200 ticks after /medicate show
		// that it ended: health, particle count and effects stay as the heal left them.
		server.damage(bob, 5, FALL);
		server.tick(1);
		server.command(alice, "medicate Bob");
		assertEquals(20, bob.health);
		assertEquals("§aYou are being healed by Alice!", last(bob));
		assertEquals("§aYou healed the user Bob!", last(alice));
		int particles = server.world.particles;
		server.tick(200);
		assertEquals(20, bob.health);
		assertEquals(particles, server.world.particles);
		assertTrue(bob.effects.isEmpty());
		server.command(alice, "medicate Bob");
		// Without medicinecraft.bypasscooldown, a second heal right away is refused.
		assertTrue(last(alice).startsWith("§cPlease, wait "));
	}

	@Test
	void giveMakesFlaggedNamedStack() throws Exception {
		// The name is quoted because a bare & opens a YAML anchor.
		start("BandageCustomItem: paper\nBandageCustomName: '&eGauze'\n");
		alice.op = true;
		server.command(alice, "medicinecraft give bandage 2");
		assertEquals("§aYou received (2x) §eGauze§a!", last(alice));
		// The case of the item word is ignored, and a missing amount gives 1.
		server.command(alice, "medicinecraft give PLASTER");
		// addItem fills the first empty slot, so the bandages sit in slot 0 and the plaster in
		// slot 1.
		assertItem(alice.inventory.get(0), Material.PAPER, 2, "§eGauze", "bandage");
		assertItem(alice.inventory.get(1), Material.PHANTOM_MEMBRANE, 1, "§cPlaster", "plaster");
	}

	@Test
	void hitStartsBleedingUntilDeath() throws Exception {
		start("ChanceBleeding: 0\n");
		server.damage(alice, 1, ENTITY_ATTACK);
		assertTrue(alice.messages.isEmpty());
		start("ChanceBleeding: 100\n");
		server.damage(alice, 1, ENTITY_ATTACK);
		assertEquals("§cYou are bleeding!", last(alice));
		// Trace: the hit leaves 19; by tick 140 one more point is gone and 700 particles have been
		// spawned, and tick 141 takes the next point, down to 17.
		server.tick(140);
		assertEquals(Arrays.asList(18.0, 700), Arrays.asList(alice.health, server.world.particles));
		server.tick(1);
		assertEquals(17, alice.health);
		// Bleeding is keyed by name: after Alice leaves and rejoins as a new Player object at 20
		// health, she is told again and loses a point on the next tick.
		alice.online = false;
		server.tick(1);
		alice = server.join("Alice", 0, 64, 0);
		assertEquals("§cYou are bleeding!", last(alice));
		server.tick(1);
		assertEquals(19, alice.health);
		// A lethal hit resets health to 20 on death; 141 ticks later she is still at 20, so death
		// ended the bleeding.
		server.damage(alice, 30, ENTITY_ATTACK);
		server.tick(141);
		assertEquals(20, alice.health);
	}

	@Test
	void fallBreaksBone() throws Exception {
		start("ChanceBleeding: 0\nChanceFracture: 100\n");
		server.damage(alice, 1, ENTITY_ATTACK);
		assertTrue(alice.messages.isEmpty());
		// The earlier ENTITY_ATTACK hit did not fracture anything; only this fall does.
		server.damage(alice, 1, FALL);
		assertEquals("§cYou broke a bone!", last(alice));
		server.tick(100);
		assertEquals(new HashSet<>(Arrays.asList(PotionEffectType.SLOW, PotionEffectType.JUMP)), alice.effects.keySet());
		// While fractured, a move up to y 65 is refused and Alice stays put, but a level move to z
		// 3 goes through.
		server.move(alice, 0, 65, 3);
		assertEquals("0.0 64.0 0.0", alice.location.toString());
		server.move(alice, 0, 64, 3);
		assertEquals("0.0 64.0 3.0", alice.location.toString());
		// Milk clears the effects and the plug-in answers, yet one tick later both effects are
		// back.
		server.consume(alice, Material.MILK_BUCKET);
		assertTrue(last(alice).startsWith("§cThis will not work haha!"));
		server.tick(1);
		assertEquals(2, alice.effects.size());
	}

	@Test
	void bandageStopsBleeding() throws Exception {
		start("ChanceBleeding: 100\nBandageCooldown: 60\n");
		alice.op = true;
		server.command(alice, "medicinecraft give bandage 2");
		server.command(alice, "medicinecraft give plaster");
		// The slots now hold: 0 two bandages, 1 a plaster, 2 an unflagged white dye, 3 nothing.
		alice.inventory.addItem(new ItemStack(Material.WHITE_DYE, 1));
		// This use comes before any bleeding, so nothing may be consumed.
		server.use(alice, 0);
		server.damage(alice, 1, ENTITY_ATTACK);
		// A left click, the plaster, the unflagged dye and the empty slot must all be ignored,
		// leaving both bandages.
		server.call(new PlayerInteractEvent(alice, Action.LEFT_CLICK_AIR, alice.inventory.get(0)));
		server.use(alice, 1);
		server.use(alice, 2);
		server.use(alice, 3);
		assertEquals(2, alice.inventory.get(0).getAmount());
		server.use(alice, 0);
		assertEquals("§aYou used (1x) §cBandage §ato stop the bleed.", last(alice));
		server.tick(300);
		assertEquals(19, alice.health);
		// Alice bleeds again at once, but the 60 second cooldown keeps the bandage: the last
		// message is the bleeding notice and one bandage is left.
		server.damage(alice, 1, ENTITY_ATTACK);
		server.use(alice, 0);
		assertEquals("§cYou are bleeding!", last(alice));
		assertEquals(1, alice.inventory.get(0).getAmount());
	}

	@Test
	void plasterMendsFracture() throws Exception {
		start("ChanceBleeding: 0\nChanceFracture: 100\nPlasterCooldown: 60\n");
		alice.op = true;
		server.command(alice, "medicinecraft give plaster 2");
		server.command(alice, "medicinecraft give bandage");
		// The slots now hold: 0 two plasters, 1 a bandage, 2 an unflagged phantom membrane.
		alice.inventory.addItem(new ItemStack(Material.PHANTOM_MEMBRANE, 1));
		server.use(alice, 0);
		server.damage(alice, 2, FALL);
		server.tick(1);
		server.call(new PlayerInteractEvent(alice, Action.LEFT_CLICK_BLOCK, alice.inventory.get(0)));
		server.use(alice, 1);
		server.use(alice, 2);
		assertEquals(2, alice.inventory.get(0).getAmount());
		server.use(alice, 0);
		assertEquals("§aYou used (1x) §cPlaster §ato recover your broken bones.", last(alice));
		server.tick(2);
		// Two ticks after mending, slowness and jump are gone and only blindness remains, and
		// moving up to y 65 is allowed again.
		assertEquals(Collections.singleton(PotionEffectType.BLINDNESS), alice.effects.keySet());
		server.move(alice, 0, 65, 0);
		assertEquals(65, alice.location.getY());
		// A new fracture within the 60 second cooldown leaves the second plaster unused.
		server.damage(alice, 2, FALL);
		server.use(alice, 0);
		assertEquals("§cYou broke a bone!", last(alice));
		assertEquals(1, alice.inventory.get(0).getAmount());
	}

	@Test
	void enableLeavesOnlyBandageAndPlasterRecipes() throws Exception {
		// There is no start here: a recipe added before loading must be gone after enable, leaving
		// only the two plug-in recipes.
		server = new CraftServer(dir);
		server.addRecipe(new ShapedRecipe(NamespacedKey.minecraft("old"), new ItemStack(Material.PAPER, 1)));
		server.load();
		assertEquals(2, server.recipes.size());
		assertTrue(server.recipes.get(0).toString().startsWith("minecraft:bandagem [ S , SPS,  S ] {P=PAPER, S=STRING}"));
		assertTrue(server.recipes.get(1).toString().startsWith("minecraft:gesso [PPP, PPP, PPP] {P=PAPER}"));
		assertItem(server.recipes.get(0).getResult(), Material.WHITE_DYE, 1, "§cBandage", "bandage");
		assertItem(server.recipes.get(1).getResult(), Material.PHANTOM_MEMBRANE, 1, "§cPlaster", "plaster");
	}

	@Test
	void medicateRefusals() throws Exception {
		// Each refusal is reached by meeting the checks before it; a missing argument is reported
		// before the missing permission.
		start(null);
		server.command(server.console, "medicate Bob");
		assertEquals("§cOnly players can use this command!", last(server.console));
		server.command(alice, "medicate");
		assertEquals("§cUse the correct command syntax: /medicate <user>", last(alice));
		server.command(alice, "medicate Bob");
		assertEquals("§cYou dont't have permission to use this command.", last(alice));
		alice.permissions.add("medicinecraft.heal");
		server.command(alice, "medicate Alice");
		assertEquals("§cYou can't heal yourself!", last(alice));
		server.join("Carol", 4, 64, 0);
		server.command(alice, "medicate Carol");
		assertEquals("§cNo user named Carol was found nearby...", last(alice));
		alice.permissions.add("medicinecraft.bypasscooldown");
		// With the bypass permission, two heals in a row both succeed.
		server.command(alice, "medicate Bob");
		server.command(alice, "medicate Bob");
		assertEquals("§aYou healed the user Bob!", last(alice));
	}

	@Test
	void medicinecraftRefusals() throws Exception {
		start(null);
		server.command(server.console, "medicinecraft give bandage");
		assertEquals("§cOnly players can use this command!", last(server.console));
		server.command(alice, "medicinecraft");
		assertEquals("§cUse the correct command syntax: /medicinecraft <subcommand>", last(alice));
		server.command(alice, "medicinecraft give bandage");
		assertEquals("§cYou dont't have permission to use this command.", last(alice));
		alice.permissions.add("medicinecraft.give");
		server.command(alice, "medicinecraft give");
		assertEquals("§cUse the correct command syntax: /medicinecraft give <item>", last(alice));
		server.command(alice, "medicinecraft give sword");
		assertEquals("§cNo item named sword was found.", last(alice));
		server.command(alice, "medicinecraft heal");
		assertEquals("§cNo subcommand called heal exists. Maybe you typed something wrong...", last(alice));
		// A non-numeric amount gives one item rather than an error.
		server.command(alice, "medicinecraft give bandage many");
		assertEquals(1, alice.inventory.get(0).getAmount());
	}
}
