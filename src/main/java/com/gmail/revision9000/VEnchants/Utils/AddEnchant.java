/*
 * Writes a custom enchantment onto an item both as a real enchantment in its meta and as a gray
 * lore line naming the enchant and its level, which is always placed first in the lore. The level
 * text comes from the Names config, falling back to roman numerals for levels one to ten, and a
 * tooltip line is appended when the plugin config turns tooltips on. addStoredEnchants runs
 * applyEnchant on book-like items and then moves the enchantment from the normal set into the
 * stored set.
 */
package com.gmail.revision9000.VEnchants.Utils;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Configs.Names;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class AddEnchant
{
	@SuppressWarnings("deprecation")
	public static boolean applyEnchant(ItemStack item, int Level, CustomEnchantment enchant)
	{
		Plugin p = Bukkit.getServer().getPluginManager().getPlugin("EnchantsPlus");
		
		// The working list starts empty and is replaced by the item's own lore when it has some;
		// every later edit goes into this list, which setLore writes back at the end.
		List<String> Lore = Collections.synchronizedList(new ArrayList<String>());
		
		if(item.getItemMeta() != null && item.getItemMeta().getLore() != null)
		{
			Lore = item.getItemMeta().getLore();
		}
		
		// True only when the item already had lore lines.
		boolean useLore = Lore.size() > 0;
		
		if(p.getConfig().getBoolean("Enchants.helpful-tooltips-enabled") == true)
		{
			// On an item with no lore a blank line goes in before the tooltip, so after the
			// enchant line is inserted at the front the result is enchant line, blank line,
			// tooltip.
			if(useLore == false)
			{
				Lore.add("");
			}
			
			// Keeps a second application of the same enchant from adding its tooltip twice.
			if(!Lore.contains(enchant.getEnchantTooltip()))
			{
				Lore.add(enchant.getEnchantTooltip());
			}
		}
		

			if(item.getItemMeta().getLore() != null)
			{
				int index = 0;
				
				while(index == Lore.size())
				{
					String line = Lore.get(index);
					
					Lore.remove(index);
					
					Lore.add(index + 1, line);
					
					index++;
				}
			}
			
			// Stays " NaN " for any level outside one to ten, such as 0 or 11.
			String levelText = " NaN ";
			// The Names config is keyed by the level as text, so level 4 reads key "4"; a value
			// other than "default" replaces the numeral, padded with one space on each side.
			String levelName = ChatAPI.applyColor(Names.get().getString("" + Level));
			
			if(Level == 1)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " I ";
				}
			}
			
			if(Level == 2)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " II ";
				}
			}
			
			if(Level == 3)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " III ";
				}	
			}
			
			if(Level == 4)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " IV ";
				}	
			}
			
			if(Level == 5)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " V ";
				}	
			}
			
			if(Level == 6)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " VI ";
				}	
			}
			
			if(Level == 7)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " VII ";
				}	
			}
			
			if(Level == 8)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " VIII ";
				}	
			}
			
			if(Level == 9)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " IX ";
				}	
			}
			
			if(Level == 10)
			{
				if(levelName != null && !levelName.equals("default"))
				{
					levelText = " " + levelName + " ";
				}
				else
				{
					levelText = " X ";
				}	
			}
			
			// Lines starting with gray plus the enchant's custom name are dropped from the working
			// list, so an earlier level line for the same enchant is replaced rather than kept
			// beside the new one; lines not found in the working list are skipped.
			if(item.getItemMeta().getLore() != null)
			{
				for(String s : item.getItemMeta().getLore())
				{
					if(s.startsWith(ChatColor.GRAY + enchant.getCustomName()))
					{
						
						List<String> Lores = item.getItemMeta().getLore();
						
						int place = Lore.indexOf(s);
						
						if(place == -1)
						{
							continue;
						}
						
						Lore.remove(s);
						
						ItemMeta enchMeta = item.getItemMeta();
						
						enchMeta.setLore(Lores);
						
						item.setItemMeta(enchMeta);
					}
				}
			}
			String enchLore =  ChatColor.GRAY + enchant.getName() + levelText;
			
			// A Names entry keyed by the enchant's class simple name overrides the display name
			// unless it is "default"; the "&7" prefix is passed through ChatAPI.applyColor with
			// the name.
			if(!Names.get().getString(enchant.getClass().getSimpleName()).equals("default"))
			{
				enchLore = ChatAPI.applyColor("&7" + Names.get().getString(enchant.getClass().getSimpleName()) + levelText);
			}
			
			ItemMeta im = item.getItemMeta();
			
    		Lore.add(0, enchLore);
    		
    		im.setLore(Lore);
    		
    		// The third argument true lets the level exceed the enchantment's normal maximum.
    		im.addEnchant(enchant, Level, true);
    		
    		item.setItemMeta(im);
    		
    		// Returns true on every path that reaches the end.
    		return true;
		
	}
	
	/**
	 * Items whose meta is not EnchantmentStorageMeta are left unchanged.
	 */
	@SuppressWarnings("deprecation")
	public static void addStoredEnchants(ItemStack item, CustomEnchantment enchant, int Level)
	{
		if(!(item.getItemMeta() instanceof EnchantmentStorageMeta))
		{
			return;
		}
		
		applyEnchant(item, Level, enchant);
		
		// The meta is read again after applyEnchant so it carries the lore written there before
		// the enchant is moved from the normal set to the stored set.
		EnchantmentStorageMeta enchMeta = (EnchantmentStorageMeta)item.getItemMeta();
		
		enchMeta.removeEnchant(enchant);
		
		enchMeta.addStoredEnchant(enchant, Level, false);
		
		item.setItemMeta(enchMeta);
	}

}
