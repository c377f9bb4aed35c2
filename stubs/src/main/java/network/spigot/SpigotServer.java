/* Stand-in: one Spigot server of the network (lobby or game), loaded with the Spigot API stand-in in a class loader
 * of its own. It loads the plugins of <folder>/plugins, fires the events of joins, quits, chat, commands, clicks and
 * console actions, runs the scheduler at the network's ticks, passes plugin messages both ways and prints what the
 * console's inv and look show (the console lines are in the README's "Commands" section). */
package network.spigot;

import eu.decentsoftware.holograms.api.holograms.Hologram;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import network.Backend;
import network.Link;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.*;
import org.bukkit.help.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.plugin.messaging.*;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.*;

public final class SpigotServer implements Backend, Server {
    private static final String[][] BUILTINS = {{"help", "Shows the help menu"}, {"list", "Lists all online players"},
            {"plugins", "Gets a list of plugins running on the server"}, {"version", "Gets the version of this server"}};
    private static final Map<String, String> ALIASES = Map.of("?", "help", "pl", "plugins", "ver", "version", "about", "version");

    private final String name;
    private final File folder;
    final Link link;
    private final Logger logger;
    private final Map<UUID, SpigotPlayer> players = new LinkedHashMap<>();
    private final SpigotWorld world = new SpigotWorld(this);
    private final Scheduler scheduler;
    private final JavaPluginLoader pluginLoader = new JavaPluginLoader(this);
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();
    private URLClassLoader classLoader;
    private final List<SpigotScoreboard> scoreboards = new CopyOnWriteArrayList<>(List.of(new SpigotScoreboard()));
    private final Set<String> outgoing = ConcurrentHashMap.newKeySet();
    private final List<Incoming> incoming = new CopyOnWriteArrayList<>();

    private record Incoming(Plugin plugin, String channel, PluginMessageListener listener) {
    }

    public SpigotServer(String name, File folder, Link link) {
        this.name = name;
        this.folder = folder;
        this.link = link;
        this.logger = Logger.getLogger("spigot-" + name);
        this.scheduler = new Scheduler(logger);
    }

    // ---- Backend ----

