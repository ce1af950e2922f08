/*
 * Tests the combat enchantments by firing damage and death events through the test server against
 * test players and mobs. rollsOfOneInTwo sets every effect rarity to 2 and lets every fight
 * enchantment hit both players and mobs, so each test narrows only the setting it checks. Hits
 * repeat up to TRIES times because each effect is random, and the death tests check dropped
 * experience and heads.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Before;
import org.junit.Test;

import standin.StandInEntity;
import standin.StandInLivingEntity;
import standin.StandInPlayer;

/** Each effect is one roll in two here, so a hit is repeated, a bounded number of times, until it shows. */
public class FightTest extends ServerTestBase {
	/**
	 * With a one-in-two roll, an effect fails to show in all 64 hits with a chance of 2^-64.
	 */
	private static final int TRIES = 64;

	@Before
	public void rollsOfOneInTwo() {
		for (String rarity : new String[] {"poison", "blindness", "withering", "slowness", "ice-aspect-freeze", "lifeleech",
				"arrow-poison", "arrow-flashing", "arrow-withered"}) {
			config("Enchants." + rarity + "-rarity", 2);
		}
		// This is needed for the player victims; the last fight test turns it off to check that
		// people are then spared.
		config("Enchants.can-enchants-affect-people", true);
		for (String name : new String[] {"Venom", "Blindness", "Ice Aspect", "Withering", "Slowness", "LifeLeech", "Beheading",
				"Poison Arrows", "Flashing Arrows", "Withered Arrows"}) {
			config("Enchants.fight-enchant-use." + name, "BOTH");
		}
	}

	/**
	 * Builds the item with each enchantment at level 1 through MainEnchants.applyEnchant.
	 */
	private static ItemStack item(Material type, CustomEnchantment... enchants) {
		ItemStack item = new ItemStack(type);
		for (CustomEnchantment enchant : enchants) {
			MainEnchants.applyEnchant(item, 1, enchant);
		}
		return item;
	}

	private static StandInLivingEntity zombie() {
		return new StandInLivingEntity.ZombieMob(server.getSpawn());
	}

	/** Hits until the target has every effect, or TRIES times. */
	private static void hitUntil(Entity damager, LivingEntity target, PotionEffectType... effects) {
		// Stops early once the target has every listed effect, so a passing run rarely uses all
		// the tries.
		for (int i = 0; i < TRIES && !hasAll(target, effects); i++) {
			hit(damager, target);
		}
	}

