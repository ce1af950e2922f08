/*
 * Keeps soulbound items across death. On death, each drop with the soulbound enchantment is taken
 * out of the drops and appended to the Soulbound list in the player's data file. If configured, it
 * first loses the enchantment and its lore lines. On respawn the stored items go back into the
 * inventory and the list is cleared, so the data file carries the items between the two events.
 */
package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.Configs.PlayerData;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;

public class ListenerSoulboundSpawning {

	public void onPlayerDie(PlayerDeathEvent event) {
		// Matches are collected first and removed after the loop, so the drops list is not
		// modified while it is being iterated.
		List<ItemStack> toRemove = Collections.synchronizedList(new ArrayList<ItemStack>());
		for(ItemStack stack : event.getDrops()) {
			if (stack.getType() == Material.AIR) continue;
			if(stack.containsEnchantment(EnchantTypes.SOULBOUND)) {
				Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
				Player player = event.getEntity();
				toRemove.add(stack);
				// When enabled, the item keeps its other properties but loses the enchantment and
				// any lore line containing its custom name or tooltip.
				if(plugin.getConfig().getBoolean("Enchants.soulbound-enchant-dissapears-after-death")) {
					stack.removeEnchantment(EnchantTypes.SOULBOUND);
					ItemMeta meta = stack.getItemMeta();
					List<String> lore = meta.getLore();
					
					for (String l : meta.getLore()){
		                if (l.contains(EnchantTypes.SOULBOUND.getCustomName()))
		                	lore.remove(l);
		                if (l.contains(EnchantTypes.SOULBOUND.getEnchantTooltip()))
		                    lore.remove(l);
		            }
					meta.setLore(lore);
					stack.setItemMeta(meta);
					
				}
				FileConfiguration pcon = PlayerData.getPCon(player.getUniqueId());
				List<ItemStack> items = new ArrayList<>();
				// An existing non-empty list is appended to, so items from an earlier death that
				// were not yet restored stay stored. Otherwise a new list starts.
				if(pcon.getList("Soulbound") != null)
					if(pcon.getList("Soulbound").size() > 0)
						items = (List<ItemStack>) pcon.getList("Soulbound");
				items.add(stack);
				pcon.set("Soulbound", items);
				// The data file is saved once per soulbound item, so each item is written before
				// the next is handled.
				PlayerData.savePCon(player.getUniqueId(), pcon);
			}
		}
		for(ItemStack s : toRemove)
			event.getDrops().remove(s);
	}
	
	public void onPlayerRespawn(PlayerRespawnEvent event) {
		Player player = event.getPlayer();
		FileConfiguration pcon = PlayerData.getPCon(player.getUniqueId());
		if(pcon.getList("Soulbound") != null)
			if(pcon.getList("Soulbound").size() > 0) {
				List<ItemStack> items = Collections.synchronizedList((List<ItemStack>)pcon.getList("Soulbound"));
				for(ItemStack i : items) {
					// Items are added back in stored order.
					player.getInventory().addItem(i);
				}
				// Setting the key to null removes it, so a later respawn restores nothing until
				// another death stores items.
				pcon.set("Soulbound", null);
				PlayerData.savePCon(player.getUniqueId(), pcon);
			}
	}
}
