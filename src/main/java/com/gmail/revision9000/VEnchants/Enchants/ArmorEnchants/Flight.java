package com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class Flight extends CustomEnchantment {

	/**
	 * The players flying by Flight gear. A concurrent set, because the flight task removes from it
	 * while it iterates it.
	 */
	public static Set<UUID> playersWithFlight = ConcurrentHashMap.newKeySet();

	public Flight(int id) {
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
		return EnchantmentTarget.ARMOR;
	}

	@Override
	public int getMaxLevel() {
		return 1;
	}

	@Override
	public String getName() {
		return "Flight";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
}
