/*
 * Fires the block, interact and heal events that a tool or armour piece triggers, and checks the
 * plug-in's results in the world. These are blocks turned to air, item stacks dropped, durability
 * spent or restored, entity velocities, chat messages and heal amounts. The world and its drop
 * list are shared by every test in the class, so tests mine at separate coordinates and count only
 * the stacks added after a recorded size.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Test;

import standin.StandInLivingEntity;
import standin.StandInPlayer;

public class ToolUseTest extends ServerTestBase {

	private static StandInPlayer holding(ItemStack tool) {
		StandInPlayer player = join();
		player.setItemInHand(tool);
		return player;
	}

	private static Block block(int x, int y, int z, Material type) {
		Block block = world.getBlockAt(x, y, z);
		block.setType(type);
		return block;
	}

	private static ItemStack withFortune(ItemStack tool) {
		ItemMeta meta = tool.getItemMeta();
		meta.addEnchant(Enchantment.LOOT_BONUS_BLOCKS, 1, true);
		tool.setItemMeta(meta);
		return tool;
	}

	/** Fortune I rolls nothing extra half the time; each ore must still drop something. */
	private static void assertNoEmptyDropSince(int before) {
		for (ItemStack drop : world.getDroppedStacks().subList(before, world.getDroppedStacks().size())) {
			assertTrue(drop.toString(), drop.getAmount() >= 1);
		}
	}

	@Test
	public void autoSmeltingDropsAnIngot() {
		StandInPlayer miner = holding(item(Material.IRON_PICKAXE, EnchantTypes.AUTO_SMELT, 1));
		Block ore = block(100, 10, 0, Material.GOLD_ORE);
		int before = world.getDroppedStacks().size();
		// The tick lets any delayed drop appear; the only new stack must be one gold ingot, not
		// the ore.
		miner.breakBlock(ore);
		server.advanceTicks(1);
		assertEquals(Material.AIR, ore.getType());
		assertEquals(Arrays.asList(new ItemStack(Material.GOLD_INGOT)), world.getDroppedStacks().subList(before, world.getDroppedStacks().size()));
	}

	@Test
	public void reinforcedBreaksOreAtTheFirstHitAndWearsLess() {
		ItemStack pickaxe = item(Material.DIAMOND_PICKAXE, EnchantTypes.REINFORCED, 3);
		StandInPlayer miner = holding(pickaxe);
		Block ore = block(101, 10, 0, Material.COAL_ORE);
		// A first hit only, with no break: Reinforced III is expected to break the coal ore at
		// once, drop the ore block itself and take 1 point of durability.
		server.callEvent(new BlockDamageEvent(miner, ore, pickaxe, false));
		server.advanceTicks(1);
		assertEquals(Material.AIR, ore.getType());
		assertEquals(1, pickaxe.getDurability());
		assertTrue(world.getDroppedStacks().contains(new ItemStack(Material.COAL_ORE)));

		Block stone = block(102, 10, 0, Material.STONE);
		server.callEvent(new BlockDamageEvent(miner, stone, pickaxe, false));
		server.advanceTicks(1);
		// Stone is not ore, so the same hit leaves it standing.
		assertEquals(Material.STONE, stone.getType());

		ItemStack fortune = withFortune(item(Material.DIAMOND_PICKAXE, EnchantTypes.REINFORCED, 3));
		StandInPlayer lucky = holding(fortune);
		int before = world.getDroppedStacks().size();
		// With the half chance of no extra drop per ore, all 16 ores would miss that case only 1
		// time in 65536, so an empty stack would show. Each hit adds 1 durability and exactly one
		// stack.
		for (int x = 0; x < 16; x++) {
			server.callEvent(new BlockDamageEvent(lucky, block(x, 20, 0, Material.DIAMOND_ORE), fortune, false));
			server.advanceTicks(1);
		}
		assertEquals(16, fortune.getDurability());
		assertEquals(before + 16, world.getDroppedStacks().size());
		assertNoEmptyDropSince(before);
	}

	@Test
	public void regainRepairsAndInstabilityWears() {
		ItemStack pickaxe = item(Material.IRON_PICKAXE, EnchantTypes.REGAIN, 1);
		pickaxe.setDurability((short) 20);
		holding(pickaxe).breakBlock(block(103, 10, 0, Material.IRON_ORE));
		server.advanceTicks(1);
		// The pickaxe starts at 20 damage and must end at 15 after one break with Regain I.
		assertEquals(15, pickaxe.getDurability());

		config("Enchants.instability-durability-rate", 1);
		ItemStack unstable = item(Material.IRON_PICKAXE, EnchantTypes.INSTABILITY, 1);
		holding(unstable).breakBlock(block(104, 10, 0, Material.STONE));
		server.advanceTicks(1);
		// At rate 1, a single break with Instability wears the pickaxe from 0 to 1.
		assertEquals(1, unstable.getDurability());

		ItemStack gem = item(Material.DIAMOND, EnchantTypes.INSTABILITY, 1);
		StandInPlayer holder = holding(gem);
		holder.breakBlock(block(105, 10, 0, Material.STONE));
		server.advanceTicks(1);
		// A diamond is not a tool, so Instability must leave an equal stack in hand.
		assertEquals(gem, holder.getItemInHand());
	}

	/**
	 * Takes offsets from the centre block 202,12,2, so 0,0,0 is the centre itself.
	 */
	private interface Area {
		boolean holds(int x, int y, int z);
	}

	/** A cube of stone from 200,10,0 to 204,14,4; its centre is mined after a click on the face given. */
	private static void excavate(int level, BlockFace face, Area area) {
		for (int x = 200; x < 205; x++) {
			for (int y = 10; y < 15; y++) {
				for (int z = 0; z < 5; z++) {
					block(x, y, z, Material.STONE);
				}
			}
		}
		ItemStack pickaxe = item(Material.DIAMOND_PICKAXE, EnchantTypes.EXCAVATION, level);
		StandInPlayer miner = holding(pickaxe);
		Block centre = world.getBlockAt(202, 12, 2);
		server.callEvent(new PlayerInteractEvent(miner, Action.LEFT_CLICK_BLOCK, pickaxe, centre, face));
		// The left click records the face before the break. breakBlock is expected to return false
		// for the centre, and two ticks are given for the area to be mined.
		assertFalse(miner.breakBlock(centre));
		server.advanceTicks(2);
		int broken = 0;
		for (int x = 200; x < 205; x++) {
			for (int y = 10; y < 15; y++) {
				for (int z = 0; z < 5; z++) {
					boolean inArea = area.holds(x - 202, y - 12, z - 2);
					assertEquals(x + "," + y + "," + z, inArea ? Material.AIR : Material.STONE, world.getBlockAt(x, y, z).getType());
					broken += inArea ? 1 : 0;
				}
			}
		}
		// One point of durability per broken block: the count of blocks in the area must equal the
		// wear.
		assertEquals(broken, pickaxe.getDurability());
	}

	@Test
	public void excavationBreaksTheAreaOnTheFaceLastClicked() {
		// Level 1 breaks a 3×3 layer through the centre, flat to the clicked face. Level 2 adds a
		// second layer one step into the block: below for UP and at z+1 for NORTH, giving 18
		// blocks.
		excavate(1, BlockFace.UP, (x, y, z) -> y == 0 && Math.abs(x) <= 1 && Math.abs(z) <= 1);
		excavate(2, BlockFace.UP, (x, y, z) -> (y == 0 || y == -1) && Math.abs(x) <= 1 && Math.abs(z) <= 1);
		excavate(2, BlockFace.NORTH, (x, y, z) -> (z == 0 || z == 1) && Math.abs(x) <= 1 && Math.abs(y) <= 1);
		excavate(1, BlockFace.EAST, (x, y, z) -> x == 0 && Math.abs(y) <= 1 && Math.abs(z) <= 1);

		ItemStack fortune = withFortune(item(Material.DIAMOND_PICKAXE, EnchantTypes.EXCAVATION, 1));
		StandInPlayer miner = holding(fortune);
		for (int x = 300; x < 303; x++) {
			for (int z = 0; z < 3; z++) {
				block(x, 10, z, Material.COAL_ORE);
			}
		}
		Block centre = world.getBlockAt(301, 10, 1);
		server.callEvent(new PlayerInteractEvent(miner, Action.LEFT_CLICK_BLOCK, fortune, centre, BlockFace.UP));
		int before = world.getDroppedStacks().size();
		miner.breakBlock(centre);
		server.advanceTicks(2);
		assertEquals(before + 9, world.getDroppedStacks().size());
		assertNoEmptyDropSince(before);
	}

	@Test
	public void quakeLaunchesThoseAroundAndCoolsDown() {
		for (int x = -3; x <= 3; x++) {
			for (int z = -3; z <= 3; z++) {
				// The stone floor at y 64 puts the zombie at y 65 on the ground.
				block(x, 64, z, Material.STONE);
			}
		}
		config("Enchants.Quake.quake-has-cooldown", true);
		config("Enchants.Quake.quake-cooldown", 1);
		// With players not launched, the bystander and the quaker keep a Y velocity of 0 while the
		// zombie is thrown.
		config("Enchants.Quake.quake-launches-players", false);
		ItemStack sword = item(Material.DIAMOND_SWORD, EnchantTypes.QUAKE, 1);
		StandInPlayer quaker = holding(sword);
		StandInPlayer bystander = join();
		StandInLivingEntity zombie = new StandInLivingEntity.ZombieMob(new org.bukkit.Location(world, 3, 65, 0));
		world.addEntity(zombie);
		PlayerInteractEvent click = new PlayerInteractEvent(quaker, Action.RIGHT_CLICK_AIR, sword, null, null);
		server.callEvent(click);
		assertTrue(click.isCancelled());
		// The zombie, 3 blocks out on x, gets a Y velocity of 1 and an X velocity of 1.5.
		assertEquals(1, zombie.getVelocity().getY(), 0);
		assertEquals(1.5, zombie.getVelocity().getX(), 0);
		assertEquals(0, bystander.getVelocity().getY(), 0);
		assertEquals(0, quaker.getVelocity().getY(), 0);
		// Each quake costs 20 durability. A use during the cooldown costs nothing and only sends
		// the message with 1.0 seconds left.
		assertEquals(20, sword.getDurability());

		server.callEvent(new PlayerInteractEvent(quaker, Action.RIGHT_CLICK_AIR, sword, null, null));
		assertEquals(ChatAPI.INVALID + "Quake is cooling down: 1.0 seconds left.", last(quaker));
		assertEquals(20, sword.getDurability());
		// Twenty ticks are one second, enough for the 1-second cooldown to run out, so the third
		// use works and wear reaches 40.
		server.advanceTicks(20);
		server.callEvent(new PlayerInteractEvent(quaker, Action.RIGHT_CLICK_AIR, sword, null, null));
		assertEquals(40, sword.getDurability());
		// The zombie is removed because later tests in the class share this world.
		world.removeEntity(zombie);
	}

	@Test
	public void regenerationArmourHealsMoreWhenSatiated() {
		// With these settings, a SATIATED regain of 1 must become 3 for a player wearing
		// Regeneration I. A MAGIC regain, or a player without the chestplate, keeps 1.
		config("Enchants.Regeneration.regen-heal-rate", 100);
		config("Enchants.Regeneration.regen-heal-amount1", 3);
		StandInPlayer player = join();
		player.getInventory().setChestplate(item(Material.DIAMOND_CHESTPLATE, EnchantTypes.REGENERATION, 1));
		EntityRegainHealthEvent satiated = new EntityRegainHealthEvent(player, 1, RegainReason.SATIATED);
		server.callEvent(satiated);
		assertEquals(3, satiated.getAmount(), 0);
		EntityRegainHealthEvent magic = new EntityRegainHealthEvent(player, 1, RegainReason.MAGIC);
		server.callEvent(magic);
		assertEquals(1, magic.getAmount(), 0);
		EntityRegainHealthEvent without = new EntityRegainHealthEvent(join(), 1, RegainReason.SATIATED);
		server.callEvent(without);
		assertEquals(1, without.getAmount(), 0);
	}
}
