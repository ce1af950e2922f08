/*
 * Drives the plug-in's player lifecycle through join, quit, death and respawn events, and checks
 * the effects on each player's YAML file from PlayerData and on Flight's static set of UUIDs. Each
 * test joins a fresh player from ServerTestBase. The plugin config and the static sets carry over
 * between tests of the class, so a test sets any config value it needs before it joins.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.Configs.PlayerData;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Flight;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

import standin.StandInPlayer;

public class PlayerLifeTest extends ServerTestBase {

	@Test
	public void joinWritesThePlayersFileAndFlightGearPutsThePlayerOnTheFlightListUntilQuit() {
		// The server's join is expected to run the plug-in's join handling already, so the file
		// exists with the choice true and the current name.
		StandInPlayer p = join();
		FileConfiguration file = PlayerData.getPCon(p.getUniqueId());
		assertTrue(file.getBoolean("Misc.wants-custom-enchants"));
		assertEquals(p.getName(), file.getString("Misc.player-name"));
		assertFalse(Flight.playersWithFlight.contains(p.getUniqueId()));

		// The boots go on after the first join, so a second PlayerJoinEvent is fired by hand for
		// them to be seen; its join message is null because only side effects are checked.
		p.getInventory().setBoots(item(Material.DIAMOND_BOOTS, EnchantTypes.FLIGHT, 1));
		server.callEvent(new PlayerJoinEvent(p, null));
		assertTrue(Flight.playersWithFlight.contains(p.getUniqueId()));
		// Quitting must take the UUID back off the static set, or it would stay there for later
		// tests in this JVM.
		server.quit(p);
		assertFalse(Flight.playersWithFlight.contains(p.getUniqueId()));
	}

	@Test
	public void joinKeepsTheChoiceAndRenewsTheName() {
		StandInPlayer p = join();
		FileConfiguration file = PlayerData.getPCon(p.getUniqueId());
		// A false choice and a stale name are saved first, so the check can tell a field the join
		// keeps from one it overwrites.
		file.set("Misc.wants-custom-enchants", false);
		file.set("Misc.player-name", "OldName");
		PlayerData.savePCon(p.getUniqueId(), file);
		server.callEvent(new PlayerJoinEvent(p, null));
		file = PlayerData.getPCon(p.getUniqueId());
		assertFalse(file.getBoolean("Misc.wants-custom-enchants"));
		assertEquals(p.getName(), file.getString("Misc.player-name"));
	}

	@Test
	public void soulboundItemsAreKeptOutOfTheDropsAndGivenBackOnRespawn() {
		config("Enchants.soulbound-enchant-dissapears-after-death", false);
		StandInPlayer p = join();
		ItemStack sword = item(Material.DIAMOND_SWORD, EnchantTypes.SOULBOUND, 1);
		ItemStack dirt = new ItemStack(Material.DIRT);
		// The list is an ArrayList because the death handler removes the soulbound sword from it,
		// which a fixed-size Arrays.asList would reject; AIR and dirt must stay, in order.
		List<ItemStack> drops = new ArrayList<ItemStack>(Arrays.asList(sword, new ItemStack(Material.AIR), dirt));
		server.callEvent(new PlayerDeathEvent(p, drops, 0, null));
		assertEquals(Arrays.asList(new ItemStack(Material.AIR), dirt), drops);
		assertEquals(Arrays.asList(sword), PlayerData.getPCon(p.getUniqueId()).getList("Soulbound"));

		// The false argument marks a respawn that is not at a bed; the kept sword comes back in
		// slot 0 and the Soulbound list is cleared from the file.
		server.callEvent(new PlayerRespawnEvent(p, server.getSpawn(), false));
		assertEquals(sword, p.getInventory().getItem(0));
		assertNull(PlayerData.getPCon(p.getUniqueId()).getList("Soulbound"));
	}

	@Test
	public void soulboundCanBeSpentByDeathAndDeathsAddUpBeforeARespawn() {
		config("Enchants.soulbound-enchant-dissapears-after-death", true);
		StandInPlayer p = join();
		ItemStack sword = item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, 1);
		MainEnchants.applyEnchant(sword, 1, EnchantTypes.SOULBOUND);
		// Two deaths before one respawn: the bow must be added to the stored list rather than
		// replace the sword, so both return, in death order, in slots 0 and 1.
		server.callEvent(new PlayerDeathEvent(p, new ArrayList<ItemStack>(Arrays.asList(sword)), 0, null));
		server.callEvent(new PlayerDeathEvent(p, new ArrayList<ItemStack>(Arrays.asList(item(Material.BOW, EnchantTypes.SOULBOUND, 1))), 0, null));
		server.callEvent(new PlayerRespawnEvent(p, server.getSpawn(), false));
		assertEquals(item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, 1), p.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.BOW), p.getInventory().getItem(1));
	}
}
