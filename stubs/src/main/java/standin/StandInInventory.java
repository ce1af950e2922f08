// Stand-in server (stubs/): an inventory of slots that hold the very stacks put there; not Bukkit API.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.AnvilInventory;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class StandInInventory implements Inventory {
    protected final ItemStack[] slots;

    public StandInInventory(int size) {
        slots = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    /** Each stack goes, as a copy, into the first empty slot; what finds none is returned. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
        for (int i = 0; i < items.length; i++) {
            int free = 0;
            while (free < slots.length && slots[free] != null) {
                free++;
            }
            if (free == slots.length) {
                left.put(i, items[i]);
            } else {
                slots[free] = new ItemStack(items[i]);
            }
        }
        return left;
    }

    /** Takes out every stack equal to the one given. */
    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    /** An anvil: two input slots and the result slot. */
    public static class Anvil extends StandInInventory implements AnvilInventory {
        public Anvil() {
            super(3);
        }
    }
}
