// Stand-in for the Minecraft server's API.
package org.bukkit.configuration.file;

/**
 * Lacks Bukkit's pathSeparator and other options.
 */
public class FileConfigurationOptions {
	String header;
	boolean copyDefaults;

	public FileConfigurationOptions header(String value) {
		header = value;
		return this;
	}

	public FileConfigurationOptions copyDefaults(boolean value) {
		copyDefaults = value;
		return this;
	}
}
