/*
 * Advances the server clock and checks what the plug-in's repeating tasks do between ticks. It
 * covers potion effects and durability changes from worn armour, flight for survival players in
 * flight boots, re-registration of an enchantment removed from Bukkit's static registry, the
 * shared Quake cooldown countdown, and lore lines turned back into real enchantments. Each test
 * waits enough ticks for its task to have run.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Flight;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Quake;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import standin.StandInPlayer;

public class TimedTaskTest extends ServerTestBase {

	/**
	 * Amplifiers start at 0 for level I, so -1 marks an absent effect and fails any check against
	 * 0 or 1.
	 */
	private static int amplifier(StandInPlayer player, PotionEffectType type) {
		for (PotionEffect effect : player.getActivePotionEffects()) {
			if (effect.getType().equals(type)) {
				return effect.getAmplifier();
			}
		}
		return -1;
	}

	@Test
	public void wornEnchantmentsGiveTheirEffectsAndRepairOrWear() {
		config("Enchants.rejuvination-durability-rate", 1);
		config("Enchants.instability-durability-rate", 1);
		StandInPlayer player = join();
		player.getInventory().setBoots(item(Material.DIAMOND_BOOTS, EnchantTypes.AUTO_SPEED, 2));
		ItemStack leggings = item(Material.DIAMOND_LEGGINGS, EnchantTypes.AUTO_JUMP, 1);
		MainEnchants.applyEnchant(leggings, 1, EnchantTypes.REJUVINATION);
		leggings.setDurability((short) 5);
		player.getInventory().setLeggings(leggings);
		ItemStack chestplate = item(Material.DIAMOND_CHESTPLATE, EnchantTypes.HEAVY, 2);
		MainEnchants.applyEnchant(chestplate, 1, EnchantTypes.INSTABILITY);
		player.getInventory().setChestplate(chestplate);
		ItemStack helmet = item(Material.DIAMOND_HELMET, EnchantTypes.NIGHT_VISION, 1);
		MainEnchants.applyEnchant(helmet, 1, EnchantTypes.WATERBREATHING);
		player.getInventory().setHelmet(helmet);
		server.advanceTicks(10);
		assertEquals(1, amplifier(player, PotionEffectType.SPEED));
		assertEquals(0, amplifier(player, PotionEffectType.JUMP));
		assertEquals(0, amplifier(player, PotionEffectType.NIGHT_VISION));
		assertEquals(0, amplifier(player, PotionEffectType.WATER_BREATHING));
		assertEquals(1, amplifier(player, PotionEffectType.SLOW));
		assertEquals(1, amplifier(player, PotionEffectType.SLOW_DIGGING));
		// Durability counts damage taken, so the leggings going from 5 to 4 is a one-point repair,
		// and the chestplate going from 0 to 1 is one point of wear.
		assertEquals(4, leggings.getDurability());
		assertEquals(1, chestplate.getDurability());
	}

	@Test
	public void flightGearLetsSurvivalPlayersFlyWearsAndTakesFlightBack() {
		config("Enchants.flight-durability-decay", 101);
		StandInPlayer player = join();
		ItemStack boots = item(Material.DIAMOND_BOOTS, EnchantTypes.FLIGHT, 1);
		player.getInventory().setBoots(boots);
		server.advanceTicks(20);
		assertTrue(Flight.playersWithFlight.contains(player.getUniqueId()));
		assertTrue(player.getAllowFlight());
		// The check reads the boots object that was put in the slot, so it relies on the worn item
		// being changed in place.
		assertEquals(2, boots.getDurability());

		// Taking the boots off must remove both the set entry and the allowFlight flag on a later
		// run.
		player.getInventory().setBoots(null);
		server.advanceTicks(10);
		assertFalse(Flight.playersWithFlight.contains(player.getUniqueId()));
		assertFalse(player.getAllowFlight());

		StandInPlayer creative = join();
		creative.setGameMode(GameMode.CREATIVE);
		creative.getInventory().setBoots(item(Material.DIAMOND_BOOTS, EnchantTypes.FLIGHT, 1));
		server.advanceTicks(10);
		// A creative player is expected to stay off the set even with flight boots on.
		assertFalse(Flight.playersWithFlight.contains(creative.getUniqueId()));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void enchantmentsMissingFromTheRegistryAreRegisteredAgain() throws Exception {
		// Both private static maps, byId and byName, are cleared of Beheading by reflection,
		// because getById and getByName each read only one of them.
		for (String name : new String[] {"byId", "byName"}) {
			Field field = Enchantment.class.getDeclaredField(name);
			field.setAccessible(true);
			Map<Object, Enchantment> registry = (Map<Object, Enchantment>) field.get(null);
			registry.values().remove(EnchantTypes.BEHEADING);
		}
		assertNull(Enchantment.getById(125));
		// Beheading holds id 125, the last of the ids from 100. After 200 ticks the task must have
		// put it back under both its id and its name.
		server.advanceTicks(200);
		assertEquals(EnchantTypes.BEHEADING, Enchantment.getById(125));
		assertEquals(EnchantTypes.BEHEADING, Enchantment.getByName("Beheading"));
	}

	@Test
	public void everyQuakeCooldownGoesDownTogether() {
		StandInPlayer one = join();
		StandInPlayer two = join();
		Quake.cooldowns.put(one.getUniqueId(), 5.0);
		Quake.cooldowns.put(two.getUniqueId(), 3.0);
		// Ten ticks are half a second at 20 ticks a second, and every entry drops by the same 0.5
		// whatever its value: 5.0 becomes 4.5 and 3.0 becomes 2.5.
		server.advanceTicks(10);
		assertEquals(4.5, Quake.cooldowns.get(one.getUniqueId()), 0);
		assertEquals(2.5, Quake.cooldowns.get(two.getUniqueId()), 0);
	}

	@Test
	public void loreTimerGivesBackAnEnchantmentThatTheLoreNames() {
		StandInPlayer player = join();
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
		ItemMeta meta = sword.getItemMeta();
		// Only the lore names the enchantment, as a gray colour code, the name, a Roman numeral
		// and a space. The timer must add Venom II to the sword as a normal enchantment and Lucky
		// II to the book as a stored one.
		meta.setLore(Arrays.asList(ChatColor.GRAY + "Venom II "));
		sword.setItemMeta(meta);
		ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
		meta = book.getItemMeta();
		meta.setLore(Arrays.asList(ChatColor.GRAY + "Lucky II "));
		book.setItemMeta(meta);
		// addItem fills the first empty slots, which puts the sword in slot 0 and the book in slot
		// 1.
		player.getInventory().addItem(sword, book);
		server.advanceTicks(100);
		assertEquals(2, player.getInventory().getItem(0).getEnchantmentLevel(EnchantTypes.VENOM));
		assertEquals(2, ((EnchantmentStorageMeta) player.getInventory().getItem(1).getItemMeta()).getStoredEnchantLevel(EnchantTypes.LUCKY));
	}
}
