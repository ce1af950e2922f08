/*
 * Applies the plugin's custom enchantment effects in response to Bukkit combat, death, block,
 * interact and healing events, based on the enchantments of the item the player holds. Each
 * handler stops early when the held item is the blue-named "Enchanting Crystal", and the combat
 * handler cancels such a hit outright. The damage and block-break handlers defer their effects one
 * tick through the scheduler, so the event's final cancelled state is known before anything runs.
 * Fight effects are gated by a config string per enchantment (PVP, PVE or BOTH). The static
 * excavating map carries pending multi-block excavations between break events, while the
 * enchantment classes do the actual breaking, smelting and drops.
 */
package com.gmail.revision9000.VEnchants.Listeners;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Instability;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.AutoSmelt;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Excavation;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Regain;
import com.gmail.revision9000.VEnchants.Enchants.ToolEnchants.Reinforced;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Lucky;
import com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants.Quake;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class ListenerApplyEnchantEffects {

	/**
	 * Pending excavations per player: a list of blocks still to be broken, mapped to the tool
	 * doing it. onBlockBreak rebuilds the inner map with one key list on each break and drops the
	 * player once that list is empty. Because the field is static, every instance of this listener
	 * sees the same state.
	 */
	public static Map<Player, Map<List<Block>, ItemStack>> excavating = new HashMap<Player, Map<List<Block>, ItemStack>>();

	/**
	 * Runs at LOWEST so a crystal hit is cancelled before later listeners see it. All enchant
	 * effects wait for the delayed task.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onEntityDamageEntity(final EntityDamageByEntityEvent e) {
		if (e.getDamager() instanceof Player) {
			Player damager = (Player) e.getDamager();
			if (damager.getItemInHand().hasItemMeta()
					&& damager.getItemInHand().getItemMeta()
							.hasDisplayName()
					&& damager
							.getItemInHand()
							.getItemMeta()
							.getDisplayName()
							.equals("" + ChatColor.BLUE + "Enchanting Crystal")) {
				e.setCancelled(true);
				return;
			}
		}
		// Effects are applied one tick later so other plugins can cancel the hit first
		Bukkit.getScheduler().scheduleSyncDelayedTask(
				Bukkit.getPluginManager().getPlugin(
						"EnchantsPlus"),
				new Runnable() {
					// By the next tick, e.isCancelled() reflects every listener's decision, so a
					// hit cancelled anywhere applies nothing.
					public void run() {
						if (e.isCancelled()) {
							return;
						}
						Plugin plugin = Bukkit.getPluginManager().getPlugin(
								"EnchantsPlus");
						Player damager = null;
						// Arrow hits: the shooter becomes the damager. The arrow enchants are read
						// from whatever the shooter holds when this task runs, not from the arrow
						// itself.
						if (e.getDamager() instanceof Arrow) {
							Arrow arrow = (Arrow) e.getDamager();
							if (arrow.getShooter() instanceof Player) {
								damager = (Player) arrow.getShooter();
								if (e.getEntity() instanceof LivingEntity) {
									LivingEntity entity = (LivingEntity) e
											.getEntity();
									if (damager
											.getItemInHand()
											.containsEnchantment(
													EnchantTypes.POISON_ARROW)) {
										String allowedPlayers = plugin
												.getConfig()
												.getString(
														"Enchants.fight-enchant-use.Poison Arrows");

										// "PVP" applies only to player targets, "PVE" only to
										// non-players and "BOTH" to any target. A setting that
										// matches none of the three applies nothing. The same
										// pattern repeats for each arrow enchant and in the loop
										// below.
										if (allowedPlayers
												.equalsIgnoreCase("PVP")) {
											if (entity instanceof Player) {
												EnchantTypes.POISON_ARROW.use(
														damager, entity);
											}
										}
										if (allowedPlayers
												.equalsIgnoreCase("PVE")) {
											if (!(entity instanceof Player)) {
												EnchantTypes.POISON_ARROW.use(
														damager, entity);
											}
										}
										if (allowedPlayers
												.equalsIgnoreCase("BOTH")) {
											EnchantTypes.POISON_ARROW.use(
													damager, entity);

										}

									}
									if (damager
											.getItemInHand()
											.containsEnchantment(
													EnchantTypes.BLINDING_ARROW)) {
										String allowedPlayers = plugin
												.getConfig()
												.getString(
														"Enchants.fight-enchant-use.Flashing Arrows");

										if (allowedPlayers
												.equalsIgnoreCase("PVP")) {
											if (entity instanceof Player) {
												EnchantTypes.BLINDING_ARROW
														.use(damager, entity);
											}
										}
										if (allowedPlayers
												.equalsIgnoreCase("PVE")) {
											if (!(entity instanceof Player)) {
												EnchantTypes.BLINDING_ARROW
														.use(damager, entity);
											}
										}
										if (allowedPlayers
												.equalsIgnoreCase("BOTH")) {
											EnchantTypes.BLINDING_ARROW.use(
													damager, entity);

										}
									}
									if (damager
											.getItemInHand()
											.containsEnchantment(
													EnchantTypes.WITHER_ARROW)) {
										String allowedPlayers = plugin
												.getConfig()
												.getString(
														"Enchants.fight-enchant-use.Withered Arrows");

										if (allowedPlayers
												.equalsIgnoreCase("PVP")) {
											if (entity instanceof Player) {
												EnchantTypes.WITHER_ARROW.use(
														damager, entity);
											}
										}
										if (allowedPlayers
												.equalsIgnoreCase("PVE")) {
											if (!(entity instanceof Player)) {
												EnchantTypes.WITHER_ARROW.use(
														damager, entity);
											}
										}
										if (allowedPlayers
												.equalsIgnoreCase("BOTH")) {
											EnchantTypes.WITHER_ARROW.use(
													damager, entity);

										}
									}

								}
							}
						}
						// Reaching here with damager still null means the hit came from neither a
						// player nor a player's arrow. Otherwise, the cast below is sound because
						// a non-player damager without a shooter has already returned here.
						if (!(e.getDamager() instanceof Player)
								&& damager == null) {
							return;
						}
						if (damager == null) {
							damager = (Player) e.getDamager();
						}
						if (!(e.getEntity() instanceof LivingEntity)) {
							return;
						}
						LivingEntity entity = (LivingEntity) e.getEntity();
						// This config switch stops all melee effects on players, overriding each
						// enchant's own mode. The arrow effects above have already run by this
						// point.
						if (entity instanceof Player
								&& !plugin.getConfig().getBoolean(
										"Enchants.can-enchants-affect-people")) {
							return;
						}
						if (damager.getItemInHand().getType() == Material.ENCHANTED_BOOK) {
							return;
						}
						// A hit whose final damage is zero triggers no effects.
						if (e.getFinalDamage() == 0d) {
							return;
						}
						if (e.isCancelled()) {
							return;
						}
						// Arrow hits reach this list too, so melee enchants on the shooter's held
						// item also fire for them. Each mode is read under the enchant's getName()
						// key. For example, VENOM set to PVE calls use against a zombie but not
						// against a player.
						List<CustomEnchantment> toUse = new ArrayList<CustomEnchantment>();
						if (damager.getItemInHand().containsEnchantment(
								EnchantTypes.VENOM)) {
							toUse.add(EnchantTypes.VENOM);
						}
						if (damager.getItemInHand().containsEnchantment(
								EnchantTypes.BLINDNESS)) {
							toUse.add(EnchantTypes.BLINDNESS);
						}
						if (damager.getItemInHand().containsEnchantment(
								EnchantTypes.ICE_ASPECT)) {
							toUse.add(EnchantTypes.ICE_ASPECT);
						}
						if (damager.getItemInHand().containsEnchantment(
								EnchantTypes.WITHERING)) {
							toUse.add(EnchantTypes.WITHERING);
						}
						if (damager.getItemInHand().containsEnchantment(
								EnchantTypes.SLOWNESS)) {
							toUse.add(EnchantTypes.SLOWNESS);
						}
						if (damager.getItemInHand().containsEnchantment(
								EnchantTypes.LIFE_LEECH)) {
							toUse.add(EnchantTypes.LIFE_LEECH);
						}
						for (CustomEnchantment ench : toUse) {
							String AllowedPlayers = plugin
									.getConfig()
									.getString(
											"Enchants.fight-enchant-use."
													+ ench.getName());
							if (AllowedPlayers.equalsIgnoreCase("BOTH")) {
								ench.use(damager, entity);
							}
							if (AllowedPlayers.equalsIgnoreCase("PVP")) {
								if (entity instanceof Player) {
									ench.use(damager, entity);
								}
							}
							if (AllowedPlayers.equalsIgnoreCase("PVE")) {
								if (!(entity instanceof Player)) {
									ench.use(damager, entity);
								}
							}
						}
					}

				}, 1L);
	}

	/**
	 * Only kills credited to a player count. Lucky gets the whole event, while Beheading follows
	 * the same PVP/PVE/BOTH mode as the fight enchants.
	 */
	@SuppressWarnings("deprecation")
	public void onEntityDeath(EntityDeathEvent event) {
		Player killer = event.getEntity().getKiller();
		LivingEntity entity = event.getEntity();
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		if (killer == null) {
			return;
		}
		if (killer.getItemInHand() == null) {
			return;
		}
		if (killer.getItemInHand().hasItemMeta()
				&& killer.getItemInHand().getItemMeta().hasDisplayName()
				&& killer.getItemInHand().getItemMeta().getDisplayName()
						.equals("" + ChatColor.BLUE + "Enchanting Crystal")) {
			return;
		}
		if (killer.getItemInHand().containsEnchantment(EnchantTypes.LUCKY)) {
			Lucky.use(event);
		}
		if (killer.getItemInHand().containsEnchantment(EnchantTypes.BEHEADING)) {
			CustomEnchantment ench = EnchantTypes.BEHEADING;
			String AllowedPlayers = plugin.getConfig().getString(
					"Enchants.fight-enchant-use." + ench.getName());
			if (AllowedPlayers.equalsIgnoreCase("BOTH")) {
				ench.use(killer, entity);
			}
			if (AllowedPlayers.equalsIgnoreCase("PVP")) {
				if (entity instanceof Player) {
					ench.use(killer, entity);
				}
			}
			if (AllowedPlayers.equalsIgnoreCase("PVE")) {
				if (!(entity instanceof Player)) {
					ench.use(killer, entity);
				}
			}
		}

	}

	/**
	 * HIGHEST with ignoreCancelled, so it sees only breaks that earlier listeners left standing.
	 * Cheap work (turning ore to air, cancelling excavation breaks) happens now, and the enchant
	 * effects run a tick later, once the break's outcome is settled.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent e) {
		final Player p = e.getPlayer();
		// Type and location are captured now because by the next tick the block may be air, and
		// the delayed task needs the original material.
		final Material m = e.getBlock().getType();
		final Location loc = e.getBlock().getLocation();

		if (p.getItemInHand().hasItemMeta()
				&& p.getItemInHand().getItemMeta().hasDisplayName()
				&& p.getItemInHand().getItemMeta().getDisplayName()
						.equals("" + ChatColor.BLUE + "Enchanting Crystal")) {
			return;
		}

		if (p.getItemInHand().getType() == Material.ENCHANTED_BOOK) {
			return;
		}

		if (e.isCancelled()) {
			return;
		}

		// Player is in the middle of an excavation: drop this block from the pending set
		if (excavating.containsKey(p)) {
			// Flattens every pending list into toRemove. Since List equality is by content,
			// looking up toRemove finds the tool when the player has one key list. For example,
			// with [A,B,C] pending and B broken, B goes to Excavation.breakBlock, and [A,C] is
			// stored back with the same tool. After the last block the list is empty, so the
			// player leaves the map.
			Bukkit.getServer().getScheduler()
					.scheduleSyncDelayedTask(Bukkit.getPluginManager()
							.getPlugin("EnchantsPlus"), new Runnable() {
						public void run() {
							List<Block> toRemove = new ArrayList<Block>();
							Map<List<Block>, ItemStack> newMap = new HashMap<List<Block>, ItemStack>();
							try {
								for (List<Block> l : excavating.get(p).keySet()) {
									for (Block block : l) {
										toRemove.add(block);
									}
								}
								ItemStack excavate = excavating.get(p)
										.get(toRemove);
								if (!e.isCancelled()
										&& toRemove.contains(e.getBlock())) {
									Excavation.breakBlock(e.getBlock(),
											excavate, p);
								}
								toRemove.remove(e.getBlock());
								newMap.put(toRemove, excavate);
							} catch (NullPointerException err) {
								Bukkit.getServer().getLogger()
										.log(Level.WARNING,
												"[EnchantsPlus] WARNING: Seems like there was an exception when doing excavation.");
								Bukkit.getServer().getLogger()
										.log(Level.WARNING,
												"No worries ,everything should be fine.");
							}
							excavating.remove(p);
							if (toRemove.size() > 0) {
								excavating.put(p, newMap);
							}
						}
					}, 1L);
			// Returning here means a break made during an excavation triggers no auto-smelt,
			// excavation or other tool effects of its own.
			return;
		}

		// Auto-smelt applies to iron or gold ore, and only with a tool lacking Excavation and
		// Reinforced. The block becomes air now, so the break goes ahead on an air block, and
		// AutoSmelt.use runs a tick later with the saved material m.
		if (p.getItemInHand().containsEnchantment(EnchantTypes.AUTO_SMELT)
				&& !p.getItemInHand().containsEnchantment(EnchantTypes.EXCAVATION)) {
			if (!p.getItemInHand().containsEnchantment(EnchantTypes.REINFORCED)) {
				if ((e.getBlock().getType() == Material.IRON_ORE)
						|| (e.getBlock().getType() == Material.GOLD_ORE)) {
					e.getBlock().setType(Material.AIR);
				}
			}
		}

		// Excavation tools cancel the break of allowed materials, so the block stays in place. The
		// delayed task then sees the cancelled event and starts Excavation.excavate from this
		// location.
		if (p.getItemInHand().containsEnchantment(EnchantTypes.EXCAVATION)) {
			if (Excavation.getExcavationAllowedMaterials(e.getPlayer().getItemInHand())
					.contains(e.getBlock().getType())) {
				e.setCancelled(true);
			}
		}

		Bukkit.getServer()
				.getScheduler()
				.scheduleSyncDelayedTask(
						Bukkit.getPluginManager().getPlugin("EnchantsPlus"),
						new Runnable() {
							public void run() {
								// If the break ended up cancelled, ore set to air above is
								// restored to m; otherwise air would remain where the ore stood.
								// Excavation runs in this branch because its own cancel lands
								// here. Re-reading the block type works since a cancelled break
								// leaves the block unchanged.
								if (e.isCancelled()) {
									if (p.getItemInHand()
											.containsEnchantment(
													EnchantTypes.AUTO_SMELT)
											&& !p.getItemInHand()
													.containsEnchantment(
															EnchantTypes.EXCAVATION)) {
										if (!p.getItemInHand()
												.containsEnchantment(
														EnchantTypes.REINFORCED)) {
											if ((m == Material.IRON_ORE)
													|| (m == Material.GOLD_ORE)) {
												e.getBlock().setType(m);
											}
										}
									}
									if (p.getItemInHand()
											.containsEnchantment(
													EnchantTypes.EXCAVATION)) {
										if (Excavation
												.getExcavationAllowedMaterials(
														e.getPlayer()
																.getItemInHand())
												.contains(
														e.getBlock().getType())) {
											Excavation.excavate(
													p,
													p.getItemInHand(),
													e.getBlock().getLocation(),
													m, false);
										}
									}
									return;
								}
								// On a successful break, the effects run in this order against the
								// item held now. That item may differ from the tool used if the
								// player switched items during the tick.
								if (p.getItemInHand()
										.containsEnchantment(
												EnchantTypes.AUTO_SMELT)
										&& !p.getItemInHand()
												.containsEnchantment(
														EnchantTypes.EXCAVATION)) {
									if (!p.getItemInHand()
											.containsEnchantment(
													EnchantTypes.REINFORCED)) {
										AutoSmelt.use(e, p, m, loc);
									}
								}

								if (p.getItemInHand().containsEnchantment(
										EnchantTypes.REINFORCED)) {
									Reinforced.use(e, p, loc, m);
								}

								if (p.getItemInHand().containsEnchantment(
										EnchantTypes.REGAIN)) {
									Regain.use(p, m);
								}

								if (p.getItemInHand()
										.containsEnchantment(
												EnchantTypes.INSTABILITY)) {
									Instability.use(p.getItemInHand(), p);
								}

							}
						}, 1L);
		return;

	}

	/**
	 * With a Reinforced tool on a supported block type, merely starting to damage the block fires
	 * a synthetic BlockBreakEvent through the plugin manager. onBlockBreak and every other break
	 * listener then handle it like a real break. This method neither removes the block nor reads
	 * the synthetic event's outcome.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void onBlockDamage(BlockDamageEvent event) {
		Player player = event.getPlayer();
		if (player.getItemInHand().getType() == Material.ENCHANTED_BOOK) {
			return;
		}
		if (event.isCancelled()) {
			return;
		}
		if (player.getItemInHand().hasItemMeta()
				&& player.getItemInHand().getItemMeta().hasDisplayName()
				&& player.getItemInHand().getItemMeta().getDisplayName()
						.equals("" + ChatColor.BLUE + "Enchanting Crystal")) {
			return;
		}

		if ((player.getItemInHand().containsEnchantment(EnchantTypes.REINFORCED))) {
			if (Reinforced.itemsReinforcedCanUse().contains(
					event.getBlock().getType())) {
				BlockBreakEvent breakevent = new BlockBreakEvent(
						event.getBlock(), player);
				Bukkit.getPluginManager().callEvent(breakevent);
			}
		}
	}

	/**
	 * Quake triggers on a right click in air or on a block while holding an item with that
	 * enchant. A successful cast cancels the interaction, while an IllegalArgumentException from
	 * Quake leaves the event uncancelled.
	 */
	@EventHandler
	public void onRightClick(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if (player.getItemInHand().hasItemMeta()
				&& player.getItemInHand().getItemMeta().hasDisplayName()
				&& player.getItemInHand().getItemMeta().getDisplayName()
						.equals("" + ChatColor.BLUE + "Enchanting Crystal")) {
			return;
		}
		if (event.getAction() != Action.RIGHT_CLICK_AIR
				&& event.getAction() != Action.RIGHT_CLICK_BLOCK) {
			return;
		}
		if (event.getItem() == null) {
			return;
		}
		if (!event.getItem().hasItemMeta()) {
			return;
		}
		if (!event.getItem().getItemMeta().hasEnchants()) {
			return;
		}
		if (event.getItem().containsEnchantment(EnchantTypes.QUAKE)) {
			try {
				Quake.QUAKE(player, player.getEyeLocation(), event.getItem());
				event.setCancelled(true);
			} catch (IllegalArgumentException e) {
				return;
			}
		}
	}

	/**
	 * Only food-based (SATIATED) healing of players is boosted.
	 */
	public void onHPRegen(EntityRegainHealthEvent event) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		if (event.getRegainReason() != EntityRegainHealthEvent.RegainReason.SATIATED) {
			return;
		}
		Player player = (Player) event.getEntity();
		if (player.getItemInHand().hasItemMeta()
				&& player.getItemInHand().getItemMeta().hasDisplayName()
				&& player.getItemInHand().getItemMeta().getDisplayName()
						.equals("" + ChatColor.BLUE + "Enchanting Crystal")) {
			return;
		}

		// Rolls 1 to 100 against a chance summed over all worn armor, where each Regeneration
		// level adds regen-heal-rate points. For example, rate 10 with level 2 boots and a level 1
		// helmet gives chance 30. A roll from 1 to 30 (30%) then multiplies the heal by
		// regen-heal-amount1, and a chance of 100 or more always succeeds.
		Random r = new Random();
		int casted = r.nextInt(100) + 1;
		int chance = 0;
		for (ItemStack armor : player.getEquipment().getArmorContents()) {
			for (Enchantment ench : MainEnchants.getEnchants(armor).keySet()) {
				if ((ench.equals(EnchantTypes.REGENERATION))) {
					chance += armor.getEnchantmentLevel(EnchantTypes.REGENERATION)
							* plugin.getConfig().getInt(
									"Enchants.Regeneration.regen-heal-rate");
				}
			}
		}
		if (chance == 0) {
			return;
		}
		if (casted <= chance) {
			event.setAmount(event.getAmount()
					* plugin.getConfig().getInt(
							"Enchants.Regeneration.regen-heal-amount1"));
		}
	}
}
