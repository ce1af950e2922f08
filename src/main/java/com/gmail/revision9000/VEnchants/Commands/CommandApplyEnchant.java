/*
 * Handles the enchant subcommand (alias en): finds a target player and a single enchantment by
 * class name, picks a level, and applies it to the item that player holds. Arguments are a[1]
 * player, a[2] enchant class name and an optional a[3] level; when the name is missing, the
 * enchant list is sent instead. Returning false tells the dispatcher in Commands that this handler
 * did not take the command.
 */
package com.gmail.revision9000.VEnchants.Commands;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.AddEnchant;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandApplyEnchant extends Commands {
	
	public boolean onCommand(CommandSender sender, Command cmd, String l, String[] a) {
		if(a[0].equalsIgnoreCase("enchant") || a[0].equalsIgnoreCase("en")) {
			if(sender.hasPermission("enchantsplus.commands.enchants.enchant")) {
				// With only a[0], p1 stays null and no error is sent, so the length check below
				// shows the list.
				Player p1 = a.length > 1 ? Bukkit.getPlayer(a[1]) : null;
				CustomEnchantment en;
				int level;
				if(p1 == null && a.length > 1) {
						sender.sendMessage(ChatAPI.getLanguage("no_player_found", 2, a[1], true));
						return true;
				}
				
				// Simple class names of every registered enchant, sent whenever the name is
				// missing or unknown.
				List<String> list = Collections.synchronizedList(new ArrayList<String>());
				
				for(CustomEnchantment customEnchantment : EnchantTypes.getAllEnchants()) {
					list.add(customEnchantment.getClass().getSimpleName());
				}
		
				
				if(a.length == 1 || a.length == 2 || a[2].equalsIgnoreCase("list")) {
					sender.sendMessage(ChatAPI.getLanguage("available_enchants", 0, "", true) + list.toString());
					return true;
				}

				// getByClass returns null for no match and a list otherwise; a list of more than
				// one entry means the name is ambiguous, so nothing is applied.
				if(MainEnchants.getByClass(a[2]) == null) {
					sender.sendMessage(ChatAPI.getLanguage("no_found", 2, "", true));
					sender.sendMessage(ChatAPI.getLanguage("available_enchants", 0, "", true) + list.toString());
					return true;
				}

				if(MainEnchants.getByClass(a[2]).size() > 1) {
					sender.sendMessage(ChatAPI.getLanguage("colliding_found", 2, "", true));
					return true;
				}
				
				en = MainEnchants.getByClass(a[2]).get(0);
				// The level defaults to the enchant's maximum when a[3] is absent.
				level = en.getMaxLevel();

				if(a.length == 4) {
					try {
						level = Integer.parseInt(a[3]);
					} catch(Exception e) {
						sender.sendMessage(ChatAPI.getLanguage("level_must_number", 2, "", true));
						return true;
					}
				} else if(a.length != 3){
					// Five or more arguments end here, leaving the command unhandled for the
					// dispatcher.
					return false;
				}

				// Levels below 1 or above the maximum are refused.
				if(level < 1 || level > en.getMaxLevel()) {
					sender.sendMessage(ChatAPI.getLanguage("max_level", 2, "", true) + en.getMaxLevel());
					return true;
				}

				if(p1.getItemInHand() == null || p1.getItemInHand().getType() == Material.AIR) {
					sender.sendMessage(ChatAPI.getLanguage("invalid_item", 2, "", true));
					return true;
				}

				// A plain book is replaced by a new enchanted book that holds the enchant as
				// stored; an enchanted book gets one more stored enchant; any other item is
				// enchanted directly.
				if(p1.getItemInHand().getType() == Material.BOOK) {
					ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
					AddEnchant.addStoredEnchants(book, en, level);

					p1.setItemInHand(book);
				} else if (p1.getItemInHand().getType() == Material.ENCHANTED_BOOK) {
					ItemStack book = p1.getItemInHand();
					AddEnchant.addStoredEnchants(book, en, level);

					p1.setItemInHand(book);
				} else {
					MainEnchants.applyEnchant(p1.getItemInHand(), level, en);
				}
				
				sender.sendMessage(ChatAPI.getLanguage("enchanted_successful", 0, "", true));

				return true;
			} else {
				sender.sendMessage(ChatAPI.getLanguage("not_allowed", 2, "", true));
				return true;
			}
		}
		return false;
	}
	
	
}
