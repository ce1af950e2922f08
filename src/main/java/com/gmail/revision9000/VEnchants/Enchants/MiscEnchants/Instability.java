/*
 * Defines an enchantment that randomly wears down the item carrying it. use rolls against the
 * configured rate divided by the enchantment level and adds one point of damage on a hit. When
 * that point would reach the item's maximum durability, checkEquipmentDecay takes the item out of
 * the player's inventory instead.
 */
package com.gmail.revision9000.VEnchants.Enchants.MiscEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Instability extends CustomEnchantment {

	public Instability(int id) {
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack i) {
		return true;
	}

	@Override
	public boolean conflictsWith(Enchantment e) {
		return false;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ALL;
	}

	@Override
	public int getMaxLevel() {
		return 3;
	}

	@Override
	public String getName() {
		return "Unstable";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	public static void use(ItemStack current, Player player)
	{
		// Returning early keeps items without the enchantment from reaching the division by level,
		// and items without durability from being removed.
		if(!current.containsEnchantment(EnchantTypes.INSTABILITY) || current.getType().getMaxDurability() == 0)
		{
			return;
		}
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
        Random random = new Random();
        // The roll is shifted to 1 through n: rate 30 at level 3 gives nextInt(10) + 1, so one
        // point of damage lands in 1 of 10 calls.
        int roll = random.nextInt(plugin.getConfig().getInt("Enchants.instability-durability-rate") / current.getEnchantmentLevel(EnchantTypes.INSTABILITY)) + 1;
		if(roll == 1){
            // Durability here counts damage upward, so a sword at 250 of max 251 would reach the
            // limit and is removed rather than set to 251.
            if (current.getDurability() + 1 >= current.getType().getMaxDurability()) {
                checkEquipmentDecay(player, current);
            } else {
                current.setDurability((short) (current.getDurability() + 1));
            }
        }
	}

    public static void checkEquipmentDecay(Player player, ItemStack item)
    {
        // The condition is repeated so the method also works on its own when called from
        // elsewhere.
        if(item.getType().getMaxDurability() <= item.getDurability() + 1)
        {
            // Removes stacks equal to the item from the player's inventory, so an item worn in an
            // armour slot but not held there may stay.
            player.getInventory().remove(item);
        }
    }

}
