/*
 * Shows every registered enchant by class name, colored by status. Names containing Instability or
 * Heavy are gold; the rest are green when enabled in the plugin config and red when not. The
 * colored names are collected into one list and sent as a single line after the available_enchants
 * header.
 */
package com.gmail.revision9000.VEnchants.Commands;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandList extends Commands {

    public boolean onCommand(CommandSender sender, Command cmd, String l, String[] a) {
        if (a[0].equalsIgnoreCase("list") && sender.hasPermission("enchantsplus.commands.list")) {
            showEnchants(sender);
            return true;
        }
        return false;
    }

    public static void showEnchants(CommandSender p) {
        Plugin plug = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
        p.sendMessage(ChatColor.AQUA + "=========================================");
        List<String> list = Collections.synchronizedList(new ArrayList<String>());

        for(CustomEnchantment en : EnchantTypes.getAllEnchants()) {
            // The first test is on the class's simple name and the second on getName(), so the two
            // checks may look at different strings.
            if(en.getClass().getSimpleName().contains("Instability") || en.getName().contains("Heavy")) {
                list.add(ChatColor.GOLD + en.getClass().getSimpleName() + ChatColor.AQUA);
                continue;
            }
            // A missing Enchants.enabled-enchants entry reads as false, so the enchant shows red.
            if(plug.getConfig().getBoolean("Enchants.enabled-enchants." + en.getName())) {
                list.add(ChatColor.GREEN + en.getClass().getSimpleName() + ChatColor.AQUA);
            }
            else {
                list.add(ChatColor.RED + en.getClass().getSimpleName() + ChatColor.AQUA);
            }
        }


        p.sendMessage(ChatAPI.getLanguage("available_enchants", 0, "", true));
        // list.toString() gives the "[a, b]" form, and the AQUA appended after each name colors
        // the commas and brackets.
        p.sendMessage(ChatColor.AQUA + list.toString());
        p.sendMessage(ChatColor.AQUA + "=========================================");
    }

}
