package com.gmail.revision9000.VEnchants.APIs;

import com.gmail.revision9000.VEnchants.Configs.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.Plugin;

public class ChatAPI {
	
	/**
	 * Looked up once when the class loads, so the plugin must already be registered under this
	 * name by then.
	 */
	protected static Plugin plug = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
	
	/**
	 * The prefix fields are built once at class load, so a config reload does not change them.
	 */
	public static String GOOD = applyColor(plug.getConfig().getString("Misc.messages-prefix") + " ") + ChatColor.AQUA;
	public static String MED = applyColor(plug.getConfig().getString("Misc.messages-prefix") + " ") + ChatColor.AQUA;
	public static String INVALID = applyColor(plug.getConfig().getString("Misc.messages-prefix") + " ") + ChatColor.RED;
	
	
	public static String applyColor(String d) {
		return ChatColor.translateAlternateColorCodes('&',d);
	}
	
	/**
	 * Grab a language string from the language file
	 * @param d - Language string name
	 * @param i - 0 = GOOD, 1 = MED, 2 = INVALID (String type color scheme)
	 * @param Name - Text that replaces every %s
	 * @param prefix - Whether to prepend the message prefix
	 * */
	public static String getLanguage(String d, int i, String Name, boolean prefix) {
		String s = Language.get().getString(d);
		if(prefix) {
			// Any other scheme number adds no prefix; the help lines pass 3 for that.
			if(i == 0) {s = GOOD + s;}
			if(i == 1) {s = MED + s;}
			if(i == 2) {s = INVALID + s;}
		}

		// Every occurrence is replaced, not just the first.
		if(s.contains("%s")) {
			s = s.replace("%s", Name);
		}
		return applyColor(s);
	}
	
}
