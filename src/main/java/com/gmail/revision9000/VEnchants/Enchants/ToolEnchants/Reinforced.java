/*
 * Runs the Reinforced pickaxe effect when a block breaks. It copies the held pickaxe's
 * enchantments onto a diamond-pickaxe copy and hands off to Excavation when that enchantment is
 * present; otherwise it acts only on the ores listed by itemsReinforcedCanUse. For those ores it
 * lets AutoSmelt handle the drop, spawns custom Fortune drops, or breaks the block naturally with
 * the copy. Each of these paths adds wear to the real held item, and the wear shrinks as the
 * Reinforced level rises. Only the plain break path goes on to Instability and Regain, because the
 * AutoSmelt and Fortune paths return first.
 */
package com.gmail.revision9000.VEnchants.Enchants.ToolEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Enchants.MiscEnchants.Instability;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class Reinforced extends CustomEnchantment {

	public Reinforced(int id) {
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack item) {
		return true;
	}

	@Override
	public boolean conflictsWith(Enchantment other) {
		return false;
	}

	@Override
	public EnchantmentTarget getItemTarget() {
		return EnchantmentTarget.TOOL;
	}

	@Override
	public int getMaxLevel() {
		return 3;
	}

	@Override
	public String getName() {
		return "Reinforced";
	}

	@Override
	public int getStartLevel() {
		return 1;
	}

	@Override
	public List<Material> appliedItems() {
		// Builds a new synchronized list on each call, holding the five pickaxe materials.
		final List<Material> Reinforced = Collections.synchronizedList(new ArrayList<Material>());
		Reinforced.add(Material.WOOD_PICKAXE);
		Reinforced.add(Material.STONE_PICKAXE);
		Reinforced.add(Material.IRON_PICKAXE);
		Reinforced.add(Material.GOLD_PICKAXE);
		Reinforced.add(Material.DIAMOND_PICKAXE);
		return Reinforced;
	}

	public static void use(BlockBreakEvent e, final Player p,
			Location blocklocation, Material b) {
		final Block block = e.getBlock();
		// Drops are computed from this diamond-pickaxe copy carrying the held item's meta, so
		// enchantments such as Fortune and Silk Touch count while the tool tier is always diamond.
		final ItemStack item = new ItemStack(Material.DIAMOND_PICKAXE);
		item.setItemMeta(p.getItemInHand().getItemMeta());
		if (item.containsEnchantment(EnchantTypes.EXCAVATION)) {
			Excavation.excavate(p, item, blocklocation, b, true);
			return;
		}
		// higher levels wear the tool down less
		int adddurability = 3;
		// Any level other than 2 or 3, including 1 and 0, keeps the wear at 3 per break.
		if (p.getItemInHand().getEnchantmentLevel(EnchantTypes.REINFORCED) == 2) {
			adddurability = 2;
		}
		if (p.getItemInHand().getEnchantmentLevel(EnchantTypes.REINFORCED) == 3) {
			adddurability = 1;
		}
		// Blocks outside the ore list reach the else branch and return with no wear, no drops and
		// no follow-up effects.
		if (itemsReinforcedCanUse().contains(b)) {
			if (p.getItemInHand().containsEnchantment(EnchantTypes.AUTO_SMELT)) {
				// The event argument is passed as null; after the extra wear this path returns, so
				// Instability and Regain never run for smelted ores.
				AutoSmelt.use(null, p, b, blocklocation);
				p.getItemInHand().setDurability(
						(short) (p.getItemInHand().getDurability() + adddurability));
				return;
			}
			if (item.getEnchantments().containsKey(Enchantment.LOOT_BONUS_BLOCKS)) {
				final Random random = new Random();
				final int level = item.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
				// Ranges from 0 to the Fortune level inclusive. Diamond, coal, emerald and quartz
				// add one to it, so Fortune III gives them 1 to 4.
				final int drops = random.nextInt(level + 1);
				final World w = blocklocation.getWorld();
				@SuppressWarnings("deprecation")
				final Collection<ItemStack> drop = block.getDrops(item);
				if (drop != null) {
					for (final ItemStack entry : drop) {
						ItemStack i = null;
						if (b.equals(Material.DIAMOND_ORE)) {
							i = new ItemStack(Material.DIAMOND, drops + 1);
							// In each case Silk Touch replaces the stack with a single block of
							// the ore itself.
							if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
								i = new ItemStack(b);
							}
						}
						if (b.equals(Material.COAL_ORE)) {
							i = new ItemStack(Material.COAL, drops + 1);
							if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
								i = new ItemStack(b);
							}
						}
						if (b.equals(Material.EMERALD_ORE)) {
							i = new ItemStack(Material.EMERALD, drops + 1);
							if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
								i = new ItemStack(b);
							}
						}
						if (b.equals(Material.QUARTZ_ORE)) {
							i = new ItemStack(Material.QUARTZ, drops+1);
							if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
								i = new ItemStack(b);
							}
						}
						if (b.equals(Material.LAPIS_ORE)) {
							// Lapis yields 1 to the level times 11, so Fortune III gives 1 to 33;
							// the damage value of 4 picks the dye variant.
							i = new ItemStack(Material.INK_SACK, random.nextInt(level * 11) + 1);
							i.setDurability((short) 4);
							if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
								i = new ItemStack(b);
							}
						}
						if (b.equals(Material.REDSTONE_ORE)) {
							// Redstone yields 3 plus the Fortune level plus 0 to 2, so Fortune II
							// gives 5 to 7. Glowing redstone ore has no case here and keeps the
							// natural entry.
							i = new ItemStack(Material.REDSTONE, random.nextInt(3) + 3 + level);
							if (item.getEnchantments().containsKey(Enchantment.SILK_TOUCH)) {
								i = new ItemStack(b);
							}
						}
						if (i == null) {
							w.dropItem(blocklocation, entry);
						} else {
							w.dropItem(blocklocation, i);
						}
						// The drop is spawned by hand, so the block is cleared to air directly
						// instead of being broken naturally.
						block.setType(Material.AIR);
						p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
						return;
					}
				}
			} else {
				// The ore conditions are disjoint, so exactly one branch breaks the block with the
				// copy's enchantments and adds wear once.
				if ((b == Material.IRON_ORE) || (b == Material.GOLD_ORE)) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
				if ((b == Material.REDSTONE_ORE) || (b == Material.GLOWING_REDSTONE_ORE)) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
				if (b == Material.DIAMOND_ORE) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
				if (b == Material.EMERALD_ORE) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
				if (b == Material.COAL_ORE) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
				if (b == Material.LAPIS_ORE) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
				if (b == Material.QUARTZ_ORE) {
					block.breakNaturally(item);
					p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + adddurability));
				}
			}
		} else {
			return;
		}
		Instability.use(p.getItemInHand(), p);
		Regain.use(p, b);
	}

	/**
	 * Builds a new synchronized list on each call; its nine ores are the only blocks that use acts
	 * on.
	 */
	public static List<Material> itemsReinforcedCanUse() {
		final List<Material> ReinforcedO = Collections
				.synchronizedList(new ArrayList<Material>());
		ReinforcedO.add(Material.IRON_ORE);
		ReinforcedO.add(Material.COAL_ORE);
		ReinforcedO.add(Material.GOLD_ORE);
		ReinforcedO.add(Material.DIAMOND_ORE);
		ReinforcedO.add(Material.EMERALD_ORE);
		ReinforcedO.add(Material.REDSTONE_ORE);
		ReinforcedO.add(Material.LAPIS_ORE);
		ReinforcedO.add(Material.QUARTZ_ORE);
		ReinforcedO.add(Material.GLOWING_REDSTONE_ORE);
		return ReinforcedO;
	}

}
