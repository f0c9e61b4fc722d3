// Stand-in for the Minecraft server's API.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
	private final NamespacedKey key;
	private final ItemStack result;
	private String[] rows;
	private final Map<Character, Material> ingredients = new TreeMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) {
		this.key = key;
		this.result = result;
	}

	public ShapedRecipe shape(String... shape) {
		rows = shape;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		// Any key is accepted; the real method rejects keys absent from the shape.
		ingredients.put(key, ingredient);
		return this;
	}

	@Override
	public ItemStack getResult() {
		return result;
	}

	@Override
	public String toString() {
		return key + " " + Arrays.toString(rows) + " " + ingredients + " -> " + result;
	}
}
