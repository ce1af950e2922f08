/*
 * Supplies the enchant-tooltips.yml configuration shared by all tooltip lookups, keyed by
 * enchantment class name plus a Prefix entry. reload parses the data-folder file and backs it with
 * the jar's bundled copy as defaults, so keys missing from the user's file still resolve; get
 * triggers that load on first access, save writes the cached object back, and saveDefault writes
 * the bundled file out if the data-folder copy is absent.
 */
package com.gmail.revision9000.VEnchants.Configs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Tooltips {
    private static FileConfiguration customConfig = null;
    private static File customConfigFile = null;

    public Tooltips() {
    }

    public static void reload() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");

        if(customConfigFile == null) {
            customConfigFile = new File(plugin.getDataFolder(), "enchant-tooltips.yml");
        }

        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

        InputStream defConfigStream = plugin.getResource("enchant-tooltips.yml");
        if(defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            customConfig.setDefaults(defConfig);
        }
    }

    public static FileConfiguration get() {
        // The first caller pays for parsing; later callers get the cached object until reload is
        // called again.
        if(customConfig == null) {
            reload();
        }
        return customConfig;
    }

    public static void save() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
        // Skips writing when the file was never loaded.
        if(customConfig == null || customConfigFile == null) {
            return;
        }
        try {
            get().save(customConfigFile);
        } catch(IOException ex) {
            plugin.getLogger().log(Level.SEVERE, "Could not save config to " + customConfigFile, ex);
        }
    }

    public static void saveDefault() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");

        if(customConfigFile == null) {
            customConfigFile = new File(plugin.getDataFolder(), "enchant-tooltips.yml");
        }

        if(!customConfigFile.exists()) {
            plugin.saveResource("enchant-tooltips.yml", false);
        }
    }
}
