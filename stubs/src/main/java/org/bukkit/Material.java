// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/** The materials EnchantsPlus and its tests name, with the game's legacy ids and maximum durabilities. */
public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAND(12), GRAVEL(13), GOLD_ORE(14), IRON_ORE(15),
    COAL_ORE(16), LOG(17), LEAVES(18), LAPIS_ORE(21), LAPIS_BLOCK(22), SANDSTONE(24), GOLD_BLOCK(41), IRON_BLOCK(42),
    BRICK(45), MOSSY_COBBLESTONE(48), OBSIDIAN(49), WOOD_STAIRS(53), DIAMOND_ORE(56), DIAMOND_BLOCK(57), SIGN_POST(63),
    COBBLESTONE_STAIRS(67), REDSTONE_ORE(73), GLOWING_REDSTONE_ORE(74), SNOW(78), ICE(79), SNOW_BLOCK(80), CLAY(82),
    FENCE(85), NETHERRACK(87), SOUL_SAND(88), GLOWSTONE(89), SMOOTH_BRICK(98), FENCE_GATE(107), MYCEL(110),
    NETHER_BRICK(112), SANDSTONE_STAIRS(128), EMERALD_ORE(129), QUARTZ_ORE(153), LEAVES_2(161), LOG_2(162),
    RED_SANDSTONE(179), RED_SANDSTONE_STAIRS(180), STONE_SLAB2(182),
    IRON_SPADE(256, 250), IRON_PICKAXE(257, 250), IRON_AXE(258, 250), BOW(261, 384), COAL(263), DIAMOND(264),
    IRON_INGOT(265), GOLD_INGOT(266), IRON_SWORD(267, 250), WOOD_SWORD(268, 59), WOOD_SPADE(269, 59),
    WOOD_PICKAXE(270, 59), WOOD_AXE(271, 59), STONE_SWORD(272, 131), STONE_SPADE(273, 131), STONE_PICKAXE(274, 131),
    STONE_AXE(275, 131), DIAMOND_SWORD(276, 1561), DIAMOND_SPADE(277, 1561), DIAMOND_PICKAXE(278, 1561),
    DIAMOND_AXE(279, 1561), GOLD_SWORD(283, 32), GOLD_SPADE(284, 32), GOLD_PICKAXE(285, 32), GOLD_AXE(286, 32),
    IRON_HELMET(306, 165), IRON_CHESTPLATE(307, 240), IRON_LEGGINGS(308, 225), IRON_BOOTS(309, 195),
    DIAMOND_HELMET(310, 363), DIAMOND_CHESTPLATE(311, 528), DIAMOND_LEGGINGS(312, 495), DIAMOND_BOOTS(313, 429),
    SIGN(323), REDSTONE(331), BOOK(340), INK_SACK(351), EMERALD(388), SKULL_ITEM(397), ENCHANTED_BOOK(403),
    QUARTZ(406);

    /**
     * An id the game defines but this enum does not list gives null from getMaterial here, where
     * Bukkit returns that material.
     */
    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
    private final int id;
    private final short durability;

    static {
        for (Material m : values()) {
            BY_ID.put(m.id, m);
        }
    }

    Material(int id) {
        this(id, 0);
    }

    Material(int id, int durability) {
        this.id = id;
        this.durability = (short) durability;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public short getMaxDurability() {
        return durability;
    }

    @Deprecated
    public static Material getMaterial(int id) {
        return BY_ID.get(id);
    }
}
