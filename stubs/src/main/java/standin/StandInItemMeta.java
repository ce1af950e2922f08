// Stand-in server (stubs/): item meta as the server keeps it; not Bukkit API.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/** Display name, lore and enchantments; an enchanted book's meta also stores enchantments, a skull's has an owner. */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
    protected Map<Enchantment, Integer> stored = new LinkedHashMap<Enchantment, Integer>();
    protected String owner;

    /** A new meta of the kind the material takes; none for AIR. */
    public static ItemMeta forType(Material type) {
        if (type == Material.AIR) {
            return null;
        }
        return type == Material.ENCHANTED_BOOK ? new Book() : type == Material.SKULL_ITEM ? new Skull() : new StandInItemMeta();
    }

    public static boolean isEmpty(ItemMeta meta) {
        if (meta == null) {
            return true;
        }
        StandInItemMeta m = (StandInItemMeta) meta;
        return m.displayName == null && (m.lore == null || m.lore.isEmpty()) && m.enchants.isEmpty() && m.stored.isEmpty()
                && m.owner == null;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /** A copy of the lore, or null when there is none. */
    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public boolean hasEnchants() {
        return !enchants.isEmpty();
    }

    @Override
    public boolean hasEnchant(Enchantment ench) {
        return enchants.containsKey(ench);
    }

    @Override
    public int getEnchantLevel(Enchantment ench) {
        return level(enchants, ench);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<Enchantment, Integer>(enchants);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        return add(enchants, ench, level, ignoreLevelRestriction);
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    protected static int level(Map<Enchantment, Integer> map, Enchantment ench) {
        Integer level = map.get(ench);
        return level == null ? 0 : level;
    }

    protected static boolean add(Map<Enchantment, Integer> map, Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (!ignoreLevelRestriction && (level < ench.getStartLevel() || level > ench.getMaxLevel())) {
            return false;
        }
        Integer old = map.put(ench, level);
        return old == null || old != level;
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.setLore(lore);
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            copy.stored = new LinkedHashMap<Enchantment, Integer>(stored);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        StandInItemMeta m = (StandInItemMeta) o;
        return Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore) && enchants.equals(m.enchants)
                && stored.equals(m.stored) && Objects.equals(owner, m.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, stored, owner);
    }

    @Override
    public String toString() {
        return "meta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants
                + (stored.isEmpty() ? "" : ", stored=" + stored) + (owner == null ? "" : ", owner=" + owner) + "}";
    }

    /** An enchanted book's meta: stored enchantments apart from normal ones. */
    public static class Book extends StandInItemMeta implements EnchantmentStorageMeta {
        @Override
        public boolean hasStoredEnchant(Enchantment ench) {
            return stored.containsKey(ench);
        }

        @Override
        public int getStoredEnchantLevel(Enchantment ench) {
            return level(stored, ench);
        }

        @Override
        public Map<Enchantment, Integer> getStoredEnchants() {
            return new LinkedHashMap<Enchantment, Integer>(stored);
        }

        @Override
        public boolean addStoredEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
            return add(stored, ench, level, ignoreLevelRestriction);
        }

        @Override
        public boolean removeStoredEnchant(Enchantment ench) {
            return stored.remove(ench) != null;
        }
    }

    /** A skull's meta: the head's owner. */
    public static class Skull extends StandInItemMeta implements SkullMeta {
        @Override
        public String getOwner() {
            return owner;
        }

        /**
         * Here any name, whether null or of any length, is stored and true returned; CraftBukkit
         * instead returns false and leaves the owner unchanged for a name longer than 16
         * characters.
         */
        @Override
        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }
    }
}
