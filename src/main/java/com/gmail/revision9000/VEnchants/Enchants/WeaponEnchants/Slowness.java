/*
 * Gives a weapon hit a random chance to slow the target, with both the odds and the strength
 * growing with the enchantment level on the attacker's held item. Levels run from 1 to 3, any item
 * is accepted, and nothing conflicts.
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

public class Slowness extends CustomEnchantment {

	public Slowness(int id) {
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
		return "Slowness";
	}

	public int getStartLevel() {
		return 1;
	}

	@Override
	public void use(Player p, LivingEntity livingEn) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		// The level is 0 when the held item lacks this enchantment. The division below then throws
		// ArithmeticException, and the catch turns that hit into a no-op.
		int level = p.getItemInHand().getEnchantmentLevel(EnchantTypes.SLOWNESS);
		Random rand = new Random();
		try {
			// Integer division with a single winning roll: rarity 30 at level 3 gives nextInt(10),
			// so only a 1 triggers, a 1-in-10 chance.
			if (rand.nextInt(plugin.getConfig().getInt("Enchants.slowness-rarity") / level) == 1) {
				// 80 ticks is four seconds, and the amplifier is level minus one, so level 1 gives
				// Slowness I. The true flag replaces any existing slowness.
				livingEn.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, level - 1), true);
				p.sendMessage(ChatAPI.getLanguage("ench_slowed", 0, "", true));
			}
		} catch (ArithmeticException e) {}
	}
}
