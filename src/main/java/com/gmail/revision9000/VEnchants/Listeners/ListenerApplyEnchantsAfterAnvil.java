/*
 * Adjusts anvil use for custom enchantments. When the config disables anvils, it blocks the
 * crystal item and cancels clicks on items that carry custom enchantments. It also copies custom
 * enchantments from the input slots onto the anvil result. Raw slots 0 and 1 are the inputs and 2
 * is the result. Clicks on the result re-apply the first input's custom enchantments at once,
 * while clicks on an input schedule a one-tick task that rebuilds the result from a book or from
 * the first item. Separately, any clicked enchanted book has its custom enchantments moved into
 * stored enchantments.
 */
package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.AddEnchant;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class ListenerApplyEnchantsAfterAnvil {

	/**
	 * Called from the main listener's click handler. The plugin is looked up by name and its
	 * config read on every click, so config changes apply without a restart.
	 */
	public void onInventoryClick(final InventoryClickEvent event) {
		if (!event.isCancelled()){
			HumanEntity human = event.getWhoClicked();
			if(human instanceof Player){
				Player player = (Player) human;
				Inventory i = event.getInventory();
				FileConfiguration config = Bukkit.getPluginManager().getPlugin("EnchantsPlus").getConfig();
				// getBoolean gives false when the key is missing, so anvils stay enabled by
				// default.
				boolean disableAnvil = config.getBoolean("Enchants.disable-anvils");
				if(i instanceof AnvilInventory){
					// The match uses the exact blue display name, so a crystal with any other name
					// or colour passes this check.
					if(event.getCurrentItem() != null && event.getCurrentItem().hasItemMeta() && event.getCurrentItem().getItemMeta().hasDisplayName() && event.getCurrentItem().getItemMeta().getDisplayName().equals(ChatColor.BLUE + "Enchanting Crystal") ){
						player.sendMessage(ChatAPI.INVALID + "You cant use this with anvils!");
						event.setCancelled(true);
						return;
					}
					// Cancelling does not end the method, and the message is sent once for each
					// matching enchant. A click on an empty slot or outside has no current item.
					if(event.getCurrentItem() != null)
					for(Enchantment enchant : EnchantTypes.getAllEnchants()){
		                for(Enchantment en : event.getCurrentItem().getEnchantments().keySet()){
		                    if(enchant.equals(en) && disableAnvil){
		                    	event.getWhoClicked().sendMessage(ChatAPI.getLanguage("no_anvils", 2, "", true));
		                    	event.setCancelled(true);
		                    }
		                }
		            }
					InventoryView view = event.getView();
					int slot = event.getRawSlot();
					// convertSlot returns the raw slot unchanged only for top-inventory slots, so
					// this block runs only for clicks on the anvil's own three slots, not the
					// player's inventory below.
					if(slot == view.convertSlot(slot)) { 
						// Even when the checks below cancel the click, the result is still rebuilt
						// afterwards.
						if(slot == 2 && event.getCurrentItem() != null) {
							ItemStack result = event.getCurrentItem();
							ItemStack slot1Item = event.getInventory().getItem(0);
		    				if(result != null) {
		    					for (Enchantment enchant : EnchantTypes.getAllEnchants()) {
		    						for (Enchantment vEnchant : result.getEnchantments().keySet()) {
		    							if(enchant.equals(vEnchant)) {
		    								if (disableAnvil) {
		    									event.getWhoClicked().sendMessage(ChatAPI.getLanguage("no_anvils", 2, "", true));
		    									event.setCancelled(true);
		    								}
		    							}
		    						}
		    					}
		    				}
		    				// Collects each custom enchantment on the first input with its level.
		    				// For example, an item with one custom enchantment at level 3 gives
		    				// one entry, which applyEnchant then puts onto a copy of the result.
		    				Map<CustomEnchantment,Integer> book = Collections.synchronizedMap(new HashMap<>());
	    			
		    				for (CustomEnchantment enchantment: EnchantTypes.getAllEnchants()){
		    					if (slot1Item.containsEnchantment(enchantment)){
		    						int level = slot1Item.getEnchantmentLevel(enchantment);
		    						book.put(enchantment, level);
		    					}
		    				}
		    				// The copy replaces the stack in slot 2, so the click acts on the
		    				// enchanted copy rather than the vanilla result.
		    				ItemStack item = new ItemStack(result);
		    				for (CustomEnchantment b : book.keySet()) {
		    					MainEnchants.applyEnchant(item, book.get(b), b);
		    				}
		    				event.getInventory().setItem(2, item);
						}
						if(slot == 1 || slot == 0) {
							// the anvil result is only updated a tick after the input slots change
							Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("EnchantsPlus"), new Runnable() {
	    						public void run() {
	    							// Inputs and result are read when the task runs, after the
	    							// vanilla anvil has computed its result. The event object is
	    							// used a tick after its dispatch.
	    							ItemStack slot2Item = event.getInventory().getItem(1);
									ItemStack slot1Item = event.getInventory().getItem(0);
									ItemStack Result = event.getInventory().getItem(2);
									// getCurrentItem reads the clicked slot as it is now, the
									// same stack as above. A failure here is ignored.
									try {
										if(slot == 1) {
										       slot2Item = event.getCurrentItem();
										}
										if(slot == 0) {
											slot1Item = event.getCurrentItem();
										}
									} catch (NullPointerException exc) {
									}
									// Nothing is rebuilt unless both inputs and a result are
									// present.
									if(Result != null && slot2Item != null && slot1Item != null) {
	     							
										// With a book as the second input, each stored custom
										// enchantment is applied only if its item target includes
										// the result. Otherwise the first input's custom
										// enchantments are copied, as in the slot 2 path.
										if(slot2Item.getType() == Material.ENCHANTED_BOOK) {
	    									
	    									EnchantmentStorageMeta itemMeta = (EnchantmentStorageMeta) slot2Item.getItemMeta();
	    									Map<CustomEnchantment, Integer> storedBook = new HashMap<>();
	    									boolean enchantExists=false;
	    									// Each stored enchantment is compared with every
	    									// custom one. A book with only vanilla enchantments
	    									// leaves enchantExists false, and the result is left
	    									// untouched.
	    									for(Enchantment enchant : itemMeta.getStoredEnchants().keySet()){
	    										for(CustomEnchantment customEnchant : EnchantTypes.getAllEnchants()){
	    											if (enchant.equals(customEnchant) ) {
	    												storedBook.put(customEnchant, itemMeta.getStoredEnchantLevel(customEnchant));
	    												enchantExists=true;
	    											}
	    										}
	    									}
	    							
	    									if(enchantExists){
	    										ItemStack item = new ItemStack(Result);
	    										for(CustomEnchantment ce : storedBook.keySet()){
	    											if(ce.getItemTarget().includes(Result))
	    												MainEnchants.applyEnchant(item, storedBook.get(ce), ce);
	    										}
	    										event.getInventory().setItem(2, item);
	    									}
	    								}else{
	    									Map<CustomEnchantment,Integer> book = Collections.synchronizedMap(new HashMap<>());
	 	    			
	    		    						for (CustomEnchantment enchantment: EnchantTypes.getAllEnchants()){
	    		    							if (slot1Item.containsEnchantment(enchantment)){
	    		    								int level = slot1Item.getEnchantmentLevel(enchantment);
	    		    								book.put(enchantment, level);
	    		    							}
	    		    						}
	    		    						ItemStack item = new ItemStack(Result);
	    		    						for (CustomEnchantment b : book.keySet()) {
	    		    							MainEnchants.applyEnchant(item, book.get(b), b);
	    		    						}
	    		    						event.getInventory().setItem(2, item);
	    		    					}
	     							}
	     						
	     						}
	    					}, 1l);
						}
					}
				}
			}
		}
		
		// Runs on every click, cancelled or not, in any inventory. A custom enchantment held as a
		// regular enchantment on an enchanted book is moved to stored enchantments at the same
		// level.
		if (event.getCurrentItem() != null && event.getCurrentItem().getType() == Material.ENCHANTED_BOOK) {
			ItemStack currentItem = event.getCurrentItem();
			EnchantmentStorageMeta meta = (EnchantmentStorageMeta) currentItem.getItemMeta();
					for (CustomEnchantment en : EnchantTypes.getAllEnchants())
						if (currentItem.containsEnchantment(en)) {
							// The level is read before both removals, because after them it would
							// no longer be there.
							int level = meta.getEnchantLevel(en);
							currentItem.removeEnchantment(en);
							meta.removeEnchant(en);
							AddEnchant.addStoredEnchants(currentItem, en, level);
						}
		}
	}
}
