/*
 * Has a chance to heal the attacker when a Life Leech weapon hits, with the rarity and heal amount
 * taken from the plugin config.
 */
package com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class LifeLeech extends CustomEnchantment {

	public LifeLeech(int id) {
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.WEAPON;
	}

	@Override
	public int getMaxLevel() {
		return 2;
	}

	@Override
	public String getName() {
		return "LifeLeech";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
	@Override
	public void use(Player p, LivingEntity target) {
		final Plugin plugin = Bukkit.getServer().getPluginManager()
				.getPlugin("EnchantsPlus");
		final int level = p.getItemInHand().getEnchantmentLevel(EnchantTypes.LIFE_LEECH);
		final Random r = new Random();
		// The rarity is divided by the level, and the heal fires only when nextInt returns exactly
		// 1, so a rarity of 10 at level 2 gives 1 in 5.
		if (r.nextInt(plugin.getConfig().getInt("Enchants.lifeleech-rarity")
						/ level)==1) {
			// The message shows the amount halved, in hearts of two health points each, and reads
			// the key as a double. The heal itself reads the same key as an int, so an amount of 4
			// reports 2.0 and heals 4 points.
			p.sendMessage(ChatAPI.getLanguage("ench_leeched", 0,
					(plugin.getConfig().getDouble("Enchants.lifeleech-heal-amount") / 2.0) + "", true));
			// setHealth rejects values above max health, so the heal stops at the maximum.
			try {
				p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + plugin.getConfig().getInt("Enchants.lifeleech-heal-amount")));
			} catch (IllegalArgumentException ex) {

			}
		}
		
	}
	
}
