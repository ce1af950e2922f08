// Stand-in for the Bukkit 1.8 API (stubs/): only the members EnchantsPlus calls; the server behind it is standin.StandInServer.
package org.bukkit.configuration.file;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML text through SnakeYAML. Keys are read as strings; ItemStacks are kept as maps marked "==: ItemStack". */
public class YamlConfiguration extends FileConfiguration {
    private static final String MARK = "==";

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // An empty configuration dumps as "{}" here, whereas Bukkit writes an empty string; Bukkit
        // also prepends a header, which this stub never writes.
        return new Yaml(options).dump(toYaml(root));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        root.clear();
        Object data = fromYaml(new Yaml().load(contents));
        // A document whose top level is not a map loads as empty here, whereas Bukkit throws
        // InvalidConfigurationException.
        if (data instanceof Map) {
            root.putAll((Map<String, Object>) data);
        }
    }

    /** An empty configuration when the file is missing or not readable as YAML. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        // A null file throws NullPointerException here, not IllegalArgumentException as in Bukkit;
        // a missing file gives an empty configuration with no message, and other failures go to
        // standard error, not the server logger.
        if (file.isFile()) {
            try {
                config.loadFromString(new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                System.err.println("Cannot load " + file + ": " + e);
            }
        }
        return config;
    }

    @Deprecated
    public static YamlConfiguration loadConfiguration(InputStream stream) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) > 0;) {
                bytes.write(buffer, 0, n);
            }
            stream.close();
            config.loadFromString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            System.err.println("Cannot load stream: " + e);
        }
        return config;
    }

    private static Object toYaml(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(e.getKey()), toYaml(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<?>) value) {
                list.add(toYaml(o));
            }
            return list;
        }
        if (value instanceof ItemStack) {
            ItemStack stack = (ItemStack) value;
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            map.put(MARK, "ItemStack");
            map.put("type", stack.getType().name());
            map.put("amount", stack.getAmount());
            map.put("damage", (int) stack.getDurability());
            if (stack.hasItemMeta()) {
                ItemMeta meta = stack.getItemMeta();
                map.put("display-name", meta.hasDisplayName() ? meta.getDisplayName() : null);
                map.put("lore", meta.getLore());
                map.put("enchants", names(meta.getEnchants()));
                if (meta instanceof EnchantmentStorageMeta) {
                    map.put("stored-enchants", names(((EnchantmentStorageMeta) meta).getStoredEnchants()));
                }
                if (meta instanceof SkullMeta) {
                    map.put("skull-owner", ((SkullMeta) meta).getOwner());
                }
            }
            return map;
        }
        return value;
    }

    private static Map<String, Integer> names(Map<Enchantment, Integer> enchants) {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        for (Map.Entry<Enchantment, Integer> e : enchants.entrySet()) {
            map.put(e.getKey().getName(), e.getValue());
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object o : (List<?>) value) {
                list.add(fromYaml(o));
            }
            return list;
        }
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            map.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
        }
        // Bukkit marks items with the full class name and nests their meta under its own marker,
        // so an item saved by Bukkit stays a plain map here.
        if (!"ItemStack".equals(map.get(MARK))) {
            return map;
        }
        ItemStack stack = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"),
                ((Integer) map.get("damage")).shortValue());
        ItemMeta meta = stack.getItemMeta();
        if (meta != null) {
            meta.setDisplayName((String) map.get("display-name"));
            meta.setLore((List<String>) map.get("lore"));
            for (Map.Entry<String, Object> e : level(map.get("enchants")).entrySet()) {
                meta.addEnchant(Enchantment.getByName(e.getKey()), (Integer) e.getValue(), true);
            }
            for (Map.Entry<String, Object> e : level(map.get("stored-enchants")).entrySet()) {
                ((EnchantmentStorageMeta) meta).addStoredEnchant(Enchantment.getByName(e.getKey()), (Integer) e.getValue(), true);
            }
            if (map.get("skull-owner") != null) {
                ((SkullMeta) meta).setOwner((String) map.get("skull-owner"));
            }
            stack.setItemMeta(meta);
        }
        return stack;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> level(Object enchants) {
        return enchants instanceof Map ? (Map<String, Object>) enchants : new LinkedHashMap<String, Object>();
    }
}
