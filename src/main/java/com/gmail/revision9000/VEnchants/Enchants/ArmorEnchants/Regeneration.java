/*
 * Declares a custom enchantment for chestplates named "Regeneration", levels 1 to 3. It accepts
 * any item and conflicts with nothing, so the ARMOR_TORSO target returned by getItemTarget is the
 * only restriction it states.
 */
package com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class Regeneration extends CustomEnchantment {

	public Regeneration(int id) {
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
		return EnchantmentTarget.ARMOR_TORSO;
	}

	@Override
	public int getMaxLevel() {
		return 3;
	}

	@Override
	public String getName() {
		return "Regeneration";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
}
