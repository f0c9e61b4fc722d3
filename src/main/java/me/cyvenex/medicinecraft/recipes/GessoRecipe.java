/*
 * Builds the plaster item from the configured material and display name, and registers a shaped
 * recipe for it in the constructor. A boolean "plaster" NBT flag is written through a
 * server-internal copy, which is copied back before the display name is applied.
 */
package me.cyvenex.medicinecraft.recipes;

import me.cyvenex.medicinecraft.Main;

import net.minecraft.server.v1_16_R3.NBTTagCompound;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;

public class GessoRecipe {

    private Main plugin;

    public GessoRecipe(Main plugin)
    {
        this.plugin = plugin;
        // matchMaterial returns null for an unknown name, so PlasterCustomItem must name a real
        // material, such as the default PHANTOM_MEMBRANE.
        ItemStack gesso = new ItemStack(Material.matchMaterial(this.plugin.getConfig().getString("PlasterCustomItem")), 1);
        net.minecraft.server.v1_16_R3.ItemStack nms = CraftItemStack.asNMSCopy(gesso);
        NBTTagCompound compound = (nms.hasTag()) ? nms.getTag() : new NBTTagCompound();
        compound.setBoolean("plaster", true);
        nms.setTag(compound);
        gesso = CraftItemStack.asBukkitCopy(nms);
        ItemMeta meta = gesso.getItemMeta();
        // The & codes in PlasterCustomName become colour codes, so the default "&cPlaster" shows
        // as red text.
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("PlasterCustomName")));
        gesso.setItemMeta(meta);
        ShapedRecipe receita = new ShapedRecipe(NamespacedKey.minecraft("gesso"), gesso);
        // Nine paper fill the whole grid, every slot must hold paper, and the recipe yields one
        // plaster.
        receita.shape("PPP", "PPP", "PPP");
        receita.setIngredient('P', Material.PAPER);
        Bukkit.getServer().addRecipe(receita);
    }
}
