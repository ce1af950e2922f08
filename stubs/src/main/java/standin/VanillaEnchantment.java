// Stand-in server (stubs/): a vanilla enchantment as the server would register it; not Bukkit API.
package standin;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.inventory.ItemStack;

public class VanillaEnchantment extends Enchantment {
    private final String name;
    private final EnchantmentTarget target;
    private final int maxLevel;

    public VanillaEnchantment(int id, String name, EnchantmentTarget target, int maxLevel) {
        super(id);
        this.name = name;
        this.target = target;
        this.maxLevel = maxLevel;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getMaxLevel() {
        return maxLevel;
    }

    @Override
    public int getStartLevel() {
        return 1;
    }

    @Override
    public EnchantmentTarget getItemTarget() {
        return target;
    }

    /**
     * No two enchantments conflict here, unlike the server, where for instance Silk Touch and
     * Fortune do.
     */
    @Override
    public boolean conflictsWith(Enchantment other) {
        return false;
    }

    @Override
    public boolean canEnchantItem(ItemStack item) {
        return target.includes(item);
    }
}
