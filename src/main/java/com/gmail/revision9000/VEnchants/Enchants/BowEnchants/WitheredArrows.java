/*
 * Defines a bow enchantment that may apply wither to the entity an arrow hits. use uses the same
 * scheme as the other arrow enchantments: configured rarity divided by held-bow level sets the
 * odds of one specific roll. On success, wither lasts 30 ticks per level and the shooter gets a
 * localized message.
 */
package com.gmail.revision9000.VEnchants.Enchants.BowEnchants;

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

public class WitheredArrows extends CustomEnchantment {

	public WitheredArrows(int id) {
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
		return EnchantmentTarget.BOW;
	}

	@Override
	public int getMaxLevel() {
		return 3;
	}

	@Override
	public String getName() {
		return "Withered Arrows";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public void use(Player player, LivingEntity entity) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		int enchLevel = player.getItemInHand().getEnchantmentLevel(EnchantTypes.WITHER_ARROW);
		Random random = new Random();
		try{
			// Rarity 90 at level 2 gives nextInt(45), so the effect lands only when the roll is 1,
			// a 1 in 45 chance.
			if(random.nextInt(plugin.getConfig().getInt("Enchants.arrow-withered-rarity") / enchLevel) == 1) {
				// Level 2 gives 60 ticks of the weakest wither, forced to replace any existing
				// wither effect.
				entity.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 30 * enchLevel, 0), true);
				player.sendMessage(ChatAPI.getLanguage("ench_withered", 0, "", true));
			}
		} catch(ArithmeticException ex) { };
	}
}
