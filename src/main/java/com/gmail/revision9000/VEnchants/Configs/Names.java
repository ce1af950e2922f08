/*
 * Manages the shared enchant-names.yml configuration that display names are read from: reload
 * parses the data-folder copy and layers the jar's bundled copy underneath as defaults, get
 * reloads only while nothing is cached, save persists the cached object to that file, and
 * saveDefault extracts the bundled file when it is absent. Both the cached configuration and its
 * path are static, so every caller sees the same instance until reload replaces it.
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

public class Names {
    private static FileConfiguration customConfig = null;
    private static File customConfigFile = null;

    public Names() {
    }

    public static void reload() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");

        // The path is fixed on first use and kept, so later reloads reread the same file.
        if(customConfigFile == null) {
            customConfigFile = new File(plugin.getDataFolder(), "enchant-names.yml");
        }

        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

        InputStream defConfigStream = plugin.getResource("enchant-names.yml");
        if(defConfigStream != null) {
            YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
            customConfig.setDefaults(defConfig);
        }
    }

    public static FileConfiguration get() {
        if(customConfig == null) {
            reload();
        }
        return customConfig;
    }

    public static void save() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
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
            customConfigFile = new File(plugin.getDataFolder(), "enchant-names.yml");
        }

        // Extraction is skipped when a file exists, leaving edited names in place.
        if(!customConfigFile.exists()) {
            plugin.saveResource("enchant-names.yml", false);
        }
    }


}
