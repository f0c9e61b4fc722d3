/*
 * Builds the bandage item and registers its crafting recipe, all inside the constructor. The
 * item's material and display name come from the plugin config, and a boolean "bandage" NBT tag is
 * written onto it, so the mark stays whatever material or name the config picks.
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

public class BandagemRecipe {
    private Main plugin;

    public BandagemRecipe(Main plugin)
    {
        this.plugin = plugin;
        // Material.matchMaterial returns null when the name matches no material, so
        // BandageCustomItem must hold a valid name such as the default WHITE_DYE.
        ItemStack bandagem = new ItemStack(Material.matchMaterial(this.plugin.getConfig().getString("BandageCustomItem")), 1);
        net.minecraft.server.v1_16_R3.ItemStack nms = CraftItemStack.asNMSCopy(bandagem);
        // Reuses an existing tag compound if there is one, so adding the flag keeps any other
        // tags.
        NBTTagCompound compound = (nms.hasTag()) ? nms.getTag() : new NBTTagCompound();
        compound.setBoolean("bandage", true);
        nms.setTag(compound);
        // asNMSCopy gave a separate copy, so the tagged stack is copied back here, and the display
        // name is then set on this new stack.
        bandagem = CraftItemStack.asBukkitCopy(nms);
        ItemMeta meta = bandagem.getItemMeta();
        meta.setDisplayName(ChatColor.translateAlternateColorCodes('&',this.plugin.getConfig().getString("BandageCustomName")));
        bandagem.setItemMeta(meta);
        ShapedRecipe receita = new ShapedRecipe(NamespacedKey.minecraft("bandagem"), bandagem);
        // Plus shape with string above, below and on both sides of one centre paper; the blank
        // corners must stay empty.
        receita.shape(" S ", "SPS", " S ");
        receita.setIngredient('S', Material.STRING);
        receita.setIngredient('P', Material.PAPER);
        Bukkit.getServer().addRecipe(receita);
    }
}
