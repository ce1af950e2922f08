/*
 * Fires EnchantItemEvent for test players and reads back the custom enchantments that MainEnchants
 * finds on the item, checking which enchantment the table adds and when it adds none. certainRolls
 * runs before each test and zeroes every chance, so each test turns on only the enchantments it
 * wants.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.Collections;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

import standin.StandInPlayer;

/** Rates are set so that every roll goes one way: one enchantment has all the chance, the others none. */
public class EnchantingTableTest extends ServerTestBase {

	@Before
	public void certainRolls() {
		// Required level 10 makes the cost of 9 used later too low, while a cost of 30 passes.
		config("Enchants.required-level", 10);
		config("Enchants.enchanting-rate", 200);
		config("Enchants.another-enchant-rate", 0);
		config("Enchants.enabled-bad-enchants", false);
		config("Enchants.bad-enchant-ratio", 100);
		// Each chance key is the enchantment's getName value, such as Speed or Auto-Smelting, not
		// its EnchantTypes constant.
		for (CustomEnchantment enchant : EnchantTypes.getAllEnchants()) {
			config("Enchants.enchant-chances." + enchant.getName(), 0);
		}
	}

	private static Map<CustomEnchantment, Integer> enchant(StandInPlayer player, Material type, Enchantment vanilla, int cost) {
		ItemStack item = new ItemStack(type);
		Map<Enchantment, Integer> toAdd = Collections.singletonMap(vanilla, 1);
		// The view and block are passed as null, and the rolled enchantments are read from the
		// item afterwards.
		server.callEvent(new EnchantItemEvent(player, null, null, item, cost, toAdd, 0));
		return MainEnchants.getEnchants(item);
	}

	@Test
	public void tableRollsACustomEnchantmentOntoTheItem() {
		config("Enchants.enchant-chances.Venom", 50);
		Map<CustomEnchantment, Integer> got = enchant(join(), Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 30);
		assertEquals(Collections.singleton(EnchantTypes.VENOM), got.keySet());
		// The level is random within Venom's range of 1 to 3.
		assertTrue(got.get(EnchantTypes.VENOM) >= 1 && got.get(EnchantTypes.VENOM) <= 3);
		config("Enchants.enchant-chances.Slowness", 50);
		// With another-enchant-rate at 0, only one enchantment is added even when Slowness is also
		// possible.
		assertEquals(1, enchant(join(), Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 30).size());
	}

	@Test
	public void aBookTakesWhatFitsTheTargetOfItsVanillaEnchantments() {
		config("Enchants.enchant-chances.Venom", 50);
		// A book takes Venom beside DAMAGE_ALL but nothing beside PROTECTION_ENVIRONMENTAL, so the
		// vanilla enchantment decides the target.
		assertEquals(Collections.singleton(EnchantTypes.VENOM), enchant(join(), Material.BOOK, Enchantment.DAMAGE_ALL, 30).keySet());
		assertTrue(enchant(join(), Material.BOOK, Enchantment.PROTECTION_ENVIRONMENTAL, 30).isEmpty());
	}

	@Test
	public void badEnchantmentsComeWithSomeGoodOnes() {
		// With bad enchantments on at a ratio of 100, boots get Speed plus Instability and a
		// pickaxe gets Regain plus Heavy.
		config("Enchants.enabled-bad-enchants", true);
		config("Enchants.enchant-chances.Speed", 50);
		Map<CustomEnchantment, Integer> boots = enchant(join(), Material.DIAMOND_BOOTS, Enchantment.PROTECTION_ENVIRONMENTAL, 30);
		assertEquals(2, boots.size());
		assertTrue(boots.containsKey(EnchantTypes.AUTO_SPEED) && boots.containsKey(EnchantTypes.INSTABILITY));

		config("Enchants.enchant-chances.Regain", 50);
		Map<CustomEnchantment, Integer> pickaxe = enchant(join(), Material.IRON_PICKAXE, Enchantment.DURABILITY, 30);
		assertEquals(2, pickaxe.size());
		assertTrue(pickaxe.containsKey(EnchantTypes.REGAIN) && pickaxe.containsKey(EnchantTypes.HEAVY));
	}

	@Test
	public void autoSmeltingNeverJoinsSilkTouch() {
		config("Enchants.enchant-chances.Auto-Smelting", 50);
		// Auto-Smelting is never added beside SILK_TOUCH, but it is added beside DURABILITY.
		assertTrue(enchant(join(), Material.IRON_PICKAXE, Enchantment.SILK_TOUCH, 30).isEmpty());
		assertTrue(enchant(join(), Material.IRON_PICKAXE, Enchantment.DURABILITY, 30).containsKey(EnchantTypes.AUTO_SMELT));
	}

	@Test
	public void nothingForAnOptedOutPlayerALowCostADisabledOrAForbiddenEnchantment() {
		config("Enchants.enchant-chances.Venom", 50);
		StandInPlayer optedOut = join();
		// Opting out with /en te, a cost of 9, a no-enchant.Venom permission or a disabled Venom
		// each give nothing; the admin permission overrides the no-enchant one.
		type(optedOut, "en te");
		assertTrue(enchant(optedOut, Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 30).isEmpty());
		assertTrue(enchant(join(), Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 9).isEmpty());

		StandInPlayer forbidden = join();
		forbidden.setPermission("enchantsplus.no-enchant.Venom", true);
		assertTrue(enchant(forbidden, Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 30).isEmpty());
		forbidden.setPermission("enchantsplus.admin", true);
		assertFalse(enchant(forbidden, Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 30).isEmpty());

		config("Enchants.enabled-enchants.Venom", false);
		assertTrue(enchant(join(), Material.DIAMOND_SWORD, Enchantment.DAMAGE_ALL, 30).isEmpty());
		config("Enchants.enabled-enchants.Venom", true);
	}
}
