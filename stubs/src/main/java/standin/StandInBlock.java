// Stand-in server (stubs/): a block of a stand-in world, equal to another at the same place; not Bukkit API.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

public class StandInBlock implements Block {
    private final StandInWorld world;
    private final int x;
    private final int y;
    private final int z;

    public StandInBlock(StandInWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.getType(x, y, z);
    }

    @Override
    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    @Override
    public int getTypeId() {
        return getType().getId();
    }

    @Override
    public byte getData() {
        // Always 0 in this stub, where Bukkit gives the block's own data value.
        return 0;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    /** One plain stack of the block's own material; nothing for AIR. */
    @Override
    public Collection<ItemStack> getDrops(ItemStack tool) {
        // The tool is ignored here, where Bukkit gives what the game would drop for that block and
        // tool, such as cobblestone from stone.
        Collection<ItemStack> drops = new ArrayList<ItemStack>();
        if (getType() != Material.AIR) {
            drops.add(new ItemStack(getType()));
        }
        return drops;
    }

    @Override
    public boolean breakNaturally(ItemStack tool) {
        if (getType() == Material.AIR) {
            return false;
        }
        for (ItemStack drop : getDrops(tool)) {
            world.dropItemNaturally(getLocation(), drop);
        }
        setType(Material.AIR);
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StandInBlock)) {
            return false;
        }
        StandInBlock b = (StandInBlock) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(world.getName(), x, y, z);
    }

    @Override
    public String toString() {
        return "Block{" + getType() + " at " + x + "," + y + "," + z + "}";
    }
}
