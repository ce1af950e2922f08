/*
 * Builds and sends the help screen, listing between two banner lines only the subcommands the
 * sender has permission for. getAvailableCmds builds the lines and returns null instead of an
 * empty list, and showCommands turns that null into the no_perm_for_help message.
 */
package com.gmail.revision9000.VEnchants.Commands;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class CommandHelp extends Commands {

    public boolean onCommand(CommandSender sender, Command cmd, String l, String[] a) {
        // Without the help permission this returns false, so the dispatcher treats help as
        // unhandled.
        if (a[0].equalsIgnoreCase("help") && sender.hasPermission("enchantsplus.commands.help")) {
            showCommands(sender);
            return true;
        }
        return false;
    }

    public static void showCommands(CommandSender p) {
        p.sendMessage(ChatColor.AQUA + "=========================================");
        // getAvailableCmds runs twice, once for the null test and once for the loop, and each call
        // rebuilds the list.
        if (getAvailableCmds(p) != null) {
            for (String s : getAvailableCmds(p)) {
                p.sendMessage(s);
            }
        } else {
            p.sendMessage(ChatAPI.getLanguage("no_perm_for_help", 2, "", true));
        }
        p.sendMessage(ChatColor.AQUA + "=========================================");
    }

    public static List<String> getAvailableCmds(CommandSender p) {
        List<String> list = new ArrayList<>();
        if(p.hasPermission("enchantsplus.commands.enchants.enchant")) {
            // Passing 3 as the color scheme matches none of the three cases in
            // ChatAPI.getLanguage, so no prefix is added even though prefix is true.
            list.add(ChatColor.GOLD + "(" + ChatColor.GREEN + "/en enchant|en <player> <Enchant name> [Enchant level]" + ChatColor.GOLD + ")" + ChatColor.DARK_GREEN + " - " + ChatAPI.getLanguage("help_enchant",3,"",true));
        }
        if(p.hasPermission("enchantsplus.commands.enchants.toggle")) {
            list.add(ChatColor.GOLD + "(" + ChatColor.GREEN + "/en toggleenchants|te" + ChatColor.GOLD + ")" + ChatColor.DARK_GREEN + " - " + ChatAPI.getLanguage("help_toggle",3,"",true));
        }
        if(p.hasPermission("enchantsplus.commands.reload")) {
            list.add(ChatColor.GOLD + "(" + ChatColor.GREEN + "/en reload" + ChatColor.GOLD + ")" + ChatColor.DARK_GREEN + " - " + ChatAPI.getLanguage("help_reload",3,"",true));
        }
        if(p.hasPermission("enchantsplus.commands.list")) {
            list.add(ChatColor.GOLD + "(" + ChatColor.GREEN + "/en list" + ChatColor.GOLD + ")" + ChatColor.DARK_GREEN + " - " + ChatAPI.getLanguage("help_list",3,"",true));
        }
        if(list.size() == 0) {
            return null;
        }
        return list;
    }

}
