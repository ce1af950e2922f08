/*
 * Mines a 3x3 plane of blocks around a broken block, plus a second 3x3 layer at level 2, for
 * pickaxes, axes and shovels. setDiggingSide must run first, because it records in the shared
 * faces map which block face each player left-clicked, and excavate returns at once when no face
 * is stored. excavate picks the plane from that face and keeps blocks the tool may mine that the
 * player may destroy. It stores them with the tool in ListenerApplyEnchantEffects.excavating and
 * fires a BlockBreakEvent for each. breakBlock breaks one block itself, applying Regain,
 * Auto-Smelt, durability loss, Fortune and Silk Touch.
 */
package com.gmail.revision9000.VEnchants.Enchants.ToolEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Listeners.ListenerApplyEnchantEffects;
import com.palmergames.bukkit.towny.object.TownyPermission;
import com.palmergames.bukkit.towny.utils.PlayerCacheUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Excavation extends CustomEnchantment
{

	/**
	 * Holds the last left-clicked face per player, written by setDiggingSide and read by excavate;
	 * a later click with an Excavation tool overwrites it, and nothing here removes entries.
	 */
	private static Map<Player, BlockFace> faces = new HashMap<Player, BlockFace>();

	public Excavation(int id)
	{
		super(id);
	}

	@Override
	public boolean canEnchantItem(ItemStack is)
	{
		return true;
	}

	@Override
	public boolean conflictsWith(Enchantment enchantment)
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
		return 2;
	}

	@Override
	public String getName()
	{
		return "Excavation";
	}

	@Override
	public int getStartLevel()
	{
		return 1;
	}

	/**
	 * Covers pickaxes, axes and shovels of all five tiers, and a new synchronized list is built on
	 * every call.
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
		items.add(Material.WOOD_AXE);
		items.add(Material.STONE_AXE);
		items.add(Material.IRON_AXE);
		items.add(Material.GOLD_AXE);
		items.add(Material.DIAMOND_AXE);
		items.add(Material.WOOD_SPADE);
		items.add(Material.STONE_SPADE);
		items.add(Material.IRON_SPADE);
		items.add(Material.GOLD_SPADE);
		items.add(Material.DIAMOND_SPADE);
		return items;
	}

	/**
	 * The depth comes from the item's Excavation level: level 2 adds a second layer one block
	 * further from the clicked face.
	 */
	public static void excavate(Player p, ItemStack is, Location brokenLoc, Material brokenMaterial, boolean isLevel2)
	{
		List<Block> locs = new ArrayList<Block>();

		BlockFace direction = faces.get(p);
		if (direction == null)
		{
			return;
		}

		int level = is.getEnchantmentLevel(EnchantTypes.EXCAVATION);

		ItemStack original = new ItemStack(is);
		List<Block> toBreak = new ArrayList<Block>();
		// A top or bottom face selects the horizontal plane through the broken block. For example,
		// with the block at (10, 64, 20) the layer is x 9 to 11 and z 19 to 21 at y 64, and level
		// 2 adds the same square at y 65 for DOWN or y 63 for UP.
		if (direction.equals(BlockFace.DOWN) || direction.equals(BlockFace.UP))
		{
			for (int x = 0; x < 3; x++)
			{

				for (int z = 0; z < 3; z++)
				{
					// The corner is rebuilt on each pass so that the offset from loc.add does not
					// pile up across iterations.
					Location loc = new Location(brokenLoc.getWorld(), brokenLoc.getX() - 1, brokenLoc.getY(), brokenLoc.getZ() - 1);
					loc.add(x, 0, z);
					locs.add(loc.getBlock());

					if (level == 2)
					{
						if (direction.equals(BlockFace.DOWN))
						{
							Location loc2 = new Location(brokenLoc.getWorld(), brokenLoc.getX() - 1, brokenLoc.getY(), brokenLoc.getZ() - 1);
							loc2.add(x, 1, z);
							locs.add(loc2.getBlock());
						}
						if (direction.equals(BlockFace.UP))
						{
							Location loc2 = new Location(brokenLoc.getWorld(), brokenLoc.getX() - 1, brokenLoc.getY(), brokenLoc.getZ() - 1);
							loc2.add(x, -1, z);
							locs.add(loc2.getBlock());
						}
					}
				}
			}
		}
		// North and south faces, with their two nearest sixteen-point neighbours, select the
		// vertical x-y plane at the block's z. With the block at (10, 64, 20) that is x 9 to 11
		// and y 63 to 65, and level 2 adds z 21 for the north group or z 19 for the south group.
		if (direction.equals(BlockFace.NORTH) || direction.equals(BlockFace.NORTH_NORTH_EAST) || direction.equals(BlockFace.NORTH_NORTH_WEST) || direction.equals(BlockFace.SOUTH)
				|| direction.equals(BlockFace.SOUTH_SOUTH_EAST) || direction.equals(BlockFace.SOUTH_SOUTH_WEST))
		{
			for (int x = 0; x < 3; x++)
			{
				for (int y = 0; y < 3; y++)
				{
					Location loc = new Location(brokenLoc.getWorld(), brokenLoc.getX() - 1, brokenLoc.getY() - 1, brokenLoc.getZ());
					loc.add(x, y, 0);
					locs.add(loc.getBlock());
					if (level == 2)
					{
						if (direction.equals(BlockFace.NORTH) || direction.equals(BlockFace.NORTH_NORTH_EAST) || direction.equals(BlockFace.NORTH_NORTH_WEST))
						{
							Location loc2 = new Location(brokenLoc.getWorld(), brokenLoc.getX() - 1, brokenLoc.getY() - 1, brokenLoc.getZ());
							loc2.add(x, y, 1);
							locs.add(loc2.getBlock());
						}
						if (direction.equals(BlockFace.SOUTH) || direction.equals(BlockFace.SOUTH_SOUTH_EAST) || direction.equals(BlockFace.SOUTH_SOUTH_WEST))
						{
							Location loc2 = new Location(brokenLoc.getWorld(), brokenLoc.getX() - 1, brokenLoc.getY() - 1, brokenLoc.getZ());
							loc2.add(x, y, -1);
							locs.add(loc2.getBlock());
						}
					}
				}
			}
		}
		// West and east faces and the four diagonal faces select the y-z plane at the block's x,
		// and level 2 adds x + 1 for the west group or x - 1 for the east group. A face named in
		// none of the three tests, such as SELF, leaves the list empty.
		if (direction.equals(BlockFace.WEST) || direction.equals(BlockFace.NORTH_WEST) || direction.equals(BlockFace.SOUTH_WEST) || direction.equals(BlockFace.EAST)
				|| direction.equals(BlockFace.NORTH_EAST) || direction.equals(BlockFace.SOUTH_EAST))
		{
			for (int y = 0; y < 3; y++)
			{
				for (int z = 0; z < 3; z++)
				{
					Location loc = new Location(brokenLoc.getWorld(), brokenLoc.getX(), brokenLoc.getY() - 1, brokenLoc.getZ() - 1);
					loc.add(0, y, z);
					locs.add(loc.getBlock());
					if (level == 2)
					{
						if (direction.equals(BlockFace.WEST) || direction.equals(BlockFace.NORTH_WEST) || direction.equals(BlockFace.SOUTH_WEST))
						{
							Location loc2 = new Location(brokenLoc.getWorld(), brokenLoc.getX(), brokenLoc.getY() - 1, brokenLoc.getZ() - 1);
							loc2.add(1, y, z);
							locs.add(loc2.getBlock());
						}
						if (direction.equals(BlockFace.EAST) || direction.equals(BlockFace.NORTH_EAST) || direction.equals(BlockFace.SOUTH_EAST))
						{
							Location loc2 = new Location(brokenLoc.getWorld(), brokenLoc.getX(), brokenLoc.getY() - 1, brokenLoc.getZ() - 1);
							loc2.add(-1, y, z);
							locs.add(loc2.getBlock());
						}
					}
				}
			}
		}
		List<Material> mats = getExcavationAllowedMaterials(is);
		for (Block loc : locs)
		{
			// The Towny lookup runs only when a plugin named Towny is loaded, and a block whose
			// cached destroy permission is denied is skipped.
			if (Bukkit.getPluginManager().getPlugin("Towny") != null)
			{
				if (!PlayerCacheUtil.getCachePermission(p, loc.getLocation(), loc.getTypeId(), loc.getData(), TownyPermission.ActionType.DESTROY))
				{
					continue;
				}
			}
			for (Material mat : mats)
			{
				if (loc.getType().equals(mat))
				{
					toBreak.add(loc);
					break;
				}
			}
		}
		// Each call replaces the player's previous entry with a one-entry map from the chosen
		// blocks to the tool, so the listener sees only the latest excavation.
		Map<List<Block>, ItemStack> map = new HashMap<List<Block>, ItemStack>();
		map.put(toBreak, is);
		ListenerApplyEnchantEffects.excavating.put(p, map);

		// Each block gets its own BlockBreakEvent, so every registered listener can see, and may
		// cancel, each break separately.
		for (Block loc : toBreak)
		{
			Bukkit.getPluginManager().callEvent(new BlockBreakEvent(loc, p));
		}
	}

	/**
	 * Breaks one block as if it were mined with is, while the Regain, Auto-Smelt and durability
	 * steps act on the item in the player's hand.
	 */
	public static void breakBlock(Block b, ItemStack is, Player p)
	{

		if (b == null || b.getType() == Material.AIR)
		{
			// block already gone
			return;
		}

		Plugin vEnchants = Bukkit.getPluginManager().getPlugin("EnchantsPlus");
		Material m = b.getType();
		// Drops are read before anything changes, so they reflect the block's original type.
		Collection<ItemStack> drops = b.getDrops(is);
		if (p.getItemInHand().getEnchantments().containsKey(EnchantTypes.REGAIN))
		{
			Regain.use(p, m);
		}
		// Auto-Smelt drops the ingots and clears the block, so returning here skips the durability
		// loss below.
		if (p.getItemInHand().getEnchantments().containsKey(EnchantTypes.AUTO_SMELT) && (m.equals(Material.IRON_ORE) || m.equals(Material.GOLD_ORE)))
		{
			AutoSmelt.use(null, p, m, b.getLocation());
			return;
		}
		Random r = new Random();
		// With random durability on, a point is lost only if the configured rate is at least a
		// 1-to-100 roll and a second 1-to-100 roll beats Unbreaking level times 25. For example,
		// rate 50 with Unbreaking II passes each test half the time, so about one block in four
		// costs durability, and Unbreaking IV or higher never costs any.
		if (vEnchants.getConfig().getBoolean("Enchants.Excavation.excavation-uses-random-durability"))
		{
			int chance = r.nextInt(100) + 1;
			int enchantModifier = 0;
			if (is.containsEnchantment(Enchantment.DURABILITY))
			{
				enchantModifier = is.getEnchantmentLevel(Enchantment.DURABILITY) * 25;

			}
			if ((vEnchants.getConfig().getInt("Enchants.Excavation.excavation-durability-rate") >= chance) && (r.nextInt(100) + 1 > enchantModifier))
			{
				// The decay check runs before the increment, so the item is removed on the hit
				// that brings it to its maximum damage.
				checkEquipmentDecay(p, p.getItemInHand());
				p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + 1));
			}
		}
		else
		{
			checkEquipmentDecay(p, p.getItemInHand());
			p.getItemInHand().setDurability((short) (p.getItemInHand().getDurability() + 1));
		}

		if (is.getEnchantments().containsKey(Enchantment.LOOT_BONUS_BLOCKS))
		{
			int lootBonusMod = is.getEnchantmentLevel(Enchantment.LOOT_BONUS_BLOCKS);
			// This gives 0 to the Fortune level. Diamond, coal, emerald and quartz add one, so
			// Fortune III gives them 1 to 4.
			int base = r.nextInt(lootBonusMod + 1);

			World w = b.getWorld();

			ItemStack drop;
			Location dropLoc = b.getLocation();
			if (drops != null)
			{
				// only the first drop is used
				for (ItemStack i : drops)
				{
					// Other block types keep their normal first drop, while the ores below swap it
					// for a Fortune-scaled count, and Silk Touch replaces each with the ore block
					// itself.
					drop = i;
					if (m.equals(Material.DIAMOND_ORE))
					{
						drop = new ItemStack(Material.DIAMOND, base + 1);
						if (is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
						{
							drop = new ItemStack(b.getType(), 1);
						}
					}
					if (m.equals(Material.COAL_ORE))
					{
						drop = new ItemStack(Material.COAL, base + 1);
						if (is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
						{
							drop = new ItemStack(b.getType(), 1);
						}
					}
					if (m.equals(Material.EMERALD_ORE))
					{
						drop = new ItemStack(Material.EMERALD, base + 1);
						if (is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
						{
							drop = new ItemStack(b.getType(), 1);
						}
					}
					if (m.equals(Material.QUARTZ_ORE))
					{
						drop = new ItemStack(Material.QUARTZ, base + 1);
						if (is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
						{
							drop = new ItemStack(b.getType(), 1);
						}
					}
					if (m.equals(Material.LAPIS_ORE))
					{
						// Lapis gives 1 up to 11 times the Fortune level, so Fortune III drops 1
						// to 33.
						drop = new ItemStack(Material.INK_SACK, r.nextInt(lootBonusMod * 11) + 1);
						drop.setDurability((short) 4);
						if (is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
						{
							drop = new ItemStack(b.getType(), 1);
						}
					}
					if (m.equals(Material.REDSTONE_ORE))
					{
						// Redstone gives from 3 plus the Fortune level up to 5 plus it; for
						// example, Fortune II drops 5 to 7.
						drop = new ItemStack(Material.REDSTONE, r.nextInt(3) + 3 + lootBonusMod);
						if (is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
						{
							drop = new ItemStack(b.getType(), 1);
						}

					}
					w.dropItemNaturally(dropLoc, drop);
					break;
				}
			}

			// The block is cleared whether or not anything was dropped, which includes an empty or
			// null drop collection.
			b.setType(Material.AIR);
		}
		else
		{

			// Without Fortune, only the six listed ores under Silk Touch drop their own block, and
			// every other case goes to breakNaturally with the tool.
			boolean useOld = true;
			ItemStack newItem = null;
			if ((m.equals(Material.DIAMOND_ORE) || m.equals(Material.COAL_ORE) || m.equals(Material.EMERALD_ORE) || m.equals(Material.QUARTZ_ORE) || m.equals(Material.LAPIS_ORE) || m
					.equals(Material.REDSTONE_ORE))
					&& is.getEnchantments().containsKey(Enchantment.SILK_TOUCH))
			{
				newItem = new ItemStack(b.getType());
				useOld = false;
			}

			if (!useOld)
			{
				b.setType(Material.AIR);
				b.getLocation().getWorld().dropItemNaturally(b.getLocation(), newItem);
				return;
			}
			b.breakNaturally(is);
		}

	}

	/**
	 * Only left clicks on a block are recorded, and a click with any other item leaves the
	 * player's earlier face in place.
	 */
	public static void setDiggingSide(PlayerInteractEvent e)
	{

		if (e.getAction() != Action.LEFT_CLICK_BLOCK)
		{
			return;
		}
		BlockFace face = e.getBlockFace();
		Player p = e.getPlayer();
		if (p.getItemInHand() != null && p.getItemInHand().hasItemMeta() && p.getItemInHand().getItemMeta().hasEnchant(EnchantTypes.EXCAVATION))
		{
			faces.put(p, face);
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Removes the stack when one more point of damage would reach the material's maximum; for
	 * example, with maximum 60, damage 59 triggers removal.
	 */
	public static void checkEquipmentDecay(Player p, ItemStack is)
	{
		if ((is.getType().getMaxDurability() <= (is.getDurability() + 1)))
		{
			p.getInventory().remove(is);
		}
	}
	
	/**
	 * Tools are grouped by name, and "_AXE" never matches a pickaxe name because its AXE follows a
	 * K. Every pickaxe gets the base list, stone, gold, iron and diamond also get iron and lapis
	 * ore, iron and diamond add the higher ores, and only diamond adds obsidian, so a gold pickaxe
	 * never excavates gold ore.
	 */
	public static List<Material> getExcavationAllowedMaterials(ItemStack is)
	{
		List<Material> mats = new ArrayList<Material>();
		// Pick items
		if (is.getType().toString().contains("PICKAXE"))
		{
			mats.add(Material.STONE);
			mats.add(Material.MOSSY_COBBLESTONE);
			mats.add(Material.LAPIS_BLOCK);
			mats.add(Material.IRON_BLOCK);
			mats.add(Material.GOLD_BLOCK);
			mats.add(Material.DIAMOND_BLOCK);
			mats.add(Material.COAL_ORE);
			mats.add(Material.IRON_BLOCK);
			mats.add(Material.COBBLESTONE);
			mats.add(Material.BRICK);
			mats.add(Material.NETHERRACK);
			mats.add(Material.NETHER_BRICK);
			mats.add(Material.SANDSTONE);
			mats.add(Material.STONE_SLAB2);
			mats.add(Material.COBBLESTONE_STAIRS);
			mats.add(Material.SANDSTONE_STAIRS);
			mats.add(Material.RED_SANDSTONE);
			mats.add(Material.RED_SANDSTONE_STAIRS);
			mats.add(Material.ICE);
			mats.add(Material.GLOWSTONE);
			
			mats.add(Material.SMOOTH_BRICK);
			mats.add(Material.STONE_SLAB2);
			
			if (is.getType().equals(Material.STONE_PICKAXE) || is.getType().equals(Material.GOLD_PICKAXE) || is.getType().equals(Material.IRON_PICKAXE) || is.getType().equals(Material.DIAMOND_PICKAXE))
			{
				mats.add(Material.IRON_ORE);
				mats.add(Material.LAPIS_ORE);
			}
			if (is.getType().equals(Material.IRON_PICKAXE) || is.getType().equals(Material.DIAMOND_PICKAXE))
			{
				mats.add(Material.GOLD_ORE);
				mats.add(Material.REDSTONE_ORE);
				mats.add(Material.DIAMOND_ORE);
				mats.add(Material.QUARTZ_ORE);
				mats.add(Material.EMERALD_ORE);
				mats.add(Material.GLOWING_REDSTONE_ORE);
			}
			if (is.getType().equals(Material.DIAMOND_PICKAXE))
			{
				mats.add(Material.OBSIDIAN);
			}
		}

		if (is.getType().toString().contains("SPADE"))
		{
			mats.add(Material.DIRT);
			mats.add(Material.GRASS);
			mats.add(Material.SAND);
			mats.add(Material.SNOW);
			mats.add(Material.SNOW_BLOCK);
			mats.add(Material.CLAY);
			mats.add(Material.SOUL_SAND);
			mats.add(Material.GRAVEL);
			mats.add(Material.MYCEL);
		}
		if (is.getType().toString().contains("_AXE"))
		{
			mats.add(Material.LOG);
			mats.add(Material.LOG_2);
			mats.add(Material.LEAVES);
			mats.add(Material.LEAVES_2);
			mats.add(Material.WOOD);
			mats.add(Material.FENCE);
			mats.add(Material.FENCE_GATE);
			mats.add(Material.SIGN);
			mats.add(Material.SIGN_POST);
			mats.add(Material.WOOD_STAIRS);
		}
		return mats;
	}

}
