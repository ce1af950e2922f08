/*
 * Runs /en subcommands as players or a console sender through the test server and checks the exact
 * replies and their effects. It covers help and list output by permission and setting, enchanting
 * a held item or book, argument errors, the per-player toggle file, and reload rereading the files
 * and starting or stopping the lore timer. type returns the lines the player was sent.
 */
package com.gmail.revision9000.VEnchants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gmail.revision9000.VEnchants.APIs.ChatAPI;
import com.gmail.revision9000.VEnchants.Configs.PlayerData;
import com.gmail.revision9000.VEnchants.Enchants.EnchantTypes;
import com.gmail.revision9000.VEnchants.Utils.StabilizingTimer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.Test;

import standin.StandInPlayer;

public class CommandTest extends ServerTestBase {

	@Test
	public void noArgumentAndUnknownSubcommandAnswer() {
		StandInPlayer p = join();
		// A bare /en points to help, and an unknown subcommand gets the same hint as an error.
		assertEquals(Arrays.asList(ChatAPI.GOOD + "Type \u00a7e/en help\u00a7b for the commands."), type(p, "en"));
		assertEquals(Arrays.asList(ChatAPI.INVALID + "No such command. Type /en help for the commands."), type(p, "en foo"));
	}

	@Test
	public void helpListsTheLinesThePlayerMayUse() {
		StandInPlayer op = join();
		op.setOp(true);
		assertEquals(6, type(op, "en help").size());
		List<String> lines = type(join(), "en help");
		assertEquals(4, lines.size());
		assertTrue(lines.get(1).contains("/en toggleenchants|te"));
		assertTrue(lines.get(2).contains("/en list"));

		StandInPlayer none = join();
		none.setPermission("enchantsplus.commands.enchants.toggle", false);
		none.setPermission("enchantsplus.commands.list", false);
		assertEquals(ChatAPI.INVALID + "You may use none of the commands.", type(none, "en help").get(1));
	}

	@Test
	public void helpAndListAnswerTheConsole() {
		final List<String> said = new ArrayList<String>();
		// A console holding every permission gets the op's 6 help lines, and /en list then adds 4
		// more; index 8, the third list line, names Venom in green.
		CommandSender console = new CommandSender() {
			public void sendMessage(String message) { said.add(message); }
			public String getName() { return "CONSOLE"; }
			public boolean hasPermission(String name) { return true; }
			public boolean isOp() { return true; }
		};
		server.dispatchCommand(console, "en help");
		assertEquals(6, said.size());
		server.dispatchCommand(console, "en list");
		assertEquals(10, said.size());
		assertTrue(said.get(8).contains(ChatColor.GREEN + "Venom"));
	}

	@Test
	public void listColoursEachEnchantmentByItsSetting() {
		// Venom is disabled only while the list is fetched and is restored before any assertion,
		// so a failure cannot skip the restore.
		config("Enchants.enabled-enchants.Venom", false);
		String list = type(join(), "en list").get(2);
		config("Enchants.enabled-enchants.Venom", true);
		assertTrue(list, list.contains(ChatColor.RED + "Venom" + ChatColor.AQUA));
		// Green marks an enabled enchantment and red a disabled one, while Instability and Heavy
		// show in gold; the line holds 26 entries, the same count as the enchant list below.
		assertTrue(list.contains(ChatColor.GREEN + "Slowness" + ChatColor.AQUA));
		assertTrue(list.contains(ChatColor.GOLD + "Instability" + ChatColor.AQUA));
		assertTrue(list.contains(ChatColor.GOLD + "Heavy" + ChatColor.AQUA));
		assertEquals(26, list.split(", ").length);
	}

	@Test
	public void enchantPutsTheEnchantmentAndItsLoreOnTheHeldItem() {
		StandInPlayer op = join();
		op.setOp(true);
		StandInPlayer target = join();
		target.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		// The lore is the gray name plus the padded roman numeral, so Venom 2 reads "Venom II ".
		assertEquals(ChatAPI.GOOD + "Enchanted!", type(op, "en enchant " + target.getName() + " Venom 2").get(0));
		ItemStack sword = target.getItemInHand();
		assertEquals(2, sword.getEnchantmentLevel(EnchantTypes.VENOM));
		assertEquals(Arrays.asList(ChatColor.GRAY + "Venom II "), sword.getItemMeta().getLore());

		// With no level argument, Slowness went on at level 3.
		type(op, "en enchant " + target.getName() + " Slowness");
		assertEquals(3, target.getItemInHand().getEnchantmentLevel(EnchantTypes.SLOWNESS));
		assertEquals(ChatColor.GRAY + "Slowness III ", target.getItemInHand().getItemMeta().getLore().get(0));
	}

	@Test
	public void enchantTurnsAPlainBookIntoAStoringEnchantedBook() {
		StandInPlayer op = join();
		op.setOp(true);
		op.setItemInHand(new ItemStack(Material.BOOK, 5));
		// "en" is accepted for enchant, and the stack of 5 books becomes one enchanted book that
		// stores Lucky 1 instead of carrying it.
		type(op, "en en " + op.getName() + " Lucky 1");
		ItemStack book = op.getItemInHand();
		assertEquals(Material.ENCHANTED_BOOK, book.getType());
		assertEquals(1, book.getAmount());
		assertEquals(1, ((EnchantmentStorageMeta) book.getItemMeta()).getStoredEnchantLevel(EnchantTypes.LUCKY));
		assertFalse(book.containsEnchantment(EnchantTypes.LUCKY));
	}

