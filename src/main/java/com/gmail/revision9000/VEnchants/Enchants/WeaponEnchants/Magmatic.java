/*
 * Runs a ground-slam ability for a player holding a weapon. The static use method checks a
 * per-player cooldown map, adds to the tool's durability damage, and plays an explosion sound and
 * particle at the given location. It then sweeps a box of blocks around that location; each
 * non-air block may show a cloud puff, and any living entity standing on top of it is pushed up
 * and away from the centre. All tunables come from the "Enchants.Quake" section of the
 * EnchantsPlus plugin config, read on every call. The metadata methods accept any item, conflict
 * with nothing and allow only level 1.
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

public class Magmatic extends CustomEnchantment {

	public Magmatic(int id) {
		super(id);
	}

	/**
	 * Keyed by player UUID and shared by every call of use. If an entry is present, the ability is
	 * blocked, and its value is the number shown in the cooldown message.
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

	public static void use(Player player, Location loc, ItemStack tool) {
		// The plugin is looked up by name on each call, so changes to its loaded config apply on
		// the next use.
		Plugin plugin = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		// When the cooldown option is off, the map is neither read nor written.
		if (plugin.getConfig().getBoolean("Enchants.Quake.quake-has-cooldown")) {
			if (cooldowns.containsKey(player.getUniqueId())) {
				// The return comes before the durability cost, so a blocked attempt costs nothing.
				player.sendMessage(ChatAPI.getLanguage("quake_on_cooldown", 2, cooldowns.get(player.getUniqueId()) + "", true));
				return;
			}
			// The int config value is stored as a double, so 30 becomes 30.0, which is how it
			// prints in the message.
			cooldowns.put(player.getUniqueId(), (double) plugin.getConfig().getInt("Enchants.Quake.quake-cooldown"));
		}
		// Adds the configured cost to the item's damage counter; the sum is cast to short before
		// it is set.
		tool.setDurability((short)(tool.getDurability() + plugin.getConfig().getInt("Enchants.Quake.quake-durability-cost")));
		MainEnchants.checkEquipmentDecay(player, tool);
		loc.getWorld().playSound(loc, Sound.EXPLODE , 1.7F, 0.6F);
		try {
			// A failure to send this particle is swallowed, so the sound, durability cost and
			// knockback still happen.
			ParticleEffect.EXPLOSION_HUGE.sendToPlayers(
					Bukkit.getOnlinePlayers(), loc, 0, 0, 0, 0, 2);
		} catch (Exception e) {
		}
		// The box spans 16 cells in x and z and 6 in y, starting from the truncated coordinate.
		// For loc x 10.5 the loop runs 2 to 18, since 18 < 18.5; for y 64.0 it runs 61 to 66.
		for (int x = (int) loc.getX() - 8; x < loc.getX() + 8; x++) {
			for (int y = (int) loc.getY() - 3; y < (loc.getY() + 3); y++) {
				for (int z = (int) loc.getZ() - 8; z < loc.getZ() + 8; z++) {
					Location location = new Location(loc.getWorld(), x, y, z);
					// Air cells skip the entity check as well, so only entities over a solid cell
					// are launched.
					if (loc.getWorld().getBlockAt(location).getType() == Material.AIR) {
						continue;
					} else {
						Random rand = new Random();
						// nextInt(100) yields 0 to 99, and the test accepts 0 to 30, a 31-in-100
						// chance per block.
						if (rand.nextInt(100) <= 30) {
							try {
								ParticleEffect.CLOUD.sendToPlayers(
										Bukkit.getOnlinePlayers(), location,
										0.2F, 0.2F, 0.2F, 0.1F, 2);
							} catch (Exception e) {
								// This break leaves only the z loop, so the sweep resumes at the
								// next y layer.
								break;
							}
						}
					}
					// Each non-air cell scans every living entity in the world. A match means the
					// entity's rounded position is one block above this cell.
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
							// The push is 1.5 away from the centre on each axis where the rounded
							// coordinates differ. Centre (0, 0) and entity (3, -2) give x 1.5 and
							// z -1.5. When both axes match, x becomes 1, so the entity still moves
							// sideways.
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
							// The wielder is never moved.
							if(!en.equals(player)) {
								if (en instanceof Player) {
									// This continue skips only the current entity.
									if(!plugin.getConfig().getBoolean("Enchants.Quake.quake-launches-players")) continue;
									en.setVelocity(launch);
									if(plugin.getConfig().getBoolean("Enchants.Quake.quake-falldamage-affects-players")) {
										// The fall distance comes from a config string parsed as a
										// float, for example "5.0".
										en.setFallDistance(Float.parseFloat(plugin.getConfig().getString("Enchants.Quake.quake-falldamage")));
									} else {
										// A large negative fall distance keeps the launched player
										// far from building up a damaging fall.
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
