/*
 * Enables the plugin. It sets up configuration, registers four listeners and wires two command
 * executors. It then clears the server's recipes before constructing the BandagemRecipe and
 * GessoRecipe objects.
 */
package me.cyvenex.medicinecraft;

import me.cyvenex.medicinecraft.commands.CurarCommand;
import me.cyvenex.medicinecraft.commands.MedicineCraftCommand;
import me.cyvenex.medicinecraft.events.LevarDanoEvent;
import me.cyvenex.medicinecraft.events.QuebrarOssoEvent;
import me.cyvenex.medicinecraft.events.UsarBandagemEvent;
import me.cyvenex.medicinecraft.events.UsarGessoEvent;
import me.cyvenex.medicinecraft.recipes.BandagemRecipe;
import me.cyvenex.medicinecraft.recipes.GessoRecipe;
import me.cyvenex.medicinecraft.setup.ConfigSetup;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	@Override
	public void onEnable() {

		new ConfigSetup(this);
		getServer().getPluginManager().registerEvents(new LevarDanoEvent(this), this);
		getServer().getPluginManager().registerEvents(new QuebrarOssoEvent(this), this);
		getServer().getPluginManager().registerEvents(new UsarBandagemEvent(this), this);
		getServer().getPluginManager().registerEvents(new UsarGessoEvent(this), this);
		new CurarCommand(this);
		new MedicineCraftCommand(this);

		// This clears every recipe the server has, vanilla ones included. It must run before the
		// two recipe constructors below, so that whatever they add comes after the clear and
		// survives it.
		Bukkit.getServer().clearRecipes();

		new BandagemRecipe(this);
		new GessoRecipe(this);

	}

}
