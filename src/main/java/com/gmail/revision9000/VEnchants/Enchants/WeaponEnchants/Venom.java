/*
 * Gives a weapon hit a random chance to poison the target, with higher levels of the held item's
 * enchantment raising both the odds and the duration. Levels run from 1 to 3 on any item, with no
 * conflicts.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Venom extends CustomEnchantment {

	public Venom(int id) {
		super(id);
	}

	public boolean canEnchantItem(ItemStack stack) {
		return true;
	}

	public boolean conflictsWith(Enchantment enchantment) {
		return false;
	}

	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.WEAPON;
	}

	public int getMaxLevel() {
		return 3;
	}

	public String getName() {
		return "Venom";
	}

	public int getStartLevel() {
		return 1;
	}
	
	@Override
	public void use(Player p, LivingEntity livingEn) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		// An item without this enchantment yields level 0. The division below then throws
		// ArithmeticException, which the catch absorbs so nothing happens.
		int level = p.getItemInHand().getEnchantmentLevel(EnchantTypes.VENOM);
		Random rand = new Random();
		try {
			// The chance is one over rarity divided by level, using integer division. Rarity 20 at
			// level 2 gives nextInt(10), and only a roll of 1 poisons.
			if (rand.nextInt(plugin.getConfig().getInt("Enchants.poison-rarity") / level) == 1) {
				livingEn.addPotionEffect(
						new PotionEffect(PotionEffectType.POISON, 50 * level, 0), true);
				p.sendMessage(ChatAPI.getLanguage("ench_poisoned", 0, "", true));
			}
		} catch (ArithmeticException e) {}
	}

}
