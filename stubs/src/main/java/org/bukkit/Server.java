// Stand-in for the Minecraft server's API.
package org.bukkit;

import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	void clearRecipes();

	boolean addRecipe(Recipe recipe);
}
