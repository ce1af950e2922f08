/*
 * Holds one shared, lazily loaded copy of language.yml from the plugin data folder, with the copy
 * bundled in the plugin jar set as fallback defaults. get loads it on first use through reload,
 * save writes in-memory changes back to the same file, and saveDefault copies the bundled file out
 * only when none exists; each looks up the plugin named EnchantsPlus, which must already be
 * loaded.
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

public class Language {
    private static FileConfiguration customConfig = null;
    private static File customConfigFile = null;

    public static void reload() {
        Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");

        if(customConfigFile == null) {
            customConfigFile = new File(plugin.getDataFolder(), "language.yml");
        }

        // A missing or empty file gives an empty configuration, so lookups then fall back to the
        // bundled defaults attached below.
        customConfig = YamlConfiguration.loadConfiguration(customConfigFile);

        InputStream defConfigStream = plugin.getResource("language.yml");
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
        // Nothing has been loaded yet, so there is nothing to write.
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
            customConfigFile = new File(plugin.getDataFolder(), "language.yml");
        }

        if(!customConfigFile.exists()) {
            plugin.saveResource("language.yml", false);
        }
    }
}
