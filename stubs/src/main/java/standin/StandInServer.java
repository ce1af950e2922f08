// Stand-in server (stubs/): a small in-memory host for one Bukkit 1.8 plug-in, its plugin manager and scheduler.
// It is not a Minecraft server: no networking, no physics, no rendering, no world generation.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("Server");
    private final StandInWorld world = new StandInWorld("world");
    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final Map<String, String> permissionDefaults = new HashMap<String, String>();
    private final List<Handler> handlers = new ArrayList<Handler>();
    private final List<StandInPlayer> players = new ArrayList<StandInPlayer>();
    private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
    private long currentTick;
    private int lastTaskId;

    /** Plug-ins get their data folders in pluginsFolder; the vanilla enchantments are the only ones taken from here on. */
    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
        Enchantment.stopAcceptingRegistrations();
    }

    public StandInWorld getWorld() {
        return world;
    }

    public Location getSpawn() {
        return new Location(world, 0.5, 65, 0.5);
    }

    // ---- players and commands

    /** A player comes online at the spawn: the join event is fired. */
    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(this, name, getSpawn());
        players.add(player);
        world.addEntity(player);
        callEvent(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    /** The player leaves: the quit event is fired while the player is still online. */
    public void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player, player.getName() + " left the game"));
        players.remove(player);
        world.removeEntity(player);
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<Player>(players));
    }

    /** The player of that name, else the one whose name it begins, ignoring case. */
    @Override
    public Player getPlayer(String name) {
        Player found = null;
        for (StandInPlayer p : players) {
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
            // A prefix match takes the first such player in join order; CraftBukkit instead takes
            // the prefix match whose name is closest in length to the given text.
            if (found == null && p.getName().toLowerCase().startsWith(name.toLowerCase())) {
                found = p;
            }
        }
        return found;
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer p : players) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        // The executor is called directly, with no permission test and no usage message when it
        // returns false. Its result is returned as is, whereas Bukkit reports true for any known
        // command.
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The plugin.yml default of a permission: true, false, op or not op; op decides one that no plug-in declares. */
    boolean permissionDefault(String permission, boolean op) {
        String value = permissionDefaults.get(permission);
        if (value == null || value.equals("op")) {
            return op;
        }
        // Only true, op and notop (spaces removed) are understood here. Bukkit's other spellings,
        // such as isop, admin or !op, read as false, and permission children are ignored.
        return value.equals("true") || value.replace(" ", "").equals("notop") && !op;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    // ---- plug-ins

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Plugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        URL descriptor = loader.findResource("plugin.yml");
        if (descriptor == null) {
            throw new IllegalArgumentException(file + " holds no plugin.yml");
        }
        Map<String, Object> yml;
        try (InputStream in = descriptor.openStream()) {
            yml = (Map<String, Object>) new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        Map<String, PluginCommand> own = new HashMap<String, PluginCommand>();
        Map<String, Object> cmds = (Map<String, Object>) yml.get("commands");
        for (Map.Entry<String, Object> e : cmds == null ? Collections.<String, Object>emptyMap().entrySet() : cmds.entrySet()) {
            PluginCommand command = new PluginCommand(e.getKey(), plugin);
            Object aliases = e.getValue() instanceof Map ? ((Map<String, Object>) e.getValue()).get("aliases") : null;
            if (aliases != null) {
                command.setAliases(aliases instanceof List ? (List<String>) aliases : Collections.singletonList(aliases.toString()));
            }
            own.put(e.getKey().toLowerCase(), command);
            commands.put(e.getKey().toLowerCase(), command);
            for (String alias : command.getAliases()) {
                commands.put(alias.toLowerCase(), command);
            }
        }
        Map<String, Object> perms = (Map<String, Object>) yml.get("permissions");
        for (Map.Entry<String, Object> e : perms == null ? Collections.<String, Object>emptyMap().entrySet() : perms.entrySet()) {
            Object def = e.getValue() instanceof Map ? ((Map<String, Object>) e.getValue()).get("default") : null;
            if (def != null) {
                permissionDefaults.put(e.getKey(), def.toString().toLowerCase());
            }
        }
        plugin.init(this, name, new File(pluginsFolder, name), loader, own);
        plugins.put(name, plugin);
        return plugin;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            ((JavaPlugin) plugin).setEnabled(true);
            try {
                plugin.onEnable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getName(), t);
            }
        }
    }

    /** onDisable, then the plug-in's tasks are cancelled and its listeners unregistered. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), t);
            }
            tasks.values().removeIf(task -> task.plugin == plugin);
            handlers.removeIf(handler -> handler.plugin == plugin);
            ((JavaPlugin) plugin).setEnabled(false);
        }
    }

    // ---- events

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a private or protected handler method is skipped;
        // Bukkit also takes the listener class's own non-public ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(plugin, listener, method, annotation));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
    }

    /** Hands the event to every handler whose parameter it is an instance of, LOWEST priority first. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<Handler>(handlers)) {
            // Handlers here match by an instance test, so a handler on a superclass event also
            // gets its subclasses. Bukkit instead keys handlers to the handler list of the
            // declared event class and refuses a class without one.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) {
                continue;
            }
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + handler.plugin.getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final class Handler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventHandler annotation;

        Handler(Plugin plugin, Listener listener, Method method, EventHandler annotation) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.annotation = annotation;
        }
    }

    // ---- scheduler

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, Math.max(1, period));
    }

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(++lastTaskId, plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.put(task.id, task);
        return task.id;
    }

    @Override
    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }

    public boolean isQueued(int taskId) {
        return tasks.containsKey(taskId);
    }

    /** Time moves only here: each tick runs the tasks then due, in the order they fall due, on this thread. */
    public void advanceTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            List<Task> due = new ArrayList<Task>();
            for (Task task : tasks.values()) {
                if (task.next <= currentTick) {
                    due.add(task);
                }
            }
            due.sort(Comparator.comparingLong((Task task) -> task.next).thenComparingInt(task -> task.id));
            for (Task task : due) {
                if (tasks.get(task.id) != task) {
                    continue;
                }
                if (task.period > 0) {
                    task.next += task.period;
                } else {
                    tasks.remove(task.id);
                }
                try {
                    task.runnable.run();
                } catch (Throwable t) {
                    logger.log(Level.WARNING, "Task #" + task.id + " for " + task.plugin.getName() + " generated an exception", t);
                }
            }
        }
    }

    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;

        Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
