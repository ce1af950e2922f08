/*
 * Flips the sender's Misc.wants-custom-enchants flag in their per-player data config, saves it and
 * reports the new state.
 */
package com.gmail.revision9000.VEnchants.Commands;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Configs.PlayerData;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class CommandToggleEnchants extends Commands {

    public boolean onCommand(CommandSender sender, Command cmd, String l, String[] a) {
        if (a[0].equalsIgnoreCase("toggleenchants") || a[0].equalsIgnoreCase("te")) {
            // Console senders and players without permission get false, which leaves the command
            // unhandled for the dispatcher.
            if (sender.hasPermission("enchantsplus.commands.enchants.toggle") && sender instanceof Player) {
                Player p = (Player)sender;
                FileConfiguration config = PlayerData.getPCon(p.getUniqueId());
                // An absent flag reads as false, so the first toggle turns it on.
                if(!config.getBoolean("Misc.wants-custom-enchants")) {
                    config.set("Misc.wants-custom-enchants", true);
                    sender.sendMessage(ChatAPI.getLanguage("toggle_on", 0, "", true));
                }
                else {
                    config.set("Misc.wants-custom-enchants", false);
                    sender.sendMessage(ChatAPI.getLanguage("toggle_off", 0, "", true));
                }
                // The changed config is passed back to savePCon under the same UUID it was loaded
                // with.
                PlayerData.savePCon(p.getUniqueId(),config);
                return true;
            }
            return false;
        }
        return false;
    }

}
