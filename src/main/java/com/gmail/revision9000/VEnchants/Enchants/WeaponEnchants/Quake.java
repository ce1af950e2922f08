/*
 * Provides a shockwave ability tied to a weapon enchantment. The static QUAKE method first
 * enforces an optional per-player cooldown, then charges the tool's durability and plays an
 * explosion sound and particle at the target location. Next it walks a block box around that spot;
 * solid cells may emit cloud particles, and living entities standing on them are thrown upward and
 * outward. Settings come from the EnchantsPlus config under "Enchants.Quake" on every call. The
 * enchantment accepts any item, has no conflicts and has a single level.
 */
package com.gmail.revision9000.VEnchants.Enchants.WeaponEnchants;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import de.inventivegames.particle.ParticleEffect;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;

public class Quake extends CustomEnchantment {

	public Quake(int id) {
		super(id);
	}

	/**
	 * Per-player entries keyed by UUID. An entry's presence stops the ability, and its value is
	 * printed in the cooldown message.
	 */
	public static Map<UUID, Double> cooldowns = new HashMap<UUID, Double>();

	public boolean canEnchantItem(ItemStack stack) {
		return true;
	}

	public boolean conflictsWith(Enchantment enchantment) {
		return false;
	}

	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.WEAPON;
	}

	public int getMaxLevel() {
		return 1;
	}

	public String getName() {
		return "Quake";
	}

	public int getStartLevel() {
		return 1;
	}
	
	public static void QUAKE(Player player, Location loc, ItemStack tool) {
		// Fetching the plugin by name each time means config reloads take effect on the next call.
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		// If cooldowns are disabled, the map is left untouched.
		if (plugin.getConfig().getBoolean("Enchants.Quake.quake-has-cooldown")) {
			if (cooldowns.containsKey(player.getUniqueId())) {
				player.sendMessage(ChatAPI.getLanguage("quake_on_cooldown", 2, cooldowns.get(player.getUniqueId()) + "", true));
				// Returning here skips the durability charge and every effect.
				return;
			}
			// The configured int is widened to a double, so a cooldown of 30 is shown as 30.0.
			cooldowns.put(player.getUniqueId(), (double) plugin.getConfig().getInt("Enchants.Quake.quake-cooldown"));
		}
		// The configured cost raises the item's damage value, with the sum cast to short.
		tool.setDurability((short)(tool.getDurability() + plugin.getConfig().getInt("Enchants.Quake.quake-durability-cost")));
		MainEnchants.checkEquipmentDecay(player, tool);
		loc.getWorld().playSound(loc, Sound.EXPLODE , 1.7F, 0.6F);
		try {
			// Exceptions from sending the particle are ignored, so the rest of the ability still
			// runs.
			ParticleEffect.EXPLOSION_HUGE.sendToPlayers(
					Bukkit.getOnlinePlayers(), loc, 0, 0, 0, 0, 2);
		} catch (Exception e) {
		}
		// The loops start at the truncated coordinate and stop below the exact bound. Loc x 10.5
		// covers x 2 through 18; loc y 64.0 covers y 61 through 66. That is 16 by 6 by 16 cells.
		for (int x = (int) loc.getX() - 8; x < loc.getX() + 8; x++) {
			for (int y = (int) loc.getY() - 3; y < (loc.getY() + 3); y++) {
				for (int z = (int) loc.getZ() - 8; z < loc.getZ() + 8; z++) {
					Location location = new Location(loc.getWorld(), x, y, z);
					// Air cells skip both the particle and the entity check below.
					if (loc.getWorld().getBlockAt(location).getType() == Material.AIR) {
						continue;
					} else 
					{
					Random rand = new Random();
					// A roll of 0 to 30 out of 0 to 99 passes, giving a 31% chance per solid cell.
					if (rand.nextInt(100) <= 30) {
						try {
							ParticleEffect.CLOUD.sendToPlayers(
									Bukkit.getOnlinePlayers(), location,
									0.2F, 0.2F, 0.2F, 0.1F, 2);
						} catch (Exception e) {
							// Breaking here exits just the z loop, and the sweep continues with
							// the next y.
							break;
						}
					}
					}
					// Every living entity in the world is tested for each solid cell. It matches
					// when its rounded position is exactly one block above the cell.
					for (LivingEntity en : loc.getWorld().getLivingEntities()) {
						if (Math.round(en.getLocation().getX()) == x
								&& Math.round(en.getLocation().getY()) == (y + 1)
								&& Math.round(en.getLocation().getZ()) == z) {
							Vector launch = new Vector();
							launch.setY(1);
							int enX = (int) Math.round(en.getLocation().getX());
							int enZ = (int) Math.round(en.getLocation().getZ());
							int pX = (int) Math.round(loc.getX());
							int pZ = (int) Math.round(loc.getZ());
							// Each horizontal axis gets 1.5 pointing from the centre to the
							// entity, or 0 when the rounded values agree. Centre (5, 5) and entity
							// (5, 8) give x 0 and z 1.5. If both axes agree, x is set to 1.
							if (pZ > enZ) {
								launch.setZ(-1.5);
								if (pX > enX){
									launch.setX(-1.5);
								}
								else if (pX == enX) {
									launch.setX(0);
								}
								else if (pX < enX){
									launch.setX(1.5);
								}
							} else if (pZ == enZ) {
								launch.setZ(0);
								if (pX > enX){
									launch.setX(-1.5);
								}
								else if (pX == enX) {
									launch.setX(1);
								}
								else if (pX < enX){
									launch.setX(1.5);
								}
							} else if (pZ < enZ) {
								launch.setZ(1.5);
								if (pX > enX){
									launch.setX(-1.5);
								}
								else if (pX == enX) {
									launch.setX(0);
								}
								else if (pX < enX){
									launch.setX(1.5);
								}
							}
							// The player using the ability is excluded.
							if(!en.equals(player)) {
								if (en instanceof Player) {
									// continue moves on to the next entity, leaving this player
									// unmoved.
									if(!plugin.getConfig().getBoolean("Enchants.Quake.quake-launches-players")) continue;
									en.setVelocity(launch);
									if(plugin.getConfig().getBoolean("Enchants.Quake.quake-falldamage-affects-players")) {
										// Parses the configured string as a float, such as "5.0",
										// and uses it as the player's fall distance.
										en.setFallDistance(Float.parseFloat(plugin.getConfig().getString("Enchants.Quake.quake-falldamage")));
									} else {
										// A strongly negative fall distance keeps the launch from
										// adding up to fall damage.
										en.setFallDistance(-1024);
									}
								} else {
									en.setVelocity(launch);
								}
							}
						}
					}
				}
			}
		}
	}

}
