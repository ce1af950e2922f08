/*
 * Base for the custom enchantments, giving permissive defaults (any item, no conflicts, tool
 * target, level 1) and reading display text from the shared Names and Tooltips configurations
 * keyed by the runtime class's simple name, so renaming a subclass changes which keys it reads.
 */
package com.gmail.revision9000.VEnchants.Enchants;

import com.gmail.revision9000.VEnchants.Configs.Names;
import com.gmail.revision9000.VEnchants.Configs.Tooltips;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CustomEnchantment extends Enchantment {
    public CustomEnchantment(int id) {
        super(id);
    }

    public boolean canEnchantItem(ItemStack i) {
        return true;
    }

    public boolean conflictsWith(Enchantment e) {
        return false;
    }

    public EnchantmentTarget getItemTarget() {
        return EnchantmentTarget.TOOL;
    }

    public int getMaxLevel() {
        return 1;
    }

    public String getName() {
        return "";
    }

    public String getCustomName() {
        // If the stored value is the literal default, the result falls back to getName, which is
        // an empty string unless a subclass overrides it.
        String name = Names.get().getString(this.getClass().getSimpleName());
        if(name.equals("default")) {
            return this.getName();
        }
        return name;
    }

    public int getStartLevel() {
        return 1;
    }

    public List<Material> appliedItems() {
        return null;
    }

    public String getEnchantTooltip() {
        String tip = "";
        // Only a present key adds text, joining translated Prefix and entry; Prefix "&a" with
        // entry "Fast" gives "§aFast".
        if(Tooltips.get().get(this.getClass().getSimpleName()) != null) {
            tip += ChatColor.translateAlternateColorCodes('&', Tooltips.get().
                    getString("Prefix"));
            tip += ChatColor.translateAlternateColorCodes('&', Tooltips.get().
                    getString(this.getClass().getSimpleName()));
        }
        return tip;
    }

    public void use(final Player p, final LivingEntity target) {

    }


}
