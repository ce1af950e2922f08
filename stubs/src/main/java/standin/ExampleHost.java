// Stand-in server (stubs/): the example host. It plays the server's part for one plug-in jar and no more.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Usage: ExampleHost PLUGIN_JAR PLAYER_NAME. Loads the jar through its plugin.yml into plugins/, enables it, and puts
 * one online op player, holding a diamond sword, into the world. Each line read from standard input is that player's
 * typed command ("/en help"), or "tick N" to advance the scheduler N ticks. What the player is sent is printed, and so
 * is the held item whenever it changes.
 */
public class ExampleHost {
    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: ExampleHost PLUGIN_JAR PLAYER_NAME");
            System.exit(2);
        }
        StandInServer server = new StandInServer(new File("plugins"));
        Plugin plugin = server.loadPlugin(new File(args[0]));
        server.enablePlugin(plugin);
        StandInPlayer player = server.join(args[1]);
        player.setOp(true);
        player.setItemInHand(new ItemStack(Material.DIAMOND_SWORD));
        System.out.println(plugin.getName() + " enabled; " + player.getName() + " is online, holding " + player.getItemInHand());
        int shown = print(player, 0);
        String hand = player.getItemInHand().toString();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null;) {
            line = line.trim();
            if (line.startsWith("tick ")) {
                server.advanceTicks(Long.parseLong(line.substring(5).trim()));
            } else if (!line.isEmpty()) {
                server.dispatchCommand(player, line.startsWith("/") ? line.substring(1) : line);
            }
            shown = print(player, shown);
            if (!player.getItemInHand().toString().equals(hand)) {
                hand = player.getItemInHand().toString();
                System.out.println("[hand] " + hand.replaceAll("\u00A7.", ""));
            }
        }
    }

    private static int print(StandInPlayer player, int from) {
        List<String> messages = player.getMessages();
        for (String message : messages.subList(from, messages.size())) {
            System.out.println(message.replaceAll("\u00A7.", ""));
        }
        return messages.size();
    }
}
