/*
 * Defines an enchantment that randomly repairs the item carrying it. use rolls against the
 * configured rate divided by the enchantment level and, on a hit, lowers the damage value by one,
 * stopping at zero.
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

public class Rejuvination extends CustomEnchantment {

	public Rejuvination(int id) {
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
		return "Rejuvination";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	/**
	 * The item must hold this enchantment, since level 0 makes the division throw
	 * ArithmeticException out of this method.
	 */
	public static void use(ItemStack current, Player player)
	{
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		Random random = new Random();

		// Rate 20 at level 2 gives nextInt(10) + 1, so repair happens in 1 of 10 calls.
		int roll = random.nextInt(plugin.getConfig().getInt("Enchants.rejuvination-durability-rate") / current.getEnchantmentLevel(EnchantTypes.REJUVINATION)) + 1;
		if(roll == 1){
			// Damage 0 means fully repaired, so an undamaged item stays at 0 instead of going
			// negative; damage 5 becomes 4.
			if (current.getDurability() - 1 < 0) {
				current.setDurability((short) 0);
			} else {
				current.setDurability((short) (current.getDurability() - 1));
			}
		}
	}

}
