/*
 * Collects the queries and timed tasks that drive the custom enchantments: which registered custom
 * enchants an item carries or could take, which of a player's armor and held items carry them, and
 * what their level is. enchRefresher starts three repeating sync tasks. One handles Flight item
 * wear and the shared Flight.playersWithFlight set. One counts down Quake.cooldowns and reapplies
 * potion effects. One re-registers the enchants through registerEnchants. A held item with the
 * blue display name "Enchanting Crystal" blocks the effects, and the config key
 * armor-enchants-work-in-hand decides whether enchants on the held item act like worn ones.
 */
package com.gmail.revision9000.VEnchants.Utils;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.APIs.EnchantNamesAPI;
import com.gmail.revision9000.VEnchants.APIs.MiscAPI;
import com.gmail.revision9000.VEnchants.Configs.PlayerData;
import com.gmail.revision9000.VEnchants.Configs.Tooltips;
import com.gmail.revision9000.VEnchants.Enchants.ArmorEnchants.Flight;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Instability;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Rejuvination;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Quake;
import com.gmail.revision9000.VEnchants.Listeners.ListenerApplyEnchantEffects;
import com.gmail.revision9000.VEnchants.Listeners.ListenerRemoveFlight;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class MainEnchants
{
	/**
	 * Maps each custom enchant from EnchantTypes.getAllEnchants found on the item to its level; an
	 * item without any gives an empty map.
	 */
	public static Map<CustomEnchantment, Integer> getEnchants(ItemStack item)
	{
		Map<CustomEnchantment, Integer> enchants = new HashMap<CustomEnchantment, Integer>();
		
		for(CustomEnchantment AllEnchants : EnchantTypes.getAllEnchants())
		{
			if(item.containsEnchantment(AllEnchants))
			{
				enchants.put(AllEnchants, item.getEnchantmentLevel(AllEnchants));
			}
		}
		
		return enchants;
	}
	
	/**
	 * Works in two stages: if any enchant lists the item's material in appliedItems, only those
	 * enchants are returned; otherwise every enchant whose EnchantmentTarget includes the item is
	 * returned.
	 */
	public static List<CustomEnchantment> getPossibleEnchants(ItemStack item)
	{
		List<CustomEnchantment> nonTarget = Collections.synchronizedList(new ArrayList<CustomEnchantment>());
		
		boolean isAppliedItem = false;
		
		for(CustomEnchantment AllEnchants : EnchantTypes.getAllEnchants())
		{
			if(AllEnchants.appliedItems() != null)
			{
				for(Material mats : AllEnchants.appliedItems())
				{
					if(item.getType().equals(mats))
					{
						isAppliedItem = true;
						
						nonTarget.add(AllEnchants);
					}
				}
			}
		}
		
		if(isAppliedItem == false)
		{
			for(CustomEnchantment AllEnchants : EnchantTypes.getAllEnchants())
			{
				if(AllEnchants.getItemTarget().includes(item))
				{
					
					nonTarget.add(AllEnchants);
				}
			}
		}
		
		return nonTarget;
	}
	
	/**
	 * Anything but a book or enchanted book gives an empty list, as does an empty enchantment set.
	 */
	public static List<CustomEnchantment> getPossibleBookEnchantments(ItemStack item, Set<Enchantment> enchants)
	{
		List<CustomEnchantment> works = Collections.synchronizedList(new ArrayList<CustomEnchantment>());
		
		if(item.getType() != Material.ENCHANTED_BOOK && item.getType() != Material.BOOK)
		{
			return works;
		}
		
		for(CustomEnchantment cenchants : EnchantTypes.getAllEnchants())
		{
			processenchants:
			
			for(Enchantment enchs : enchants)
			{
				EnchantmentTarget target = null;
				
				// Unbreaking is treated as fitting every item and Thorns as fitting armor, instead
				// of using their own item targets.
				if(enchs == Enchantment.DURABILITY)
				{
					target = EnchantmentTarget.ALL;
				}
				else if(enchs == Enchantment.THORNS)
				{
					target = EnchantmentTarget.ARMOR;
				}
				else
				{
					target = enchs.getItemTarget();
				}
				
				if(target == null)
				{
					continue processenchants;
				}
				
				// A custom enchant is added once for each vanilla enchant whose target matches, so
				// it can appear several times in the result; a custom target of ALL matches every
				// vanilla enchant.
				if(target.equals(cenchants.getItemTarget()) || cenchants.getItemTarget() == EnchantmentTarget.ALL)
				{
					works.add(cenchants);
				}
				
			}

		}
		
		return works;
	}
	
	/**
	 * Matches case-insensitively on a substring of the class simple name, so "flight" finds
	 * Flight; returns null, not an empty list, when nothing matches.
	 */
	public static List<CustomEnchantment> getByClass(String className)
	{
		List<CustomEnchantment> enchants = Collections.synchronizedList(new ArrayList<CustomEnchantment>());
		
		for(CustomEnchantment allenchants : EnchantTypes.getAllEnchants())
		{
			if(allenchants.getClass().getSimpleName().toLowerCase().contains(className.toLowerCase()))
			{
				enchants.add(allenchants);
			}
		}
		
		if(enchants.size() == 0)
		{
			return null;
		}
		
		return enchants;
	}
	
	/**
	 * True on the first worn piece carrying any custom enchant. The held item counts for Heavy,
	 * Instability and Rejuvination, or for any custom enchant when armor-enchants-work-in-hand is
	 * set.
	 */
	public boolean checkIfWearingEnchant(Player p)
	{
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		
		boolean hasEnchant = false;
		
		for (ItemStack armour : p.getEquipment().getArmorContents())
		{
			for(Enchantment enchs : EnchantTypes.getAllEnchants())
			{
				// An Enchanting Crystal in hand makes the whole check false, even when armor is
				// enchanted.
				if(p.getItemInHand().hasItemMeta())
				{
					if(p.getItemInHand().getItemMeta().hasDisplayName())
					{
						if(p.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.BLUE + "Enchanting Crystal"))
						{
							return false;
						}
					}
				}
				
				if (armour.containsEnchantment(enchs))
				{
					hasEnchant = true;
					return hasEnchant;
				}
				
				if (p.getEquipment().getItemInHand().containsEnchantment(enchs))
				{
					if (enchs.equals(EnchantTypes.HEAVY) || enchs.equals(EnchantTypes.INSTABILITY) || enchs.equals(EnchantTypes.REJUVINATION))
					{
						hasEnchant = true;
						return hasEnchant;
					}
					
					if (plugin.getConfig().getBoolean("Enchants.armor-enchants-work-in-hand") == true)
					{
						hasEnchant = true;
						return hasEnchant;
					}
				}	
			}
		}
			
		return hasEnchant;
		
	}
	
	/**
	 * Returns each enchanted armor piece carrying a custom enchant once, then the held item under
	 * the same rules as checkIfWearingEnchant.
	 */
	public List<ItemStack> getEnchantedItems(Player p)
	{
		List<ItemStack> items = Collections.synchronizedList(new ArrayList<ItemStack>());
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		
		for (ItemStack armour : p.getEquipment().getArmorContents())
		{
			if((armour != null) && (armour.getType() != Material.AIR) && (armour.getItemMeta().hasEnchants()))
			{
				for(Enchantment enchs : EnchantTypes.getAllEnchants())
				{
					if(!armour.containsEnchantment(enchs))
					{
						continue;
					}
					
					if(items.contains(armour))
					{
						continue;
					}
					
					items.add(armour);
				}
			}
			
		}
		
		for (Enchantment ench : EnchantTypes.getAllEnchants())
		{
			if(p.getItemInHand() == null)
			{
				return items;
			}
			
			if (((plugin.getConfig().getBoolean("Enchants.armor-enchants-work-in-hand")) || (ench.equals(EnchantTypes.HEAVY)) || (ench.equals(EnchantTypes.INSTABILITY)) || (ench.equals(EnchantTypes.REJUVINATION))) && (p.getItemInHand().containsEnchantment(ench)))
			{
				if (!items.contains(p.getItemInHand()))
				{
					items.add(p.getItemInHand());
				}		
			}
		}
		
			
		return items;
	}
	
	/**
	 * Returns the level of the last enchant, in getAllEnchants order, that the item carries, or 0
	 * when it has none.
	 */
	@SuppressWarnings("deprecation")
	public static int getEnchantLevel(ItemStack item)
	{
		int finalEnchantlevel = 0;
		
		for(Enchantment mainEnch : EnchantTypes.getAllEnchants())
		{
			if(item.containsEnchantment(mainEnch))
			{
				finalEnchantlevel = item.getItemMeta().getEnchantLevel(mainEnch);
			}
		}
		
		return finalEnchantlevel;
	}
	
	public static boolean applyEnchant(ItemStack item, int Level, CustomEnchantment enchant)
	{
		return AddEnchant.applyEnchant(item, Level, enchant);
	}
	
	/**
	 * Each call schedules three more repeating tasks; it is an instance method because the tasks
	 * call checkIfWearingEnchant, getEnchantedItems and applyEffect.
	 */
	public void enchRefresher()
	{
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("EnchantsPlus"), new Runnable()
		{
			public void run() 
			{
				try
				{
					for(Player allPlayers : Bukkit.getOnlinePlayers())
					{
						boolean playerHasFlight = false;
						
						items:
						
						for(ItemStack all : getEnchantedItems(allPlayers))
						{
							// A held Enchanting Crystal skips only the held item here; worn items
							// are still scanned.
							if(all.equals(allPlayers.getItemInHand()))
							{
								if(allPlayers.getItemInHand().hasItemMeta())
								{
									if(allPlayers.getItemInHand().getItemMeta().hasDisplayName())
									{
										if(allPlayers.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.BLUE + "Enchanting Crystal"))
										{
											continue items;
										}
									}
								}
							}
							
							enchants:
							
							for(Enchantment mainEnch : getEnchants(all).keySet())
							{
								// Flight on worn armor always counts, and on the held item only
								// when armor-enchants-work-in-hand is set.
								if (((plugin.getConfig().getBoolean("Enchants.armor-enchants-work-in-hand")) || (!all.equals(allPlayers.getItemInHand()))) && mainEnch == EnchantTypes.FLIGHT)
								{	
									
									playerHasFlight = true;
									
									// nextInt(100) + 1 rolls 1 to 100, so a configured decay of 30
									// wears the item on rolls 1 to 29, a 29% chance per run.
									if(new Random().nextInt(100) + 1 < plugin.getConfig().getInt("Enchants.flight-durability-decay"))
									{
										// When one more point of damage would reach the maximum,
										// the item is removed through checkEquipmentDecay rather
										// than damaged.
										if(all.getDurability() + 1 >= all.getType().getMaxDurability())
										{
											checkEquipmentDecay(allPlayers, all);
											
											continue enchants;
										}
										
										all.setDurability((short) (all.getDurability() + 1));
									}
									
									continue enchants;
										
								}
								
							}
							
						}
						
						boolean needToRemoveEnchant = true;
						
						uuids:
						
						for(UUID uuids : Flight.playersWithFlight)
						{
							if(Bukkit.getPlayer(uuids) == null)
							{
								Flight.playersWithFlight.remove(uuids);
								continue uuids;
							}
							
							// allowFlight is switched on here, so a player added to the set at the
							// end of one run can fly from the next run, up to 10 ticks later.
							if(!Bukkit.getPlayer(uuids).getAllowFlight())
							{
								Bukkit.getPlayer(uuids).setAllowFlight(true);
							}
							
							if(allPlayers.getUniqueId().equals(uuids))
							{
								needToRemoveEnchant = false;
							}
						}
						
						// A listed player who no longer wears a Flight item loses the list entry
						// and the ability to fly; creative players are left alone in both
						// branches.
						if((allPlayers.getGameMode() != GameMode.CREATIVE) && (needToRemoveEnchant == false) && (playerHasFlight == false))
						{
							Flight.playersWithFlight.remove(allPlayers.getUniqueId());
							
							if(Bukkit.getPlayer(allPlayers.getUniqueId()).getAllowFlight())
							{
								Bukkit.getPlayer(allPlayers.getUniqueId()).setAllowFlight(false);
							}
						}
						
						// A player wearing a Flight item who is not yet listed is added to the
						// set.
						if((allPlayers.getGameMode() != GameMode.CREATIVE) && (needToRemoveEnchant) && (playerHasFlight))
						{
							Flight.playersWithFlight.add(allPlayers.getUniqueId());
						}
					}
				}
				
				catch(NoClassDefFoundError noClassError)
				{
					Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("EnchantsPlus"));
					
					Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("EnchantsPlus"));
				}
			}
		}, 10L, 10L);
		
		// Every 10 ticks, this task lowers Quake cooldowns, iterating a copy of the keys since it
		// removes and puts them, and reapplies the effects of worn enchants.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("EnchantsPlus"), new Runnable()
		{
			public void run()
			{
				try
				{
					for(UUID uuid : new ArrayList<UUID>(Quake.cooldowns.keySet()))
					{
						// Each run takes 0.5 off a cooldown and drops it once it reaches zero, so
						// 1.2 becomes 0.7, then 0.2, then is removed; at 20 ticks per second that
						// is half a second per run.
						double cooldown = Quake.cooldowns.get(uuid);
						
						Quake.cooldowns.remove(uuid);
							
				        if (cooldown - 0.5D > 0.0D)
				        {
				        	Quake.cooldowns.put(uuid, cooldown - 0.5D);
				        }
					}
					
					if ((ChatAPI.class == null) || (PlayerData.class == null) || (MiscAPI.class == null) || (Tooltips.class == null) || (AddEnchant.class == null) || (ListenerApplyEnchantEffects.class == null) || (ListenerRemoveFlight.class == null) || (StabilizingTimer.class == null) || (EnchantNamesAPI.class == null))
					{
						Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("EnchantsPlus"));
						
						Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("EnchantsPlus"));
					}
					
					for(Player allPlayers : Bukkit.getOnlinePlayers())
					{
						if(checkIfWearingEnchant(allPlayers) == false)
						{
							continue;
						}
						
						items:
						
						for(ItemStack all : getEnchantedItems(allPlayers))
						{
							
							// Unlike the flight task, a held Enchanting Crystal here skips every
							// item of the player, worn ones included.
							if(allPlayers.getItemInHand().hasItemMeta())
							{
								if(allPlayers.getItemInHand().getItemMeta().hasDisplayName())
								{
									if(allPlayers.getItemInHand().getItemMeta().getDisplayName().equals(ChatColor.BLUE + "Enchanting Crystal"))
									{
										continue items;
									}
								}
							}
							
							enchants:
								
							for(Enchantment mainEnch : getEnchants(all).keySet())
							{
								// Rejuvination and Instability act on any listed item, including
								// the held one, whatever armor-enchants-work-in-hand says.
								if(mainEnch == EnchantTypes.REJUVINATION)
								{
									Rejuvination.use(all, allPlayers);
								}
								
								if(mainEnch == EnchantTypes.INSTABILITY)
								{
									Instability.use(all, allPlayers);
								}
								
								if(mainEnch == EnchantTypes.HEAVY)
								{
									// The amplifier is the level minus one, so Heavy II gives
									// Slowness II for 60 ticks; level 0 stays at amplifier 0.
									int level = all.getEnchantmentLevel(mainEnch);
									
									if(level > 0)
									{
										level--;
									}
									
									allPlayers.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 60, level), true);
									
									if(plugin.getConfig().getBoolean("Enchants.heavy-causes-mining-fatigue") == true)
									{
										allPlayers.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 60, level), true);
									}
								}
								
								// The other effects apply for worn items, and for the held item
								// only when armor-enchants-work-in-hand is set.
								if ((plugin.getConfig().getBoolean("Enchants.armor-enchants-work-in-hand")) || (!all.equals(allPlayers.getItemInHand())))
								{	
									applyEffect(allPlayers, mainEnch, all.getItemMeta().getEnchantLevel(mainEnch));
									
									continue enchants;
										
								}
								
							}
						}
					}
				}
				
				catch(NoClassDefFoundError NoClassError)
				{
					Bukkit.getPluginManager().disablePlugin(Bukkit.getPluginManager().getPlugin("EnchantsPlus"));
					
					Bukkit.getPluginManager().enablePlugin(Bukkit.getPluginManager().getPlugin("EnchantsPlus"));
				}
				
			}
		}, 10L, 10L);
		
		// Every 200 ticks, if any id from 100 to 125 is unregistered, the registry is reopened
		// through reflection and every custom enchant is registered again. An enchant that is
		// already registered throws IllegalArgumentException, which is ignored.
		plugin.getServer().getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("EnchantsPlus"), new Runnable()
		{
			public void run()
			{
			    // registerEnchants runs once for every missing id, so a run can call it up to 26
			    // times.
			    for (int id = 100; id <= 125; id++) 
			    {
			        if (Enchantment.getById(id) == null) 
			        {
			            registerEnchants();
			        }
			    }
			}
		}, 200L, 200L);
	}
	
	/**
	 * Enchantment takes new enchantments only while its acceptingNew flag is set, so the flag is
	 * set through reflection first. An enchant that is already registered throws
	 * IllegalArgumentException, which is ignored.
	 */
	public static void registerEnchants()
	{
		try
		{
			Field f = Enchantment.class.getDeclaredField("acceptingNew");
			f.setAccessible(true);
			f.set(null, true);
		}
		catch (Exception e)
		{
			// A failure here is only printed, and registration is still attempted.
			e.printStackTrace();
		}
		
		for(CustomEnchantment enchants : EnchantTypes.getAllEnchants())
		{
			try
			{
				Enchantment.registerEnchantment(enchants);
			}
			catch (IllegalArgumentException e)
			{
				//Already registered!
			}
		}
	}
	
	/**
	 * The amplifier is the level minus one, floored at 0. Each effect lasts 60 ticks (night vision
	 * 270) and is reapplied every 10 ticks, so it does not lapse while the item is worn; true
	 * makes it replace the effect already active.
	 */
	public void applyEffect(Player player, Enchantment ench, int enchantLevel)
	{
		int level = enchantLevel;
		
		if(level > 0)
		{
			level--;
		}
		
		if(ench == EnchantTypes.AUTO_SPEED)
		{
			player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 60, level), true);
		}
		
		if(ench == EnchantTypes.AUTO_JUMP)
		{
			player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 60, level), true);
		}
		
		if(ench == EnchantTypes.NIGHT_VISION)
		{
			player.addPotionEffect(new PotionEffect(PotionEffectType.NIGHT_VISION, 270, 0), true);
		}
		
		if(ench == EnchantTypes.WATERBREATHING)
		{
			player.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, 60, 0), true);
		}
	}
	
	/**
	 * Acts only when one more point of damage would reach the item's maximum. The item is then
	 * removed from the inventory, and each armor slot holding an equal stack is cleared.
	 */
	public static void checkEquipmentDecay(Player player, ItemStack armour)
	{
		if(armour.getType().getMaxDurability() <= armour.getDurability() + 1)
		{		
			player.getInventory().remove(armour);
			
			if((player.getInventory().getHelmet() != null) && player.getInventory().getHelmet().equals(armour))
			{
				player.getInventory().setHelmet(null);
			}
			
			if((player.getInventory().getChestplate() != null) && player.getInventory().getChestplate().equals(armour))
			{
				player.getInventory().setChestplate(null);
			}
			
			if((player.getInventory().getLeggings() != null) && player.getInventory().getLeggings().equals(armour))
			{
				player.getInventory().setLeggings(null);
			}
			
			if((player.getInventory().getBoots() != null) && player.getInventory().getBoots().equals(armour))
			{
				player.getInventory().setBoots(null);
			}
		}
	}
	
	/**
	 * Adds one point of damage, unless that would reach the maximum; with a maximum of 250 and
	 * damage 249 the item is removed instead.
	 */
	public void lowerDurability(ItemStack weapon, Player player, boolean sneaking)
	{
		if(weapon.getDurability() + 1 >= weapon.getType().getMaxDurability())
		{
			MainEnchants.checkEquipmentDecay(player, weapon);
		}
		else
		{
			weapon.setDurability((short)(weapon.getDurability() + 1));
		}
	}
	
}