	private static boolean hasAll(LivingEntity target, PotionEffectType... effects) {
		for (PotionEffectType effect : effects) {
			if (!target.hasPotionEffect(effect)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void swordHitsPoisonBlindWitherSlowLeechAndFreeze() {
		StandInPlayer attacker = join();
		attacker.setItemInHand(item(Material.DIAMOND_SWORD, EnchantTypes.VENOM, EnchantTypes.BLINDNESS, EnchantTypes.WITHERING,
				EnchantTypes.SLOWNESS, EnchantTypes.LIFE_LEECH));
		// Health starts at 18, and the loop also runs while it stays at 18, so it keeps hitting
		// until LifeLeech has fired as well as the four effects.
		attacker.setHealth(18);
		StandInLivingEntity zombie = zombie();
		for (int i = 0; i < TRIES && (!hasAll(zombie, PotionEffectType.POISON, PotionEffectType.BLINDNESS, PotionEffectType.WITHER,
				PotionEffectType.SLOW) || attacker.getHealth() == 18); i++) {
			hit(attacker, zombie);
		}
		assertTrue(hasAll(zombie, PotionEffectType.POISON, PotionEffectType.BLINDNESS, PotionEffectType.WITHER, PotionEffectType.SLOW));
		// The test expects health back at 20 and a message reporting 2.0 hearts leeched.
		assertEquals(20, attacker.getHealth(), 0);
		assertTrue(attacker.getMessages().contains(ChatAPI.GOOD + "You leeched 2.0 hearts!"));

		// A freeze duration of 3 gives a slow of 60 ticks, that is 3 × 20, at amplifier 50.
		config("Enchants.ice-aspect-freeze-duration", 3);
		attacker.setItemInHand(item(Material.DIAMOND_SWORD, EnchantTypes.ICE_ASPECT));
		StandInLivingEntity frozen = zombie();
		hitUntil(attacker, frozen, PotionEffectType.SLOW);
		// The sword holds only Ice Aspect, so slowness is the new zombie's only effect and the
		// first one found is it.
		PotionEffect slow = frozen.getActivePotionEffects().iterator().next();
		assertEquals(60, slow.getDuration());
		assertEquals(50, slow.getAmplifier());
	}

	@Test
	public void bowArrowsPoisonBlindAndWither() {
		StandInPlayer archer = join();
		archer.setItemInHand(item(Material.BOW, EnchantTypes.POISON_ARROW, EnchantTypes.BLINDING_ARROW, EnchantTypes.WITHER_ARROW));
		StandInLivingEntity zombie = zombie();
		// The arrow's shooter is the archer holding the enchanted bow, and the bow's three effects
		// reach the zombie through that arrow.
		hitUntil(new StandInEntity.ShotArrow(archer, server.getSpawn()), zombie, PotionEffectType.POISON, PotionEffectType.BLINDNESS,
				PotionEffectType.WITHER);
		assertTrue(hasAll(zombie, PotionEffectType.POISON, PotionEffectType.BLINDNESS, PotionEffectType.WITHER));
	}

	@Test
	public void fightEnchantUseAndAffectPeopleDecideWhoIsHit() {
		StandInPlayer attacker = join();
		attacker.setItemInHand(item(Material.DIAMOND_SWORD, EnchantTypes.VENOM));
		StandInPlayer archer = join();
		archer.setItemInHand(item(Material.BOW, EnchantTypes.POISON_ARROW));
		StandInEntity.ShotArrow arrow = new StandInEntity.ShotArrow(archer, server.getSpawn());

		// Venom set to PVP spares the zombie but poisons the player victim; Poison Arrows set to
		// PVE poison the zombie but spare the player.
		config("Enchants.fight-enchant-use.Venom", "PVP");
		config("Enchants.fight-enchant-use.Poison Arrows", "PVE");
		StandInLivingEntity zombie = zombie();
		hitUntil(attacker, zombie, PotionEffectType.POISON);
		assertFalse(zombie.hasPotionEffect(PotionEffectType.POISON));
		hitUntil(arrow, zombie, PotionEffectType.POISON);
		assertTrue(zombie.hasPotionEffect(PotionEffectType.POISON));
		StandInPlayer victim = join();
		hitUntil(arrow, victim, PotionEffectType.POISON);
		assertFalse(victim.hasPotionEffect(PotionEffectType.POISON));
		hitUntil(attacker, victim, PotionEffectType.POISON);
		assertTrue(victim.hasPotionEffect(PotionEffectType.POISON));

		config("Enchants.fight-enchant-use.Venom", "BOTH");
		// With Venom back on BOTH but can-enchants-affect-people off, a player is not poisoned.
		config("Enchants.can-enchants-affect-people", false);
		StandInPlayer other = join();
		hitUntil(attacker, other, PotionEffectType.POISON);
		assertFalse(other.hasPotionEffect(PotionEffectType.POISON));
	}

	@Test
	public void aHitCancelledDuringTheTickOrMadeWithACrystalDoesNothing() {
		StandInPlayer attacker = join();
		attacker.setItemInHand(item(Material.DIAMOND_SWORD, EnchantTypes.VENOM));
		StandInLivingEntity zombie = zombie();
		// Each event is cancelled after the handlers ran and before the tick advances. No poison
		// after 64 such hits shows that the effect is checked against cancellation on a later
		// tick.
		for (int i = 0; i < TRIES; i++) {
			EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, zombie, DamageCause.ENTITY_ATTACK, 4);
			server.callEvent(event);
			event.setCancelled(true);
			server.advanceTicks(1);
		}
		// Renaming the held sword in blue to "Enchanting Crystal" makes every hit with it
		// cancelled.
		ItemStack crystal = attacker.getItemInHand();
		ItemMeta meta = crystal.getItemMeta();
		meta.setDisplayName(ChatColor.BLUE + "Enchanting Crystal");
		crystal.setItemMeta(meta);
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(attacker, zombie, DamageCause.ENTITY_ATTACK, 4);
		server.callEvent(event);
		assertTrue(event.isCancelled());
		for (int i = 0; i < TRIES; i++) {
			assertTrue(hit(attacker, zombie).isCancelled());
		}
		assertFalse(zombie.hasPotionEffect(PotionEffectType.POISON));
	}

	/**
	 * Sets the killer, then fires a death with no drops and 5 base experience.
	 */
	private static EntityDeathEvent kill(LivingEntity victim, StandInPlayer killer) {
		((StandInLivingEntity) victim).setKiller(killer);
		EntityDeathEvent event = new EntityDeathEvent(victim, new ArrayList<ItemStack>(), 5);
		server.callEvent(event);
		return event;
	}

	@Test
	public void luckyKillsGiveMoreExperience() {
		config("Enchants.lucky-amount", 10);
		StandInPlayer killer = join();
		killer.setItemInHand(item(Material.DIAMOND_SWORD, EnchantTypes.LUCKY));
		int exp = kill(zombie(), killer).getDroppedExp();
		// Base 5 with lucky-amount 10 is expected to end between 6 and 15, that is 5 plus 1 to 10.
		assertTrue(exp + "", exp >= 6 && exp <= 15);
	}

	@Test
	public void beheadingDropsTheVictimsHead() {
		// A level-1 chance of 100 makes every kill drop a head.
		config("Enchants.Beheading.level-1-chance", 100);
		StandInPlayer killer = join();
		killer.setItemInHand(item(Material.DIAMOND_SWORD, EnchantTypes.BEHEADING));
		StandInPlayer victim = join();
		List<LivingEntity> victims = new ArrayList<LivingEntity>();
		victims.add(zombie());
		victims.add(new StandInLivingEntity.CreeperMob(server.getSpawn()));
		victims.add(new StandInLivingEntity.SkeletonMob(server.getSpawn(), Skeleton.SkeletonType.NORMAL));
		victims.add(new StandInLivingEntity.SkeletonMob(server.getSpawn(), Skeleton.SkeletonType.WITHER));
		victims.add(victim);
		for (LivingEntity entity : victims) {
			kill(entity, killer);
		}
		List<ItemStack> heads = world.getDroppedStacks();
		assertEquals(5, heads.size());
		// Skull data values in kill order are zombie 2, creeper 4, skeleton 0, wither skeleton 1
		// and player 3.
		int[] skullTypes = {2, 4, 0, 1, 3};
		for (int i = 0; i < 5; i++) {
			assertEquals(Material.SKULL_ITEM, heads.get(i).getType());
			assertEquals(skullTypes[i], heads.get(i).getDurability());
		}
		// The player head is owned by the victim's name.
		assertEquals(victim.getName(), ((SkullMeta) heads.get(4).getItemMeta()).getOwner());

		// With Beheading set to PVE, killing a player adds no head, so the count stays at 5.
		config("Enchants.fight-enchant-use.Beheading", "PVE");
		kill(join(), killer);
		assertEquals(5, world.getDroppedStacks().size());
	}
}
