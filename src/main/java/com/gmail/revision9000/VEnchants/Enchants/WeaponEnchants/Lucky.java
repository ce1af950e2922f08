/*
 * Adds bonus experience to a death event for non-player entities. The bonus is scaled by the Lucky
 * level on the killer's held item and by values from the plugin config.
 */
package com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Lucky extends CustomEnchantment {

	public Lucky(int id) {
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
		return "Lucky";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	
	public static void use(EntityDeathEvent e) {
		final Plugin plugin = Bukkit.getServer().getPluginManager()
				.getPlugin("EnchantsPlus");
		// The level is read from the item the killer holds at the moment the death event is
		// handled.
		final Player p = e.getEntity().getKiller();

		final Random r = new Random();
		// Player deaths are skipped, so the bonus applies only to mobs and other non-player
		// entities.
		if (!(e.getEntity() instanceof Player)) {
			final int level = p.getItemInHand().getEnchantmentLevel(EnchantTypes.LUCKY);
			// Only level 2 multiplies the base amount; level 1 and any other level use it as it
			// is.
			int droppedXP = plugin.getConfig().getInt("Enchants.lucky-amount");
			if (level == 2) {
				droppedXP = droppedXP
						* plugin.getConfig().getInt("Enchants.lucky-level-multiplier");
			}
			// Gains 1 to droppedXP: an amount of 10 gives 1 to 10, or 1 to 20 at level 2 with a
			// multiplier of 2. droppedXP must be positive or nextInt throws.
			final int xpgained = r.nextInt(droppedXP) + 1;
			// The bonus is added on top of the event's existing experience instead of replacing
			// it.
			e.setDroppedExp(e.getDroppedExp() + xpgained);
		}
	}

}
