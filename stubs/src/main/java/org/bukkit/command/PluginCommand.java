// Stand-in for the Minecraft server's API.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name, Plugin owner) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** As a server does, sends the usage line ("/" and the name, as plugin.yml sets none) when the executor returns false. */
	public boolean execute(CommandSender sender, String commandLabel, String[] args) {
		boolean success = executor.onCommand(sender, this, commandLabel, args);
		if (!success)
			sender.sendMessage("/" + getName());
		return success;
	}
}
