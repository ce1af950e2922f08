// Stand-in server (stubs/): a player's 36 slots, 4 armour slots and the held slot; not Bukkit API.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayerInventory extends StandInInventory implements PlayerInventory, EntityEquipment {
    /** Boots, leggings, chestplate, helmet, as the game orders them. */
    private final ItemStack[] armor = new ItemStack[4];
    private int held;

    public StandInPlayerInventory() {
        super(36);
    }

    /** Empty armour slots read as AIR stacks. */
    @Override
    public ItemStack[] getArmorContents() {
        ItemStack[] copy = new ItemStack[4];
        for (int i = 0; i < 4; i++) {
            copy[i] = armor[i] == null ? new ItemStack(Material.AIR) : armor[i];
        }
        return copy;
    }

    @Override
    public ItemStack getHelmet() {
        return armor[3];
    }

    @Override
    public ItemStack getChestplate() {
        return armor[2];
    }

    @Override
    public ItemStack getLeggings() {
        return armor[1];
    }

    @Override
    public ItemStack getBoots() {
        return armor[0];
    }

    @Override
    public void setHelmet(ItemStack helmet) {
        armor[3] = helmet;
    }

    @Override
    public void setChestplate(ItemStack chestplate) {
        armor[2] = chestplate;
    }

    @Override
    public void setLeggings(ItemStack leggings) {
        armor[1] = leggings;
    }

    @Override
    public void setBoots(ItemStack boots) {
        armor[0] = boots;
    }

    /** The held stack itself, or an AIR stack for an empty hand. */
    @Override
    public ItemStack getItemInHand() {
        return slots[held] == null ? new ItemStack(Material.AIR) : slots[held];
    }

    @Override
    public void setItemInHand(ItemStack stack) {
        setItem(held, stack);
    }
}
