/*
 * Repairs a pickaxe slightly when it breaks the ore matching its own material, or stone and
 * cobblestone for a stone pickaxe. The static use method takes the broken block's material and
 * lowers the held item's damage value, where 0 means fully repaired; the overrides allow one
 * level, and appliedItems lists the five pickaxes.
 */
package com.gmail.revision9000.VEnchants.Enchants.ToolEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Regain extends CustomEnchantment
{
    public Regain(int id)
    {
        super(id);
    }

    @Override
    public boolean canEnchantItem(ItemStack item)
    {
        return true;
    }

    @Override
    public boolean conflictsWith(Enchantment other)
    {
        return false;
    }

    @Override
    public EnchantmentTarget getItemTarget()
    {
        return EnchantmentTarget.TOOL;
    }

    @Override
    public int getMaxLevel()
    {
        return 1;
    }

    @Override
    public String getName()
    {
        return "Regain";
    }

    @Override
    public int getStartLevel()
    {
        return 1;
    }

    @Override
    public List<Material> appliedItems()
    {
        // Returns a new synchronized list on each call, so changes by a caller do not carry over.
        List<Material> items = Collections.synchronizedList(new ArrayList<Material>());
        items.add(Material.WOOD_PICKAXE);
        items.add(Material.STONE_PICKAXE);
        items.add(Material.IRON_PICKAXE);
        items.add(Material.GOLD_PICKAXE);
        items.add(Material.DIAMOND_PICKAXE);
        return items;
    }
    
    /**
     * Reads the pickaxe from the player's hand rather than from a passed item, so it must run
     * while the tool is still held. At most one branch matches a given tool, and any other tool or
     * block changes nothing but still refreshes the inventory.
     */
    public static void use(Player p, Material m)
    {
        if(p.getItemInHand().getType() == Material.IRON_PICKAXE && m == Material.IRON_ORE)
        {
            // For example, damage 3 becomes 0 rather than -2, and damage 12 becomes 7.
            if(p.getItemInHand().getDurability() - 5 < 0)
            {
                //don't let the damage value go below 0 (fully repaired)
                p.getItemInHand().setDurability((short) 0);
            }
            else
            {
                p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() - 5));  
            }
        }
        if(p.getItemInHand().getType() == Material.GOLD_PICKAXE && m == Material.GOLD_ORE)
        {
            if(p.getItemInHand().getDurability() - 5 < 0)
            {
                //don't let the damage value go below 0 (fully repaired)
                p.getItemInHand().setDurability((short) 0);
            }
            else
            {
                p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() - 5));  
            }
        }
        if(p.getItemInHand().getType() == Material.DIAMOND_PICKAXE && m == Material.DIAMOND_ORE)
        {
            // The <= test differs from < only at damage exactly 10, where both branches give 0.
            if(p.getItemInHand().getDurability() - 10 <= 0)
            {
                //don't let the damage value go below 0 (fully repaired)
                p.getItemInHand().setDurability((short) 0);
            }
            else
            {
                p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() - 10));  
            }
        }
        // A stone pickaxe regains 2 points on either stone or cobblestone.
        if(p.getItemInHand().getType() == Material.STONE_PICKAXE && (m == Material.COBBLESTONE || m == Material.STONE))
        {
            if(p.getItemInHand().getDurability() - 2 < 0)
            {
                //don't let the damage value go below 0 (fully repaired)
                p.getItemInHand().setDurability((short) 0);
            }
            else
            {
                p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() - 2));  
            }
        }
        // Resends the inventory to the client so the restored durability shows on the held item.
        p.updateInventory();
    }
}
