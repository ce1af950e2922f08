/*
 * Turns iron and gold ore mined with this enchantment into ingots instead of ore. The overrides
 * allow one level on tools, and appliedItems limits it to the five pickaxes. The static use method
 * does the smelting, and it can run with or without a live BlockBreakEvent because it takes the
 * material and location separately.
 */
package com.gmail.revision9000.VEnchants.Enchants.ToolEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class AutoSmelt extends CustomEnchantment
{
	public AutoSmelt(int id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack item)
	{
		return true;
	}

	@Override
	public boolean conflictsWith(Enchantment other)
	{
		return false;
	}

	@Override
	public EnchantmentTarget getItemTarget()
	{
		return EnchantmentTarget.TOOL;
	}

	@Override
	public int getMaxLevel()
	{
		return 1;
	}

	@Override
	public String getName()
	{
		return "Auto-Smelting";
	}

	@Override
	public int getStartLevel()
	{
		return 1;
	}
	
	/**
	 * Builds a fresh synchronized list on every call, so a caller can change it without affecting
	 * later calls.
	 */
	@Override
	public List<Material> appliedItems()
	{
		List<Material> items = Collections.synchronizedList(new ArrayList<Material>());
		items.add(Material.WOOD_PICKAXE);
		items.add(Material.STONE_PICKAXE);
		items.add(Material.IRON_PICKAXE);
		items.add(Material.GOLD_PICKAXE);
		items.add(Material.DIAMOND_PICKAXE);
		return items;
	}

	/**
	 * Passing null for e skips the cancellation steps, so the block is handled purely through the
	 * location; any material other than iron or gold ore leaves both the event and the block
	 * untouched.
	 */
	public static void use(BlockBreakEvent e, Player player, Material brokenMaterial, Location brokenLoc)
	{
		if (brokenMaterial == Material.IRON_ORE)
		{
			if (e != null)
			{
				if (e.isCancelled())
				{
					return;
				}
				// Cancelling stops the normal ore drop, which is why the block is set to air by
				// hand below.
				e.setCancelled(true);
			}
			int qty = 1;
			if (player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS))
			{
				Random ran = new Random();
				// nextInt(level + 1) gives 0 to level, so Fortune III yields 1 to 4 ingots.
				qty = ran.nextInt(player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) + 1) + 1;
			}
			ItemStack iron = new ItemStack(Material.IRON_INGOT, qty);
			brokenLoc.getWorld().dropItemNaturally(brokenLoc, iron);
			brokenLoc.getBlock().setType(Material.AIR);
		}
		if (brokenMaterial == Material.GOLD_ORE)
		{
			if (e != null)
			{
				if (e.isCancelled())
				{
					return;
				}
				e.setCancelled(true);
			}
			int qty = 1;
			if (player.getItemInHand().containsEnchantment(Enchantment.LOOT_BONUS_BLOCKS))
			{
				Random ran = new Random();
				qty = ran.nextInt(player.getItemInHand().getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS) + 1) + 1;
			}
			ItemStack gold = new ItemStack(Material.GOLD_INGOT, qty);
			brokenLoc.getWorld().dropItemNaturally(brokenLoc, gold);
			brokenLoc.getBlock().setType(Material.AIR);
		}
	}
}
