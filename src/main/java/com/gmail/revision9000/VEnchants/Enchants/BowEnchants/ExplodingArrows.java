/*
 * Defines a bow enchantment that makes an explosion where an arrow lands. use reads strength,
 * block damage and level scaling from the EnchantsPlus config on every call, then scales the power
 * by the level on the shooter's held item. The caller supplies the hit location and the shooting
 * player.
 */
package com.gmail.revision9000.VEnchants.Enchants.BowEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ExplodingArrows extends CustomEnchantment {

	public ExplodingArrows(int id) {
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
		// The level cap is fixed here rather than read from config, unlike the scaling values used
		// in use.
		return 4;
	}

	@Override
	public String getName() {
		return "Exploding Arrows";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	//Called when an arrow hits, creates an explosion at the hit location.
	public void use(Player player, Location location) {
		
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");

		// The config stores a double, and it is narrowed to float because the explosion API takes
		// a float power.
		float explosionStrength = (float) plugin.getConfig().getDouble("Enchants.Exploding-Arrows.explosion-strength");
		boolean explodeBlocks = plugin.getConfig().getBoolean("Enchants.Exploding-Arrows.explodes-blocks");
		
		// The multiplier stays 1 unless the rises-with-level flag is true. For example, strength
		// 2.0 with multiplier 1.5 gives power 3.0 at level 1 and 6.0 at level 2.
		double explosionMultiplier = 1;
		if(plugin.getConfig().getBoolean("Enchants.Exploding-Arrows.explosion-strength-rises-with-level") == true) {
			// The level comes from whatever the player holds when the arrow lands, not when it was
			// fired; a held item without this enchantment gives level 0, which makes the
			// multiplier 0 and the power 0.
			explosionMultiplier = plugin.getConfig().getDouble("Enchants.Exploding-Arrows.explosion-level-multiplier") * player.getItemInHand().getEnchantmentLevel(this);
		}

		// The false argument stops the explosion from setting fire, while the config flag alone
		// decides whether blocks are broken.
		location.getWorld().createExplosion(location.getX(), location.getY(), location.getZ(), (float) (explosionStrength * explosionMultiplier), false, explodeBlocks);
	}
}
