// Stand-in for the Minecraft server's API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private File configFile;
	private Map<String, PluginCommand> commands;
	private FileConfiguration config;

	/** Called by the stand-in server before onEnable, as a real server's class loader would. */
	public final void init(Server server, File dataFolder, Map<String, PluginCommand> commands) {
		this.server = server;
		this.configFile = new File(dataFolder, "config.yml");
		this.commands = commands;
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Unlike the real plugin, no bundled defaults are applied.
			config = new FileConfiguration() {
			};
			try {
				if (configFile.exists())
					config.load(configFile);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			// A failed save throws here; the real plugin logs it instead.
			throw new UncheckedIOException(e);
		}
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}
}
