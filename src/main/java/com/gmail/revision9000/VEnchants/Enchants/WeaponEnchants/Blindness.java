/*
 * Has a chance to blind the target of a hit by a Blindness weapon and tells the attacker when it
 * does, with the odds improving at higher levels.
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

public class Blindness extends CustomEnchantment {

	public Blindness(int id) {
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
		return 3;
	}

	@Override
	public String getName() {
		return "Blindness";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
	@Override
	public void use(Player p, LivingEntity target) {
		Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("EnchantsPlus");
		int level = p.getItemInHand().getEnchantmentLevel(EnchantTypes.BLINDNESS);
		Random r = new Random();
		try {
			// The config rarity is divided by the level, and the effect fires only when nextInt
			// returns exactly 1: a rarity of 30 at level 3 gives nextInt(10), a 1 in 10 chance. A
			// level of 0 divides by zero and the catch skips the effect.
			if (r.nextInt(plugin.getConfig().getInt("Enchants.blindness-rarity")
					/ level) == 1) {
				// The blindness lasts 20 ticks plus 10 per level, so level 3 gives 50 ticks, at
				// amplifier 0.
				target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS,
						20 + level * 10, 0), true);
				p.sendMessage(ChatAPI.getLanguage("ench_blinded",0,"",true));
			}
		} catch (ArithmeticException ex) {

		}
	}
}
