/*
 * Drops a mob or player head when a weapon with Beheading hits a target. The chance for the held
 * item's level is read from the EnchantsPlus plugin config. A single roll from 1 to 100 is checked
 * twice: first against that chance for creeper, zombie, normal skeleton and player heads, then
 * against a slightly higher bound for wither skeleton skulls.
 */
package com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Zombie;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;

public class Beheading extends CustomEnchantment {

	public Beheading(int id) {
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
		return "Beheading";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}
	@Override
	@SuppressWarnings("deprecation")
	public void use(Player p, LivingEntity target) {
		final Plugin plugin = Bukkit.getServer().getPluginManager()
				.getPlugin("EnchantsPlus");
		final int level = p.getItemInHand().getEnchantmentLevel(
				EnchantTypes.BEHEADING);
		final Random r = new Random();
		// The roll runs from 1 to 100, so a configured chance works as a percentage: a chance of
		// 10 drops a head on rolls 1 to 10. Levels outside 1 to 3 keep the default chance of 1.
		final int behead = r.nextInt(100) + 1;
		int chance = 1;
		final ItemStack head = new ItemStack(Material.SKULL_ITEM);
		if (level == 1) {
			chance = plugin.getConfig().getInt("Enchants.Beheading.level-1-chance");
		}
		if (level == 2) {
			chance = plugin.getConfig().getInt("Enchants.Beheading.level-2-chance");
		}
		if (level == 3) {
			chance = plugin.getConfig().getInt("Enchants.Beheading.level-3-chance");
		}

		// skull durability selects the head type
		if (behead <= chance) {
			if (target instanceof Monster) {
				if (target instanceof Creeper) {
					head.setDurability((short) 4);
					target.getLocation().getWorld()
							.dropItem(target.getLocation(), head);
					
				}
				if (target instanceof Zombie) {
					head.setDurability((short) 2);
					target.getLocation().getWorld()
							.dropItem(target.getLocation(), head);
				}
				if (target instanceof Skeleton) {
					if (((Skeleton) target).getSkeletonType() == Skeleton.SkeletonType.NORMAL) {
						// A normal skeleton gets the skull's default damage value of 0.
						target.getLocation().getWorld()
								.dropItem(target.getLocation(), head);
					}
				}
			}
			// Players are not Monsters, so this branch is separate; the skull is stamped with the
			// target's name as its owner.
			if (target instanceof Player) {
				head.setDurability((short) 3);
				final SkullMeta hs = (SkullMeta) head.getItemMeta();
				hs.setOwner(target.getName());
				head.setItemMeta(hs);
				target.getLocation().getWorld().dropItem(target.getLocation(), head);
			}
		}
		// The integer roll is compared with the chance plus 2.5, so a chance of 10 accepts rolls
		// up to 12. Wither skeletons drop only here, because the first check takes normal
		// skeletons only.
		if (behead <= chance + 2.5) {
			if (target instanceof Skeleton) {
				if (((Skeleton) target).getSkeletonType() == Skeleton.SkeletonType.WITHER) {
					head.setDurability((short) 1);
					target.getLocation().getWorld()
							.dropItem(target.getLocation(), head);
					}
			}
		}
	}

}
