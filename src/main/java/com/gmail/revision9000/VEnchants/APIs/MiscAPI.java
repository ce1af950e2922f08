package com.gmail.revision9000.VEnchants.APIs;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;

import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class MiscAPI {

    /**
     * The level that the lore line s shows for ce, or 0 when the line does not name ce.
     */
    public static int getLevelFromLore(String s, CustomEnchantment ce) {
        if (!s.contains(ce.getCustomName())) {
            return 0;
        }
        return EnchantNamesAPI.parseLevelFromString(s);
    }

    /**
     * Pitch at or beyond ±45 returns UP or DOWN before any compass bucket is checked.
     */
    public static BlockFace getFacingBlock(Player player, float yaw) {
        if(player.getLocation().getPitch() >= 45){
            return BlockFace.UP;
        }
        if(player.getLocation().getPitch() <= -45){
            return BlockFace.DOWN;
        }
        // yaw is folded into [0, 360) and rounded to 30-degree steps. For example, 100 /
        // 30 = 3.33 rounds to 3, giving EAST; 350 / 30 = 11.67 rounds to 12, giving NORTH.
        float adjusted = yaw % 360;
        if(adjusted < 0) adjusted += 360;
        switch(Math.round(adjusted / 30)){
            case 0:
                return BlockFace.NORTH;
            case 1:
                return BlockFace.NORTH_NORTH_EAST;
            case 2:
                return BlockFace.NORTH_EAST;
            case 3:
                return BlockFace.EAST;
            case 4:
                return BlockFace.SOUTH_EAST;
            case 5:
                return BlockFace.SOUTH_SOUTH_EAST;
            case 6:
                return BlockFace.SOUTH;
            case 7:
                return BlockFace.SOUTH_SOUTH_WEST;
            case 8:
                return BlockFace.SOUTH_WEST;
            case 9:
                return BlockFace.WEST;
            case 10:
                return BlockFace.NORTH_WEST;
            case 11:
                return BlockFace.NORTH_NORTH_WEST;
            case 12:
                return BlockFace.NORTH;
        }
        return BlockFace.NORTH;
    }
	
}
