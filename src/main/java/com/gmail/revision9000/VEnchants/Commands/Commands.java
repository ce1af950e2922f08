/*
 * Entry executor for the plugin command. It fills a shared static list with one instance of each
 * subcommand handler and offers the arguments to every one of them in turn. Handlers return true
 * when they took the command, and if none did, no_such_command is sent.
 */
package com.gmail.revision9000.VEnchants.Commands;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class Commands implements CommandExecutor {

	public static List<Commands> commands = Collections.synchronizedList(new ArrayList<Commands>());
	
	protected MainEnchants enchants = new MainEnchants();
	protected Plugin plug = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
	
	public boolean onCommand(CommandSender sender, Command cmd, String l, String[] a) {
		boolean r = false;
		if(a.length == 0) {
			sender.sendMessage(ChatAPI.getLanguage("no_defined_command", 0, "", true));
			return true;
		}
		
		// Handlers are registered on the first call that has arguments, so the list stays empty
		// until then.
		if(commands.size() == 0) {
			registerCommands();
		}

		try {
		// The loop does not stop at the first handler that returns true, so every registered
		// handler sees every command.
		for(int i = 0; i < commands.size(); i++) {
			if(commands.get(i).onCommand(sender, cmd, l, a) == true) {
				r = true;
			}
		}
		} catch (Exception e) {
			sender.sendMessage(ChatAPI.getLanguage("exception", 2, "", true));
			e.printStackTrace();
			return true;
		}
		
		if(r == false) {
			sender.sendMessage(ChatAPI.getLanguage("no_such_command", 2, "", true));
		}

		// Always true, so Bukkit never prints the command's usage text.
		return true;
	}
	
	public static void registerCommands() {
		commands.add(new CommandApplyEnchant());
		commands.add(new CommandHelp());
		commands.add(new CommandToggleEnchants());
		commands.add(new CommandReload());
		commands.add(new CommandList());
	}
	
}
