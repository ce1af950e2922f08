// Stand-in for Towny (another plug-in, served by no registry here): only the members EnchantsPlus calls.
package com.palmergames.bukkit.towny.utils;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import com.palmergames.bukkit.towny.object.TownyPermission;

public class PlayerCacheUtil {
    /** No towns exist in the stand-in, so no place is protected: every action is allowed. */
    public static boolean getCachePermission(Player player, Location location, int blockId, byte data,
            TownyPermission.ActionType action) {
        return true;
    }
}
