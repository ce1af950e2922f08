// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public interface Block {
    Material getType();

    void setType(Material type);

    @Deprecated
    int getTypeId();

    @Deprecated
    byte getData();

    World getWorld();

    Location getLocation();

    Collection<ItemStack> getDrops(ItemStack tool);

    boolean breakNaturally(ItemStack tool);
}
