/*
 * Plugin entry point: enabling it writes the default config, language, names and tooltip files and
 * registers the custom enchantments. It then binds the en command and the event listener, and
 * starts the enchantment refresher and the lore timer.
 */
package com.gmail.revision9000.VEnchants;

import com.gmail.revision9000.VEnchants.Commands.Commands;
import com.gmail.revision9000.VEnchants.Configs.Language;
import com.gmail.revision9000.VEnchants.Configs.Names;
import com.gmail.revision9000.VEnchants.Configs.Tooltips;
import com.gmail.revision9000.VEnchants.Listeners.ListenerMain;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;
import com.gmail.revision9000.VEnchants.Utils.StabilizingTimer;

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

		MainEnchants.registerEnchants();

		getCommand("en").setExecutor(new Commands());
		getServer().getPluginManager().registerEvents(new ListenerMain(), this);

		new MainEnchants().enchRefresher();
		// The task id this queues is kept in StabilizingTimer.reenchantTimer; /en reload sets that
		// field to -1 when it stops the timer.
		StabilizingTimer.startUselessLoreTimer();
	}
}
