package com.gmail.revision9000.VEnchants;

import com.gmail.revision9000.VEnchants.Enchants.CustomEnchantment;
import com.gmail.revision9000.VEnchants.Utils.MainEnchants;

import java.io.File;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/**
 * Loads the plug-in through its plugin.yml into a stand-in server, once for each test class (each
 * runs in a JVM of its own, since the plug-in keeps its state in static fields).
 */
public abstract class ServerTestBase {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	protected static StandInServer server;
	protected static EnchantsPlus plugin;
	protected static StandInWorld world;
	private static int players;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new StandInServer(folder.newFolder("plugins"));
		plugin = (EnchantsPlus) server.loadPlugin(new File("target/classes"));
		server.enablePlugin(plugin);
		world = server.getWorld();
	}

	/** A new player, online through the server's join. */
	protected static StandInPlayer join() {
		return server.join("Player" + ++players);
	}

	protected static void config(String path, Object value) {
		plugin.getConfig().set(path, value);
	}

	protected static ItemStack item(Material type, CustomEnchantment enchant, int level) {
		ItemStack item = new ItemStack(type);
		MainEnchants.applyEnchant(item, level, enchant);
		return item;
	}

	protected static List<String> type(StandInPlayer player, String line) {
		int before = player.getMessages().size();
		server.dispatchCommand(player, line);
		return player.getMessages().subList(before, player.getMessages().size());
	}

	protected static String last(StandInPlayer player) {
		List<String> messages = player.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** One hit, then the tick that the plug-in waits before it applies the effects. */
	protected static EntityDamageByEntityEvent hit(Entity damager, LivingEntity target) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, target, DamageCause.ENTITY_ATTACK, 4);
		server.callEvent(event);
		server.advanceTicks(1);
		return event;
	}
}
