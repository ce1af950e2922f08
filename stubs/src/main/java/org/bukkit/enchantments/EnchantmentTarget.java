// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit.enchantments;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    ALL, ARMOR, ARMOR_FEET, ARMOR_LEGS, ARMOR_TORSO, ARMOR_HEAD, WEAPON, TOOL, BOW;

    /** Decided by the material's kind, read from its name. */
    public boolean includes(Material item) {
        String n = item.name();
        switch (this) {
            case ALL:
                // ALL accepts any material here, whereas Bukkit's ALL accepts only materials that
                // another target includes.
                return true;
            case ARMOR:
                return n.endsWith("_BOOTS") || n.endsWith("_LEGGINGS") || n.endsWith("_CHESTPLATE") || n.endsWith("_HELMET");
            case ARMOR_FEET:
                return n.endsWith("_BOOTS");
            case ARMOR_LEGS:
                return n.endsWith("_LEGGINGS");
            case ARMOR_TORSO:
                return n.endsWith("_CHESTPLATE");
            case ARMOR_HEAD:
                return n.endsWith("_HELMET");
            case WEAPON:
                return n.endsWith("_SWORD");
            case TOOL:
                return n.endsWith("_PICKAXE") || n.endsWith("_SPADE") || n.endsWith("_AXE") || n.endsWith("_HOE")
                        || n.equals("SHEARS");
            default:
                return item == Material.BOW;
        }
    }

    public boolean includes(ItemStack item) {
        return includes(item.getType());
    }
}
