/*
 * Reloads the plugin config and the Tooltips, Language and Names files, then starts or stops the
 * enchant timer to match the enchant-timer setting. StabilizingTimer.reenchantTimer holds the
 * scheduled task id, and -1 means no timer is running.
 */
package com.gmail.revision9000.VEnchants.Commands;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Configs.Language;
import com.gmail.revision9000.VEnchants.Configs.Names;
import com.gmail.revision9000.VEnchants.Configs.Tooltips;
import com.gmail.revision9000.VEnchants.Utils.StabilizingTimer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class CommandReload extends Commands {

    public boolean onCommand(CommandSender sender, Command cmd, String l, String[] a) {
        if (a[0].equalsIgnoreCase("reload") && sender.hasPermission("enchantsplus.commands.reload")) {
            Plugin plug = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
            // ChatAPI's prefix strings are static fields set once when that class loads, so they
            // keep the prefix read before this reload.
            sender.sendMessage(ChatAPI.getLanguage("reloading", 1, "", true));
            plug.reloadConfig();
            Tooltips.reload();
            Language.reload();
            Names.reload();
            if (plug.getConfig().getBoolean("enchant-timer")) {
                // A timer is started only when none is recorded, so repeated reloads do not
                // schedule a second one.
                if (StabilizingTimer.reenchantTimer == -1) {
                    StabilizingTimer.startUselessLoreTimer();
                    sender.sendMessage(ChatAPI.GOOD + "Started useless lore timer!");
                }
            } else if (!plug.getConfig().getBoolean("enchant-timer")) {
                if (StabilizingTimer.reenchantTimer != -1) {
                    try {
                        Bukkit.getServer().getScheduler().cancelTask(StabilizingTimer.reenchantTimer);
                        sender.sendMessage(ChatAPI.GOOD + "Stopped useless lore timer!");
                    } catch (Exception e) {
                    }
                    // Reset to -1 even if cancelling threw, so the next reload with the timer on
                    // can start a new one.
                    StabilizingTimer.reenchantTimer = -1;
                }
            }
            sender.sendMessage(ChatAPI.getLanguage("reloaded", 0, "", true));
            return true;
        }
        return false;
    }

}
