/* Stand-in for the Spigot API: org.bukkit.Server (the members the plugin, the host and the probe plugin call). */
package org.bukkit;

import java.util.Collection;
import java.util.UUID;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server extends PluginMessageRecipient {
    String getName();
    String getVersion();
    Logger getLogger();
    Collection<? extends Player> getOnlinePlayers();
    Player getPlayer(UUID id);
    Player getPlayer(String name);
    World getWorld(String name);
    BukkitScheduler getScheduler();
    PluginManager getPluginManager();
    HelpMap getHelpMap();
    Messenger getMessenger();
    ScoreboardManager getScoreboardManager();
    Inventory createInventory(InventoryHolder owner, int size, String title);
    PlayerProfile createPlayerProfile(UUID uniqueId);
    PlayerProfile createPlayerProfile(UUID uniqueId, String name);
    int broadcastMessage(String message);
    boolean dispatchCommand(CommandSender sender, String commandLine);
}
