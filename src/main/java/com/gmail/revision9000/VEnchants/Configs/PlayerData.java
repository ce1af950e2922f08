/*
 * Reads and writes one YAML file per player, named by the player's UUID under the Players folder
 * of the plugin data directory; getPCon returns a fresh configuration on every call and savePCon
 * writes a given configuration back to that same path. Nothing is cached, so edits made to a
 * returned configuration are lost unless passed to savePCon.
 */
package com.gmail.revision9000.VEnchants.Configs;

import com.gmail.revision9000.VEnchants.EnchantsPlus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerData {
    private static EnchantsPlus plug =
            (EnchantsPlus) Bukkit.getPluginManager().getPlugin("EnchantsPlus");
    private static File customConfigFile = null;

    public PlayerData() {}

    public static FileConfiguration getPCon(UUID id) {
        // Retries the lookup when the static initializer found no plugin.
        if(plug == null) {
            plug = (EnchantsPlus) Bukkit.getPluginManager().getPlugin("EnchantsPlus");
        }
        // A player without a file yet gets an empty configuration.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(
                new File(plug.getDataFolder() + "/Players/", id.toString() + ".yml"));

        InputStream defConfigStream =
                plug.getResource(plug.getDataFolder() + "/Players/" + id.toString() + ".yml");
        if(defConfigStream != null) {
            YamlConfiguration defaults = YamlConfiguration.loadConfiguration(defConfigStream);
            config.setDefaults(defaults);
        }

        return config;
    }

    public static void savePCon(UUID id, FileConfiguration con) {
        File f = new File(plug.getDataFolder() + "/Players/", id.toString() + ".yml");
        try {
            con.save(f);
        } catch(IOException ex) {
            plug.getLogger().log(Level.SEVERE, "Could not save config to " + f, ex);
        }
    }
}
