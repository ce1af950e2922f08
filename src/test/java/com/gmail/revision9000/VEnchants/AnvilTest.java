/*
 * Drives the anvil listener through an anvil inventory and a player built for the tests. click
 * wraps a raw slot in an InventoryClickEvent, fires it through the test server and returns it.
 * Each test places the inputs and the result by hand, then checks whether the event was cancelled
 * and what the result slot holds, sometimes only after one tick.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.AddEnchant;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

import standin.StandInInventory;
import standin.StandInPlayer;

public class AnvilTest extends ServerTestBase {

	private final StandInPlayer player = join();
	private final StandInInventory.Anvil anvil = new StandInInventory.Anvil();

	/** The player clicks a raw slot of the anvil's window: 0 and 1 are the inputs, 2 the result, 3 on the player's own. */
	private InventoryClickEvent click(int rawSlot) {
		InventoryView view = new InventoryView() {
			public Inventory getTopInventory() {
				return anvil;
			}

			public Inventory getBottomInventory() {
				return player.getInventory();
			}

			public HumanEntity getPlayer() {
				return player;
			}
		};
		// Only raw slot 2 is typed RESULT, while slots 0 and 1 and the player's slots count as
		// CONTAINER. Raw slot 3 lands in the player's inventory slot 9, which the last test relies
		// on.
		InventoryClickEvent event = new InventoryClickEvent(view, rawSlot == 2 ? SlotType.RESULT : SlotType.CONTAINER, rawSlot,
				ClickType.LEFT, InventoryAction.PICKUP_ALL);
		server.callEvent(event);
		return event;
	}

	/**
	 * An enchanted book that stores Venom at the given level rather than carrying it.
	 */
	private static ItemStack book(int venomLevel) {
		ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
		AddEnchant.addStoredEnchants(book, EnchantTypes.VENOM, venomLevel);
		return book;
	}

	@Test
	public void resultTakesTheFirstInputsCustomEnchantments() {
		anvil.setItem(0, item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, 2));
		anvil.setItem(1, new ItemStack(Material.DIAMOND_SWORD));
		anvil.setItem(2, new ItemStack(Material.DIAMOND_SWORD));
		// Clicking the result does not cancel the event, and the result already carries the first
		// input's Venom 2 when the click returns.
		assertFalse(click(2).isCancelled());
		assertEquals(2, anvil.getItem(2).getEnchantmentLevel(EnchantTypes.VENOM));

		// The emptied first input is clicked and then refilled with Venom 3, and the result shows
		// the new level only after one tick, so that copy is not done inside the click.
		anvil.setItem(0, null);
		click(0);
		anvil.setItem(0, item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, 3));
		anvil.setItem(2, new ItemStack(Material.DIAMOND_SWORD));
		server.advanceTicks(1);
		assertEquals(3, anvil.getItem(2).getEnchantmentLevel(EnchantTypes.VENOM));
	}

	@Test
	public void resultTakesABooksStoredEnchantmentsThatFitIt() {
		anvil.setItem(0, new ItemStack(Material.DIAMOND_SWORD));
		anvil.setItem(1, book(3));
		anvil.setItem(2, new ItemStack(Material.DIAMOND_SWORD));
		// Right after the click the result has no Venom; one tick later it has the book's level 3.
		click(1);
		assertFalse(anvil.getItem(2).containsEnchantment(EnchantTypes.VENOM));
		server.advanceTicks(1);
		assertEquals(3, anvil.getItem(2).getEnchantmentLevel(EnchantTypes.VENOM));

		// With boots as the first input, Venom does not fit, so the book adds nothing to the
		// result.
		anvil.setItem(0, new ItemStack(Material.DIAMOND_BOOTS));
		anvil.setItem(2, new ItemStack(Material.DIAMOND_BOOTS));
		click(0);
		server.advanceTicks(1);
		assertFalse(anvil.getItem(2).containsEnchantment(EnchantTypes.VENOM));
	}

	@Test
	public void disabledAnvilsAndEnchantingCrystalsAreRefused() {
		// With Enchants.disable-anvils on, taking a custom-enchanted result is cancelled and the
		// player is told why; turning the setting off lets the same click through.
		config("Enchants.disable-anvils", true);
		anvil.setItem(0, item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, 2));
		anvil.setItem(2, item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, 2));
		assertTrue(click(2).isCancelled());
		assertEquals(ChatAPI.INVALID + "Custom enchantments cannot be used in anvils.", last(player));
		config("Enchants.disable-anvils", false);
		assertFalse(click(2).isCancelled());

		// A diamond named "Enchanting Crystal" in blue is refused in the anvil with its own
		// message.
		ItemStack crystal = new ItemStack(Material.DIAMOND);
		ItemMeta meta = crystal.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + "Enchanting Crystal");
		crystal.setItemMeta(meta);
		anvil.setItem(0, crystal);
		assertTrue(click(0).isCancelled());
		assertEquals(ChatAPI.INVALID + "You cant use this with anvils!", last(player));
	}

	@Test
	public void aBooksPlainCustomEnchantmentsBecomeStoredOnes() {
		ItemStack book = item(Material.ENCHANTED_BOOK, EnchantTypes.VENOM, 2);
		assertTrue(book.containsEnchantment(EnchantTypes.VENOM));
		// The click moves the book's plain Venom 2 into a stored Venom 2, which leaves it equal to
		// book(2).
		player.getInventory().setItem(9, book);
		click(3);
		assertFalse(book.containsEnchantment(EnchantTypes.VENOM));
		assertEquals(2, ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchantLevel(EnchantTypes.VENOM));
		assertEquals(book(2), book);
	}
}
