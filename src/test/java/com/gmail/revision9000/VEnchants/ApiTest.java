/*
 * Calls helper methods directly and checks language lookup with its scheme prefixes, roman-numeral
 * levels, reading a level from a lore line, and turning a player's look direction into a block
 * face.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.APIs.EnchantNamesAPI;
import com.gmail.revision9000.VEnchants.APIs.MiscAPI;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.junit.Test;

import standin.StandInPlayer;

public class ApiTest extends ServerTestBase {

	@Test
	public void getLanguageAddsTheSchemePrefixAndFillsEveryPlaceholder() {
		// The int picks the prefix: 2 adds ChatAPI.INVALID, while 3 and 0 add none, and "Bob"
		// fills the placeholder either way.
		assertEquals(ChatAPI.INVALID + "No player Bob is online.", ChatAPI.getLanguage("no_player_found", 2, "Bob", true));
		assertEquals("No player Bob is online.", ChatAPI.getLanguage("no_player_found", 3, "Bob", true));
		assertEquals("No player Bob is online.", ChatAPI.getLanguage("no_player_found", 0, "Bob", false));
	}

	@Test
	public void levelsAreWrittenAndReadAsPaddedRomanNumerals() {
		// Levels are padded with a space on each side, so 3 becomes " III "; a line with no
		// numeral parses as 1.
		assertEquals(" III ", EnchantNamesAPI.getStringLevel(3));
		assertEquals(" X ", EnchantNamesAPI.getStringLevel(10));
		assertEquals(2, EnchantNamesAPI.parseLevelFromString(ChatColor.GRAY + "Venom II "));
		assertEquals(4, EnchantNamesAPI.parseLevelFromString(ChatColor.GRAY + "Speed IV "));
		assertEquals(1, EnchantNamesAPI.parseLevelFromString("no level here"));
	}

	@Test
	public void levelFromLoreIsZeroForALineOfAnotherEnchantment() {
		assertEquals(3, MiscAPI.getLevelFromLore(ChatColor.GRAY + "Venom III ", EnchantTypes.VENOM));
		// A Venom line read for SLOWNESS gives 0, not the 3 the line holds.
		assertEquals(0, MiscAPI.getLevelFromLore(ChatColor.GRAY + "Venom III ", EnchantTypes.SLOWNESS));
	}

	@Test
	public void facingIsUpOrDownByThePitchElseTheCompassBucket() {
		StandInPlayer p = join();
		// Yaw 90 at pitch 0 gives EAST, while at yaw 0 a pitch of 60 gives UP, so the pitch is
		// checked before the compass.
		p.setLocation(new Location(world, 0, 64, 0, 90, 0));
		assertEquals(BlockFace.EAST, MiscAPI.getFacingBlock(p, 90));
		p.setLocation(new Location(world, 0, 64, 0, 0, 60));
		assertEquals(BlockFace.UP, MiscAPI.getFacingBlock(p, 90));
	}
}
