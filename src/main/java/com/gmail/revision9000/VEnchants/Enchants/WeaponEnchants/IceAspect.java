/*
 * Has a chance to slow the target of an Ice Aspect hit and messages the attacker when it applies.
 * Rarity, duration and a level-2 multiplier all come from the plugin config.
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

public class IceAspect extends CustomEnchantment {

	public IceAspect(int id) {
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
		return "Ice Aspect";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
	@Override
	public void use(Player p, LivingEntity target) {
		final Plugin plugin = Bukkit.getServer().getPluginManager()
				.getPlugin("EnchantsPlus");
		final int level = p.getItemInHand().getEnchantmentLevel(EnchantTypes.ICE_ASPECT);
		final Random r = new Random();
		try {
		// The rarity is divided by the level, and the effect applies only when nextInt returns
		// exactly 1, so a rarity of 20 at level 2 gives 1 in 10. A level of 0 divides by zero and
		// the catch skips the effect.
		if (r.nextInt(plugin.getConfig().getInt("Enchants.ice-aspect-freeze-rarity")
						/ level)==1) {
					// The config duration is in seconds, and multiplying by 20 turns it into
					// ticks: 3 seconds with a level-2 multiplier of 2 gives a 120-tick slow.
					final int duration = plugin.getConfig().getInt("Enchants.ice-aspect-freeze-duration")*20;
					int multiplier = 1;
					if(level == 2) {
						multiplier = plugin.getConfig().getInt("Enchants.ice-aspect-freeze-level-multiplier");
					}
						target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, duration*multiplier, 50),
								true);
						p.sendMessage(ChatAPI.getLanguage("ench_frozen",0,"",true));
						}
				} catch (ArithmeticException ex) {

		}
	}

}
