/*
 * Rolls extra custom enchantments when an item is enchanted at a table. Nothing happens unless the
 * level cost reaches the configured minimum and the player's data opts in, and a second roll
 * weighted by cost must also pass. Candidates come from MainEnchants and are filtered by
 * permission and config. A loop then picks enchantments with random levels until a stop condition
 * is met. Bad enchantments may be added afterwards, auto smelt is dropped next to silk touch, and
 * every pick is applied to the event's item.
 */
package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Configs.PlayerData;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.plugin.Plugin;

public class ListenerGetNewEnchant {

	public void onEnchant(EnchantItemEvent event) {
		Map<CustomEnchantment,Integer> enchantments = new HashMap<>();
		Player player = event.getEnchanter();
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		if (event.getExpLevelCost() >= plugin.getConfig().getInt("Enchants.required-level") && PlayerData.getPCon(player.getUniqueId()).getBoolean("Misc.wants-custom-enchants")){
			Random r = new Random();
			// nextInt(130 - cost) + 1 yields 1 to 130 - cost, so higher costs pass more often. For
			// example, cost 30 gives 1..100, and a rate of 20 passes one time in five. The cost
			// must stay below 130, because nextInt needs a positive bound.
			if(r.nextInt( 130 - event.getExpLevelCost())+1 <= plugin.getConfig().getInt("Enchants.enchanting-rate")){
				List<CustomEnchantment> challengers = Collections.synchronizedList(new ArrayList<CustomEnchantment>(MainEnchants.getPossibleEnchants(event.getItem())));

                if(event.getItem().getType() == Material.BOOK){
                    // Books take their candidates from a separate method that also receives the
                    // vanilla enchantments the table is adding.
                    challengers = MainEnchants.getPossibleBookEnchantments(event.getItem(), event.getEnchantsToAdd().keySet());
                }

                List<Enchantment> toRemove = Collections.synchronizedList(new ArrayList<Enchantment>());

                for(Enchantment en : challengers){
                	// A no-enchant permission excludes an enchantment unless the player also holds
                	// an admin or wildcard permission. Enchantments disabled in config are
                	// excluded for everyone. Removing a listed entry twice only fails quietly.
                	if(player.hasPermission("enchantsplus.no-enchant."+en.getName()) && !(player.hasPermission("enchantsplus.admin") || player.hasPermission("*") || player.hasPermission("enchantsplus.*")))
                		toRemove.add(en);
                	if (!plugin.getConfig().getBoolean("Enchants.enabled-enchants."+en.getName()))
                		toRemove.add(en);
                }

                for(Enchantment en : toRemove)
                	challengers.remove(en);

                // Instability and heavy are never rolled here; only the bad-enchant step below
                // adds them.
                if(challengers.contains(EnchantTypes.INSTABILITY))
                	challengers.remove(EnchantTypes.INSTABILITY);

                if(challengers.contains(EnchantTypes.HEAVY))
                	challengers.remove(EnchantTypes.HEAVY);

				if (challengers.size() == 0) return;

				// b is one 1-100 roll shared by every bad-enchant check, and second gates further
				// picks.
				int b = r.nextInt(100)+1;
				boolean noMoreLoop = false;
				int second = r.nextInt(100)+1;
				int i = 0;
				// Each pass walks the candidates in order and skips those already picked. Once i
				// reaches 100 the flag is set and a severe message logged, so the next completed
				// pass is the last and zero chances cannot loop forever.
				while(!noMoreLoop){
					if (i+1 > 100){
						Bukkit.getLogger().severe(ChatAPI.getLanguage("infinite_loop", 2, "", false));
						noMoreLoop = true;
					}
					i++;
					for(CustomEnchantment ce : challengers) {
						if(enchantments.containsKey(ce)) continue;
						// Chances are out of 50. For example, a configured chance of 10 passes
						// when the 1-50 roll is at most 10, one time in five.
						if(r.nextInt(50)+1 <= plugin.getConfig().getInt("Enchants.enchant-chances."+ce.getName())){
							int level = r.nextInt(ce.getMaxLevel())+1;
							enchantments.put(ce, level);
							// After a pick, the loop goes on only if the count is under both caps
							// (the book cap applies to books only), each cap is above 1, and
							// second is within another-enchant-rate. second triples each time:
							// with a start of 10 and a rate of 50 it goes 10, 30, 90, so two more
							// picks follow the first.
							if ((enchantments.size() < plugin.getConfig().getInt("Enchants.max-custom-enchants-on-book") && plugin.getConfig().getInt("Enchants.max-custom-enchants-on-book") > 1) || event.getItem().getType() != Material.BOOK) {
								if (enchantments.size() < plugin.getConfig().getInt("Enchants.max-custom-enchants") && plugin.getConfig().getInt("Enchants.max-custom-enchants") > 1) {
									if(second <= plugin.getConfig().getInt("Enchants.another-enchant-rate")) {
										second *= 3;
										continue;
									} else
										noMoreLoop = true;
								} else
									noMoreLoop = true;
							} else
								noMoreLoop = true;
							break;
						}
					}
				}

				// With bad enchants enabled and b within the ratio, certain picks bring in
				// instability or heavy at level 1 or 2. Once instability is added, the later
				// checks are skipped.
				if(plugin.getConfig().getBoolean("Enchants.enabled-bad-enchants")) {
					boolean isInstability = false;
					int ratio = plugin.getConfig().getInt("Enchants.bad-enchant-ratio");

					if((enchantments.containsKey(EnchantTypes.AUTO_SPEED) || enchantments.containsKey(EnchantTypes.NIGHT_VISION) || enchantments.containsKey(EnchantTypes.WATERBREATHING) ) && b <= ratio){
						isInstability = true;
						enchantments.put(EnchantTypes.INSTABILITY, r.nextInt(2)+1);
					}
					if(enchantments.containsKey(EnchantTypes.AUTO_SMELT) && b <= ratio && !isInstability){
						boolean instability = r.nextBoolean();
						if(instability){
							isInstability = true;
							enchantments.put(EnchantTypes.INSTABILITY, r.nextInt(2)+1);
						} else {
							enchantments.put(EnchantTypes.HEAVY, r.nextInt(2)+1);
						}
					}

					if(enchantments.containsKey(EnchantTypes.REINFORCED) && b <= ratio && !isInstability){
						boolean instability = r.nextBoolean();
						if(instability){
							isInstability = true;
							enchantments.put(EnchantTypes.INSTABILITY, r.nextInt(2)+1);
						} else	{
							enchantments.put(EnchantTypes.HEAVY, r.nextInt(2)+1);
						}
					}


					if ((enchantments.containsKey(EnchantTypes.REJUVINATION) || enchantments.containsKey(EnchantTypes.REGAIN))  && b <= ratio && !isInstability){
						isInstability=true;
						enchantments.put(EnchantTypes.HEAVY, r.nextInt(2)+1);
					}
				}
				// Silk touch from the table removes any rolled auto smelt.
				if(event.getEnchantsToAdd().containsKey(Enchantment.SILK_TOUCH)) {
					if(enchantments.containsKey(EnchantTypes.AUTO_SMELT)) {
						enchantments.remove(EnchantTypes.AUTO_SMELT);
					}
				}
				// Picks are applied straight to the event's item, the one the table is enchanting.
				for (CustomEnchantment en : enchantments.keySet()) {
					MainEnchants.applyEnchant(event.getItem(), enchantments.get(en), en);
				}
			}
		}
	}
}
