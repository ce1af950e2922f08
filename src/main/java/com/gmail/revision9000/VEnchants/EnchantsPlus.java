package com.gmail.revision9000.VEnchants;

import com.gmail.revision9000.VEnchants.Commands.Commands;
import com.gmail.revision9000.VEnchants.Configs.Language;
import com.gmail.revision9000.VEnchants.Configs.Names;
import com.gmail.revision9000.VEnchants.Configs.Tooltips;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Listeners.ListenerMain;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;
import com.gmail.revision9000.VEnchants.Utils.StabilizingTimer;

import java.lang.reflect.Field;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.java.JavaPlugin;

public class EnchantsPlus extends JavaPlugin {

	/**
	 * The files are written first, since the enchantments, commands and tasks read them.
	 */
	@Override
	public void onEnable() {
		saveDefaultConfig();
		Language.saveDefault();
		Names.saveDefault();
		Tooltips.saveDefault();

		registerEnchants();

		getCommand("en").setExecutor(new Commands());
		getServer().getPluginManager().registerEvents(new ListenerMain(), this);

		new MainEnchants().enchRefresher();
		StabilizingTimer.startUselessLoreTimer();
	}

	/**
	 * Enchantment takes new enchantments only while its acceptingNew flag is set, so the flag is
	 * set through reflection first. An enchantment that is already registered is left as it is.
	 */
	private void registerEnchants() {
		try {
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			f.set(null, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		for (CustomEnchantment enchant : EnchantTypes.getAllEnchants()) {
			try {
				Enchantment.registerEnchantment(enchant);
			} catch (IllegalArgumentException e) {
				// Already registered
			}
		}
	}
}