    /** Loads world.yml, then every plugin jar in one class loader (in file name order), then enables them. */
    @Override
    public void start() {
        Bukkit.setServer(this);
        try {
            world.load(new File(folder, "world.yml"));
        } catch (IOException | RuntimeException e) {
            logger.log(Level.SEVERE, "Cannot load world.yml", e);
        }
        File[] jars = new File(folder, "plugins").listFiles(f -> f.isFile() && f.getName().endsWith(".jar"));
        jars = jars == null ? new File[0] : jars;
        // Only the file names set the order here; Bukkit orders loading by each plugin.yml's
        // depend, softdepend and loadbefore entries.
        Arrays.sort(jars);
        List<URL> urls = new ArrayList<>();
        for (File jar : jars) {
            try {
                urls.add(jar.toURI().toURL());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        classLoader = new URLClassLoader(urls.toArray(new URL[0]), SpigotServer.class.getClassLoader());
        for (File jar : jars) {
            try {
                plugins.add(pluginLoader.loadPlugin(jar, classLoader));
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Could not load '" + jar + "'", t);
            }
        }
        for (JavaPlugin p : plugins) {
            logger.info("Enabling " + p.getDescription().getFullName());
            try {
                pluginLoader.enablePlugin(p);
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while enabling " + p.getDescription().getFullName(), t);
            }
        }
    }

    @Override
    public void stop() {
        for (int i = plugins.size() - 1; i >= 0; i--) {
            try {
                pluginLoader.disablePlugin(plugins.get(i));
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Error occurred while disabling " + plugins.get(i).getName(), t);
            }
        }
        scheduler.shutdown();
        try {
            world.save(new File(folder, "world.yml"));
            if (classLoader != null) classLoader.close();
        } catch (IOException e) {
            logger.log(Level.SEVERE, "Cannot save world.yml", e);
        }
    }

    @Override
    public void tick() {
        scheduler.tick();
    }

    @Override
    public void join(UUID uuid, String playerName, String address) {
        InetAddress ip;
        try {
            ip = InetAddress.getByName(address);
        } catch (IOException e) {
            ip = InetAddress.getLoopbackAddress();
        }
        AsyncPlayerPreLoginEvent pre = call(new AsyncPlayerPreLoginEvent(playerName, ip, uuid));
        if (pre.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            link.print(playerName, "disconnected: " + pre.getKickMessage());
            return;
        }
        SpigotPlayer p = new SpigotPlayer(this, uuid, playerName, world.spawn());
        PlayerLoginEvent login = call(new PlayerLoginEvent(p, ip));
        if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            link.print(playerName, "disconnected: " + login.getKickMessage());
            return;
        }
        synchronized (players) {
            players.put(uuid, p);
        }
        PlayerJoinEvent join = call(new PlayerJoinEvent(p, ChatColor.YELLOW + playerName + " joined the game"));
        if (join.getJoinMessage() != null && !join.getJoinMessage().isEmpty()) broadcastMessage(join.getJoinMessage());
    }

    @Override
    public void quit(UUID uuid) {
        SpigotPlayer p = player(uuid);
        if (p == null) return;
        p.closeInventory();
        PlayerQuitEvent quit = call(new PlayerQuitEvent(p, ChatColor.YELLOW + p.getName() + " left the game"));
        synchronized (players) {
            players.remove(uuid);
        }
        if (quit.getQuitMessage() != null && !quit.getQuitMessage().isEmpty()) broadcastMessage(quit.getQuitMessage());
    }

    @Override
    public int playerCount() {
        synchronized (players) {
            return players.size();
        }
    }

    /** A command (PlayerCommandPreprocessEvent, then the command) or plain chat (AsyncPlayerChatEvent, then every
     * recipient gets the line in the event's format, "<name> text" by default). */
    @Override
    public void chat(UUID uuid, String message) {
        SpigotPlayer p = player(uuid);
        if (p == null) return;
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent e = call(new PlayerCommandPreprocessEvent(p, message));
            if (!e.isCancelled() && !dispatchCommand(p, e.getMessage().substring(1))) p.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        AsyncPlayerChatEvent e = call(new AsyncPlayerChatEvent(true, p, message, new LinkedHashSet<>(online())));
        if (e.isCancelled()) return;
        String line = String.format(e.getFormat(), p.getName(), e.getMessage());
        for (Player r : e.getRecipients()) r.sendMessage(line);
    }

    @Override
    public void pluginMessage(UUID via, String channel, byte[] data) {
        SpigotPlayer p = player(via);
        if (p == null) {
            logger.warning("Plugin message on " + channel + " through " + via + ", who is not on " + name);
            return;
        }
        for (Incoming in : incoming) {
            if (!in.channel.equals(channel) || !in.plugin.isEnabled()) continue;
            try {
                in.listener.onPluginMessageReceived(channel, p, data.clone());
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Could not pass incoming plugin message to " + in.plugin.getName(), t);
            }
        }
    }

    /** InventoryClickEvent for that raw slot of the open view; nothing is moved, allowed or not. */
    @Override
    public void click(String playerName, int slot) {
        SpigotPlayer p = console(playerName);
        SpigotInventory.View view = p == null ? null : p.openView();
        if (view == null || slot < 0 || slot >= view.countSlots()) System.err.println("click: " + playerName + " has no open inventory with slot " + slot);
        else call(new InventoryClickEvent(view, slot));
    }

    @Override
    public void inv(String playerName) {
        SpigotPlayer p = console(playerName);
        if (p == null) return;
        SpigotInventory.View view = p.openView();
        link.print(playerName, "inventory " + (view == null ? "none" : view.getTitle()));
        for (int i = 0; view != null && i < view.getTopInventory().getSize(); i++) {
            ItemStack item = view.getTopInventory().getItem(i);
            if (item == null) continue;
            ItemMeta meta = item.getItemMeta();
            String display = meta.hasDisplayName() ? ChatColor.stripColor(meta.getDisplayName()) : "";
            StringBuilder line = new StringBuilder("slot " + i + ": " + item.getType() + " x" + item.getAmount() + " " + (display.isEmpty() ? "-" : display));
            if (meta.hasLore()) for (String l : meta.getLore()) line.append(" | ").append(l);
            link.print(playerName, line.toString());
        }
    }

    /** Fires the action's event at the player's block position; place puts an OAK_SIGN there (taken back when
     * cancelled), an allowed break removes the block. */
    @Override
    public void act(String playerName, String action) {
        SpigotPlayer p = console(playerName);
        if (p == null) return;
        Block block = p.getLocation().getBlock();
        Cancellable e;
        switch (action) {
            case "break" -> {
                e = call(new BlockBreakEvent(block, p));
                if (!e.isCancelled()) block.setType(Material.AIR);
            }
            case "place" -> {
                BlockState before = block.getState();
                block.setType(Material.OAK_SIGN);
                e = call(new BlockPlaceEvent(block, p));
                if (e.isCancelled()) before.update(true);
            }
            case "interact" -> e = call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block));
            case "interact-entity" -> e = call(new PlayerInteractAtEntityEvent(p, new SpigotEntity.Stand(this, p.getLocation())));
            case "drop" -> e = call(new PlayerDropItemEvent(p));
            case "pickup" -> e = call(new PlayerPickupItemEvent(p));
            case "food" -> e = call(new FoodLevelChangeEvent(p, 19));
            case "hit-hanging" -> e = call(new HangingBreakByEntityEvent(new SpigotEntity.Painting(this, p.getLocation()), p));
            default -> {
                System.err.println("do: unknown action " + action);
                return;
            }
        }
        link.print(playerName, action + (e.isCancelled() ? " cancelled" : " allowed"));
    }

    private <E extends Event> E call(E event) {
        pluginManager.callEvent(event);
        return event;
    }

    @Override
    public void look() {
        List<SpigotPlayer> online = online();
        for (SpigotPlayer p : online) {
            Team team = p.getScoreboard().getEntryTeam(p.getName());
            out("player " + p.getName() + " op=" + p.isOp() + " team=" + (team == null ? "-" : team.getName())
                    + " effects=" + list(p.getActivePotionEffects().stream().map(e -> e.getType().getName()))
                    + " cannot-see=" + list(online.stream().filter(o -> !p.canSee(o)).map(Player::getName)));
        }
        synchronized (world) {
            world.blocks.forEach((pos, cell) -> {
                if (SpigotWorld.isSign(cell.type())) out("sign " + xyz(pos.x(), pos.y(), pos.z()) + ": " + String.join(" | ", cell.lines()));
            });
        }
        for (SpigotEntity e : world.entities) {
            SpigotEntity.Stand s = (SpigotEntity.Stand) e;
            Location l = s.getLocation();
            out("armorstand " + xyz(l.getX(), l.getY(), l.getZ()) + " yaw=" + (int) l.getYaw() + " visible=" + s.isVisible()
                    + " small=" + s.isSmall() + " helmet=" + item(s.getHelmet()) + " chestplate=" + item(s.getChestplate()));
        }
        for (Hologram h : Hologram.getCachedHolograms()) {
            Location l = h.getLocation();
            out("hologram " + h.getName() + " " + xyz(l.getX(), l.getY(), l.getZ()) + " lines=" + String.join(" | ", h.lines())
                    + " viewers=" + list(online.stream().filter(h::isVisible).map(Player::getName)));
        }
        for (SpigotScoreboard board : scoreboards) {
            for (Team t : board.getTeams()) {
                if (!t.getEntries().isEmpty()) out("team " + t.getName() + " prefix=" + t.getPrefix() + " suffix=" + t.getSuffix() + " entries=" + String.join(",", t.getEntries()));
            }
        }
    }

    private void out(String line) {
        link.print(name, line);
    }

    private static String list(Stream<String> names) {
        String s = names.collect(Collectors.joining(","));
        return s.isEmpty() ? "-" : s;
    }

    private static String xyz(double x, double y, double z) {
        return String.format(Locale.ROOT, "%.1f %.1f %.1f", x, y, z);
    }

    /** "-", "MATERIAL", "PLAYER_HEAD(owner=uuid)", "PLAYER_HEAD(texture=id)" or "LEATHER_...(color=NAME|#RRGGBB)". */
    private static String item(ItemStack item) {
        if (item == null || item.getType().isAir()) return "-";
        ItemMeta meta = item.getItemMeta();
        if (meta instanceof SkullMeta skull && skull.getOwnerProfile() != null) {
            PlayerProfile profile = skull.getOwnerProfile();
            URL skin = profile.getTextures().getSkin();
            if (skin != null) return item.getType() + "(texture=" + skin.toString().substring(skin.toString().lastIndexOf('/') + 1) + ")";
            return item.getType() + "(owner=" + (profile.getUniqueId() != null ? profile.getUniqueId() : profile.getName()) + ")";
        }
        if (meta instanceof LeatherArmorMeta leather) {
            Color c = leather.getColor();
            String n = c.equals(Color.ORANGE) ? "ORANGE" : c.equals(Color.SILVER) ? "SILVER" : c.equals(Color.RED) ? "RED"
                    : c.equals(Color.GRAY) ? "GRAY" : String.format("#%06X", c.asRGB());
            return item.getType() + "(color=" + n + ")";
        }
        return item.getType().name();
    }

    private SpigotPlayer player(UUID uuid) {
        synchronized (players) {
            return players.get(uuid);
        }
    }

    private List<SpigotPlayer> online() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    private SpigotPlayer console(String playerName) {
        for (SpigotPlayer p : online()) if (p.getName().equalsIgnoreCase(playerName)) return p;
        System.err.println("no player " + playerName + " on " + name);
        return null;
    }

    void checkOutgoing(Plugin plugin, String channel) {
        if (!messenger.isOutgoingChannelRegistered(plugin, channel))
            throw new IllegalArgumentException("Attempted to send a plugin message through the unregistered channel `" + channel + "'.");
    }

    // ---- Server ----

    @Override public String getName() { return name; }
    @Override public String getVersion() { return "Spigot stand-in (MC: 1.21)"; }
    @Override public Logger getLogger() { return logger; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return online(); }
    @Override public Player getPlayer(UUID id) { return player(id); }
    @Override public World getWorld(String worldName) { return world.getName().equals(worldName) ? world : null; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public HelpMap getHelpMap() { return helpMap; }
    @Override public Messenger getMessenger() { return messenger; }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    @Override public PlayerProfile createPlayerProfile(UUID uniqueId) { return new Profile(uniqueId, null); }
    @Override public PlayerProfile createPlayerProfile(UUID uniqueId, String profileName) { return new Profile(uniqueId, profileName); }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9, between 9 and 54 slots (got " + size + ")");
        return new SpigotInventory(owner, size, title);
    }

    /** The exact name (case-insensitive), else the shortest online name starting with it. */
    @Override
    public Player getPlayer(String playerName) {
        String lower = playerName.toLowerCase(Locale.ROOT);
        Player found = null;
        for (SpigotPlayer p : online()) {
            if (p.getName().equalsIgnoreCase(playerName)) return p;
            if (p.getName().toLowerCase(Locale.ROOT).startsWith(lower) && (found == null || p.getName().length() < found.getName().length())) found = p;
        }
        return found;
    }

    @Override
    public int broadcastMessage(String message) {
        List<SpigotPlayer> online = online();
        // Goes to every online player with no permission check and not to the console, whereas
        // Bukkit broadcasts to the holders of the user-broadcast permission, console included.
        online.forEach(p -> p.sendMessage(message));
        return online.size();
    }

    /** Sent through the first online player's connection; dropped when nobody is online. */
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        checkOutgoing(source, channel);
        List<SpigotPlayer> online = online();
        // Bukkit's server sends the message through every online player's connection; here only
        // the first one carries it.
        if (!online.isEmpty()) online.get(0).sendPluginMessage(source, channel, message);
    }

    private PluginCommand pluginCommand(String label) {
        for (JavaPlugin p : plugins) if (p.getCommand(label) != null) return p.getCommand(label);
        return null;
    }

    /** plugin.yml commands of the plugins (by name or alias), else the built-ins; false when unknown. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        String label = parts[0].toLowerCase(Locale.ROOT);
        label = label.substring(label.indexOf(':') + 1);
        PluginCommand command = pluginCommand(label);
        if (command != null) {
            try {
                command.execute(sender, label, Arrays.copyOfRange(parts, 1, parts.length));
            } catch (Throwable t) {
                logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.getPlugin().getName(), t);
                sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            }
            return true;
        }
        List<SpigotPlayer> online = online();
        switch (ALIASES.getOrDefault(label, label)) {
            case "help" -> {
                sender.sendMessage("--------- Help: Index ---------");
                for (HelpTopic t : topics().values()) if (!t.getShortText().startsWith("Alias for")) sender.sendMessage(t.getName() + ": " + t.getShortText());
            }
            // The maximum of 20 is fixed here; Bukkit reports the server's configured player
            // limit.
            case "list" -> sender.sendMessage("There are " + online.size() + " of a max of 20 players online: "
                    + online.stream().map(Player::getName).collect(Collectors.joining(", ")));
            case "plugins" -> sender.sendMessage("Plugins (" + plugins.size() + "): " + plugins.stream().map(Plugin::getName).collect(Collectors.joining(", ")));
            case "version" -> sender.sendMessage("This server is running " + getVersion());
            default -> {
                return false;
            }
        }
        return true;
    }

    // ---- help map: "/name" of the built-ins and their aliases, the plugins' commands and aliases ----

    private static final class Topic extends HelpTopic {
        Topic(String topicName, String text) {
            name = topicName;
            shortText = text;
        }

        @Override
        public boolean canSee(CommandSender sender) {
            return true;
        }
    }

    private Map<String, HelpTopic> topics() {
        Map<String, HelpTopic> m = new LinkedHashMap<>();
        for (String[] b : BUILTINS) m.put("/" + b[0], new Topic("/" + b[0], b[1]));
        ALIASES.forEach((a, c) -> m.put("/" + a, new Topic("/" + a, "Alias for /" + c)));
        for (JavaPlugin p : plugins) {
            for (String c : p.getDescription().getCommands().keySet()) {
                PluginCommand pc = p.getCommand(c);
                m.putIfAbsent("/" + c.toLowerCase(Locale.ROOT), new Topic("/" + c, pc.getDescription()));
                for (String a : pc.getAliases()) m.putIfAbsent("/" + a.toLowerCase(Locale.ROOT), new Topic("/" + a, "Alias for /" + c));
            }
        }
        return m;
    }

    private final HelpMap helpMap = new HelpMap() {
        @Override
        public HelpTopic getHelpTopic(String topicName) {
            return topicName == null ? null : topics().get(topicName.toLowerCase(Locale.ROOT));
        }

        @Override
        public Collection<HelpTopic> getHelpTopics() {
            return topics().values();
        }
    };

    // ---- plugin manager: @EventHandler methods registered in their event's HandlerList ----

    private final PluginManager pluginManager = new PluginManager() {
        @Override
        public void registerEvents(Listener listener, Plugin plugin) {
            // Bukkit throws IllegalPluginAccessException here; this stub throws
            // IllegalStateException instead.
            if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
            Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
            methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
            for (Method m : methods) {
                EventHandler eh = m.getAnnotation(EventHandler.class);
                if (eh == null || m.isBridge() || m.isSynthetic()) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    logger.severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + m + "\"");
                    continue;
                }
                handlerList(m.getParameterTypes()[0]).register(new RegisteredListener(listener, m, eh.priority(), plugin, eh.ignoreCancelled()));
            }
        }

        /** The static getHandlerList() of the event class or of the nearest superclass that has one. */
        private HandlerList handlerList(Class<?> type) {
            for (Class<?> c = type; c != null && c != Event.class; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod("getHandlerList");
                    m.setAccessible(true);
                    return (HandlerList) m.invoke(null);
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            throw new IllegalStateException("Unable to find handler list for event " + type.getName() + ". Static getHandlerList method required!");
        }

        @Override
        public void callEvent(Event event) {
            // There is no thread check here: Bukkit throws IllegalStateException when an
            // asynchronous event is fired on the main thread or a synchronous one off it, while
            // this stub runs any event on the caller's thread.
            for (RegisteredListener r : event.getHandlers().getRegisteredListeners()) {
                if (!r.getPlugin().isEnabled()) continue;
                try {
                    r.callEvent(event);
                } catch (Throwable t) {
                    logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.getPlugin().getName(), t);
                }
            }
        }

        @Override
        public Plugin getPlugin(String pluginName) {
            for (JavaPlugin p : plugins) if (p.getName().equalsIgnoreCase(pluginName)) return p;
            return null;
        }
    };

    private final Messenger messenger = new Messenger() {
        @Override
        public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
            // The channel name is stored without the validation Bukkit's StandardMessenger does,
            // which rejects invalid names with IllegalArgumentException.
            outgoing.add(plugin.getName() + "\n" + channel);
        }

        @Override
        public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
            return outgoing.contains(plugin.getName() + "\n" + channel);
        }

        @Override
        public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
            incoming.add(new Incoming(plugin, channel, listener));
        }
    };

    /** The main scoreboard and every new one (look shows the teams of all). */
    private final ScoreboardManager scoreboardManager = new ScoreboardManager() {
        @Override
        public Scoreboard getMainScoreboard() {
            return scoreboards.get(0);
        }

        @Override
        public Scoreboard getNewScoreboard() {
            SpigotScoreboard board = new SpigotScoreboard();
            scoreboards.add(board);
            return board;
        }
    };
}
