/*
 * Runs a repeating main-thread task that scans every online player's inventory and restores custom
 * enchantments whose names appear in an item's lore but are not on the item. startUselessLoreTimer
 * first checks the "enchant-timer" config flag of the "EnchantsPlus" plugin and schedules nothing
 * when it is false. The scheduled task's id is kept in reenchantTimer. For each matching lore
 * line, the level is parsed from that line; enchanted books get a stored enchantment, and other
 * items go through MainEnchants.applyEnchant.
 */
package com.gmail.revision9000.VEnchants.Utils;

import com.gmail.revision9000.VEnchants.APIs.EnchantNamesAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.plugin.Plugin;

public class StabilizingTimer
{
    /**
     * Holds the task id from the scheduler call below; it stays -1 until the task is scheduled,
     * including when the config flag is off.
     */
    public static int reenchantTimer = -1;

    // Every 100 ticks, re-applies custom enchantments named in an item's lore but missing from the item itself
    public static void startUselessLoreTimer()
    {
        final Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
        // When the flag is false the method returns before scheduling, so reenchantTimer keeps its
        // previous value.
        if(!plugin.getConfig().getBoolean("enchant-timer"))
        {
            return;
        }
        // Both the first delay and the period are 100 ticks, and the task runs on the main server
        // thread.
        reenchantTimer = plugin.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
        {
            @Override
            public void run()
            {
                for (Player p : Bukkit.getOnlinePlayers())
                {
                    for (ItemStack i : p.getInventory().getContents())
                    {
                        // Empty inventory slots come back as null.
                        if (i != null)
                        {
                            if (i.hasItemMeta())
                            {
                                if (i.getItemMeta().hasLore())
                                {
                                    for (CustomEnchantment enchant : EnchantTypes.getAllEnchants())
                                    {
                                        for (String s : i.getItemMeta().getLore())
                                        {
                                            // The match is a plain substring test, so a lore line
                                            // counts if it contains the custom name anywhere,
                                            // including inside a longer name.
                                            if (s.contains(enchant.getCustomName()))
                                            {
                                                if (!i.containsEnchantment(enchant))
                                                {
                                                    // The level is read from the whole lore line that
                                                    // matched.
                                                    int level = EnchantNamesAPI.parseLevelFromString(s);

                                                    // Enchanted books keep enchantments as stored
                                                    // enchantments, which containsEnchantment does not
                                                    // report, so a book lacking the stored copy gets it
                                                    // added to storage instead; one that stores it is
                                                    // left as it is.
                                                    if (i.getType() == Material.ENCHANTED_BOOK
                                                            && !((EnchantmentStorageMeta) i.getItemMeta()).hasStoredEnchant(enchant))
                                                    {
                                                        AddEnchant.addStoredEnchants(i, enchant, level);
                                                    } else if (i.getType() != Material.ENCHANTED_BOOK)
                                                    {
                                                        MainEnchants.applyEnchant(i, level, enchant);
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }

                            }

                        }

                    }
                }
            }
        }, 100L, 100L);
    }

}