	@Test
	public void enchantRefusesWhatItCannotDo() {
		StandInPlayer op = join();
		op.setOp(true);
		String name = op.getName();
		// The op's hand stays empty throughout, so each of the first five errors is reported
		// before the held item is checked; "Arrows" matches several names, such as FlashingArrows
		// and PoisonArrows.
		assertEquals(ChatAPI.INVALID + "No player Nobody is online.", type(op, "en enchant Nobody Venom").get(0));
		assertEquals(ChatAPI.INVALID + "No such enchantment.", type(op, "en enchant " + name + " Sharpness").get(0));
		assertEquals(ChatAPI.INVALID + "Several enchantments have that name: type more of it.", type(op, "en enchant " + name + " Arrows").get(0));
		assertEquals(ChatAPI.INVALID + "The level must be a number.", type(op, "en enchant " + name + " Venom two").get(0));
		assertEquals(ChatAPI.INVALID + "The highest level is 3", type(op, "en enchant " + name + " Venom 4").get(0));
		assertEquals(ChatAPI.INVALID + "That player holds no item.", type(op, "en enchant " + name + " Venom 1").get(0));
		// A name of list and a bare /en enchant give the same first line, which ends with all 26
		// enchantment names.
		assertEquals(type(op, "en enchant " + name + " list").get(0), type(op, "en enchant").get(0));
		assertTrue(type(op, "en enchant " + name + " list").get(0).endsWith("[AutoSpeed, Instability, Nightvision, Venom, AutoSmelt, "
				+ "Regain, Rejuvination, Waterbreathing, Reinforced, Slowness, Heavy, Regeneration, Flight, AutoJump, Quake, "
				+ "Excavation, Blindness, Withering, LifeLeech, FlashingArrows, PoisonArrows, WitheredArrows, Soulbound, IceAspect, Lucky, Beheading]"));
		StandInPlayer player = join();
		player.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
		// A player without permission is refused, and the sword gains no item meta.
		assertEquals(ChatAPI.INVALID + "You may not do that.", type(player, "en enchant " + player.getName() + " Venom").get(0));
		assertFalse(player.getItemInHand().hasItemMeta());
	}

	@Test
	public void toggleEnchantsFlipsThePlayersFile() {
		StandInPlayer p = join();
		// A new player's file starts with custom enchantments wanted, and te and toggleenchants
		// both flip that value.
		assertTrue(PlayerData.getPCon(p.getUniqueId()).getBoolean("Misc.wants-custom-enchants"));
		assertEquals(ChatAPI.GOOD + "Custom enchantments are off.", type(p, "en te").get(0));
		assertFalse(PlayerData.getPCon(p.getUniqueId()).getBoolean("Misc.wants-custom-enchants"));
		assertEquals(ChatAPI.GOOD + "Custom enchantments are on.", type(p, "en toggleenchants").get(0));
		assertTrue(PlayerData.getPCon(p.getUniqueId()).getBoolean("Misc.wants-custom-enchants"));
	}

	@Test
	public void reloadRereadsTheFilesAndStartsOrStopsTheLoreTimer() throws Exception {
		StandInPlayer op = join();
		op.setOp(true);
		// The timer's task id is saved before reload so that its queue state can still be checked
		// after the timer stops and the field becomes -1.
		int timer = StabilizingTimer.reenchantTimer;
		assertTrue(server.isQueued(timer));
		replace("config.yml", "enchant-timer: true", "enchant-timer: false");
		// Changing the reload message on disk shows that language.yml is reread, because the third
		// reply is the edited "Fresh.".
		replace("language.yml", "'Reloaded.'", "'Fresh.'");
		assertEquals(Arrays.asList(ChatAPI.MED + "Reloading...", ChatAPI.GOOD + "Stopped useless lore timer!", ChatAPI.GOOD + "Fresh."),
				type(op, "en reload"));
		assertFalse(server.isQueued(timer));
		assertEquals(-1, StabilizingTimer.reenchantTimer);

		replace("config.yml", "enchant-timer: false", "enchant-timer: true");
		assertEquals(ChatAPI.GOOD + "Started useless lore timer!", type(op, "en reload").get(1));
		assertTrue(server.isQueued(StabilizingTimer.reenchantTimer));
		// A player without permission sees reload as an unknown subcommand, not as a refusal.
		assertEquals(ChatAPI.INVALID + "No such command. Type /en help for the commands.", type(join(), "en reload").get(0));
	}

	/**
	 * Edits a file in the plugin's data folder as UTF-8 text. Asserting first that the old text is
	 * present makes a changed default file fail the test instead of leaving it silently unedited.
	 */
	private static void replace(String file, String from, String to) throws Exception {
		File f = new File(plugin.getDataFolder(), file);
		String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		assertTrue(text.contains(from));
		Files.write(f.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}
}
