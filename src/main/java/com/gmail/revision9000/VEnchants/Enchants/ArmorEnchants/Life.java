/*
 * Defines the Life armour enchantment, whose maximum level is read from the EnchantsPlus plugin
 * config while every other property is fixed. The Player-to-Double map and the two static hooks
 * are shared by all callers, but the hooks do nothing, so the enchantment has no effect when
 * applied.
 */
package com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Life extends CustomEnchantment {

	/**
	 * A single static map shared by every instance and by any other class, keyed by the Player
	 * object.
	 */
	public static Map<Player, Double> playersWithLife = new HashMap<>();

	public Life(int id) {
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}

	@Override
	public boolean conflictsWith(Enchantment enchantment) {
		return false;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.ARMOR;
	}

	@Override
	public int getMaxLevel() {
		// Looks up the plugin by name on each call, so the config value is read fresh and a config
		// reload changes the limit without re-registering the enchantment.
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		return plugin.getConfig().getInt("Enchants.Life.max-level");
	}

	@Override
	public String getName() {
		return "Life";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
	
	//Disabled all together
	public static void use(Player player, List<ItemStack> armour)
	{
	}

	//Disabled all together
	public static void managePlayerMaxHP()
	{
	}
}
