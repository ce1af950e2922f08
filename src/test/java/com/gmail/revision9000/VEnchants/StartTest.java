/*
 * Checks in one test what enabling the plug-in leaves behind: the default YAML files in the data
 * folder, 26 custom enchantments in Bukkit's registry by id and by name, a chance entry in config
 * for each, the reply to a bare en command, and a Players file written for a new player on join.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.io.File;

import org.bukkit.enchantments.Enchantment;
import org.junit.Test;

public class StartTest extends ServerTestBase {

	@Test
	public void enableWritesTheFilesAndRegistersEnchantmentsCommandAndListener() {
		for (String name : new String[] {"config.yml", "language.yml", "enchant-names.yml", "enchant-tooltips.yml"}) {
			assertTrue(name, new File(plugin.getDataFolder(), name).isFile());
		}
		assertEquals(26, EnchantTypes.getAllEnchants().size());
		for (int i = 0; i < 26; i++) {
			CustomEnchantment enchant = EnchantTypes.getAllEnchants().get(i);
			// Ids run from 100 in list order, so the list's position fixes each id: index 0 is 100
			// and index 25 is 125.
			assertEquals(enchant, Enchantment.getById(100 + i));
			assertEquals(enchant, Enchantment.getByName(enchant.getName()));
			assertNotNull(enchant.getClass().getSimpleName(), plugin.getConfig().get("Enchants.enchant-chances." + enchant.getName()));
		}
		assertEquals("\u00a78[\u00a7bEnchantsPlus\u00a78] \u00a7bType \u00a7e/en help\u00a7b for the commands.", type(join(), "en").get(0));
		assertTrue(new File(plugin.getDataFolder(), "Players/" + join().getUniqueId() + ".yml").isFile());
	}
}
