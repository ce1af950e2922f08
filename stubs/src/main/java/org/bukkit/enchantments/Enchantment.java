// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

import standin.VanillaEnchantment;

public abstract class Enchantment {
    /** The vanilla enchantments that EnchantsPlus and its tests name, with their 1.8 ids. */
    public static final Enchantment PROTECTION_ENVIRONMENTAL = new VanillaEnchantment(0, "PROTECTION_ENVIRONMENTAL", EnchantmentTarget.ARMOR, 4);
    public static final Enchantment THORNS = new VanillaEnchantment(7, "THORNS", EnchantmentTarget.ARMOR_TORSO, 3);
    public static final Enchantment DAMAGE_ALL = new VanillaEnchantment(16, "DAMAGE_ALL", EnchantmentTarget.WEAPON, 5);
    public static final Enchantment SILK_TOUCH = new VanillaEnchantment(33, "SILK_TOUCH", EnchantmentTarget.TOOL, 1);
    public static final Enchantment DURABILITY = new VanillaEnchantment(34, "DURABILITY", EnchantmentTarget.TOOL, 3);
    public static final Enchantment LOOT_BONUS_BLOCKS = new VanillaEnchantment(35, "LOOT_BONUS_BLOCKS", EnchantmentTarget.TOOL, 3);

    private static final Map<Integer, Enchantment> byId = new HashMap<Integer, Enchantment>();
    private static final Map<String, Enchantment> byName = new HashMap<String, Enchantment>();
    private static boolean acceptingNew = true;

    static {
        // The six constants are registered here when the class loads, so lookups by id or name
        // work with no server; in Bukkit the server registers its own implementations.
        for (Enchantment e : new Enchantment[] {PROTECTION_ENVIRONMENTAL, THORNS, DAMAGE_ALL, SILK_TOUCH, DURABILITY, LOOT_BONUS_BLOCKS}) {
            registerEnchantment(e);
        }
    }

    private final int id;

    public Enchantment(int id) {
        this.id = id;
    }

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract int getStartLevel();

    public abstract EnchantmentTarget getItemTarget();

    public abstract boolean conflictsWith(Enchantment other);

    public abstract boolean canEnchantItem(ItemStack item);

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Enchantment && ((Enchantment) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "Enchantment[" + id + ", " + getName() + "]";
    }

    public static void registerEnchantment(Enchantment enchantment) {
        if (byId.containsKey(enchantment.id) || byName.containsKey(enchantment.getName())) {
            throw new IllegalArgumentException("Enchantment id or name already registered: " + enchantment);
        } else if (!isAcceptingRegistrations()) {
            throw new IllegalStateException("The enchantment registry is closed");
        }
        byId.put(enchantment.id, enchantment);
        byName.put(enchantment.getName(), enchantment);
    }

    public static boolean isAcceptingRegistrations() {
        return acceptingNew;
    }

    public static void stopAcceptingRegistrations() {
        acceptingNew = false;
    }

    @Deprecated
    public static Enchantment getById(int id) {
        return byId.get(id);
    }

    public static Enchantment getByName(String name) {
        return name == null ? null : byName.get(name);
    }
}
