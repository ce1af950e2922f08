// Stand-in server (stubs/): an online player who keeps the messages sent to it; not Bukkit API.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInPlayer extends StandInLivingEntity implements Player {
    private final StandInServer server;
    private final List<String> messages = new ArrayList<String>();
    private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op;
    private boolean allowFlight;

    public StandInPlayer(StandInServer server, String name, Location location) {
        super(name, location);
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    /** Every message this player was sent, oldest first. */
    public List<String> getMessages() {
        return messages;
    }

    /** A value set here, else the plugin.yml default, else whether the player is op. */
    @Override
    public boolean hasPermission(String name) {
        Boolean set = permissions.get(name);
        return set != null ? set : server.permissionDefault(name, op);
    }

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    @Override
    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public void updateInventory() {
    }

    /** The server's part when this player breaks a block: the event, then, unless cancelled, the natural break. */
    public boolean breakBlock(Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, this);
        server.callEvent(event);
        return !event.isCancelled() && block.breakNaturally(getItemInHand());
    }
}
