// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit.block;

public enum BlockFace {
    NORTH, EAST, SOUTH, WEST, UP, DOWN, NORTH_EAST, NORTH_WEST, SOUTH_EAST, SOUTH_WEST, NORTH_NORTH_WEST,
    NORTH_NORTH_EAST, SOUTH_SOUTH_EAST, SOUTH_SOUTH_WEST
}
