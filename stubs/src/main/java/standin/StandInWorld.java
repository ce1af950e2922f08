// Stand-in server (stubs/): blocks by coordinates, living entities and dropped stacks; no physics; not Bukkit API.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final String name;
    private final Map<List<Integer>, Material> blocks = new HashMap<List<Integer>, Material>();
    private final List<LivingEntity> entities = new ArrayList<LivingEntity>();
    private final List<StandInEntity.DroppedItem> dropped = new ArrayList<StandInEntity.DroppedItem>();

    public StandInWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    Material getType(int x, int y, int z) {
        Material type = blocks.get(key(x, y, z));
        return type == null ? Material.AIR : type;
    }

    void setType(int x, int y, int z, Material type) {
        if (type == Material.AIR) {
            blocks.remove(key(x, y, z));
        } else {
            blocks.put(key(x, y, z), type);
        }
    }

    private static List<Integer> key(int x, int y, int z) {
        return java.util.Arrays.asList(x, y, z);
    }

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandInBlock(this, x, y, z);
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        StandInEntity.DroppedItem drop = new StandInEntity.DroppedItem(item, location);
        dropped.add(drop);
        return drop;
    }

    @Override
    public Item dropItemNaturally(Location location, ItemStack item) {
        // No random offset is applied here, unlike CraftBukkit, which shifts a natural drop
        // slightly from the given location.
        return dropItem(location, item);
    }

    /** The stacks dropped in this world, oldest first. */
    public List<ItemStack> getDroppedStacks() {
        List<ItemStack> stacks = new ArrayList<ItemStack>();
        for (StandInEntity.DroppedItem drop : dropped) {
            stacks.add(drop.getItemStack());
        }
        return stacks;
    }

    public void addEntity(LivingEntity entity) {
        entities.add(entity);
    }

    public void removeEntity(LivingEntity entity) {
        entities.remove(entity);
    }

    @Override
    public List<LivingEntity> getLivingEntities() {
        return Collections.unmodifiableList(new ArrayList<LivingEntity>(entities));
    }

    /** Sounds are heard by clients only: nothing plays. */
    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    /** No physics here: nothing explodes. */
    @Override
    public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
        return false;
    }
}
