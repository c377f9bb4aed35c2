/*
 * Filters every command a player types. Commands without a help topic are cancelled, operators
 * then pass, and everyone else may run only commands listed under the allowedCommands config key;
 * every refusal is answered with the missing-permissions message.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.MessageType;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

public class PlayerCommandPreprocessListener implements Listener {

    @EventHandler
    public void playerCommandPreprocess(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        // Takes the first word with its slash, so "/spawn home" gives "/spawn", the form used for
        // the help-map lookup.
        String command = event.getMessage().split(" ")[0];
        HelpTopic helpTopic = Bukkit.getHelpMap().getHelpTopic(command);

        // Unknown command
        if (helpTopic == null) {
            event.setCancelled(true);
            player.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.MISSING_PERMISSIONS));
            return;
        }

        if (player.hasPermission("op")) return;

        boolean isAllowed = false;
        // Verify allowed commands
        for (String allowedCommand : BukkitBootstrap.getPlugin().getConfigManager().getStringList("allowedCommands")) {
            // Config entries are stored without the slash and compared ignoring case, so an entry
            // "spawn" allows "/SPAWN".
            if (command.equalsIgnoreCase("/" + allowedCommand)) {
                isAllowed = true;
            }
        }

        if (!isAllowed) {
            event.setCancelled(true);
            player.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.MISSING_PERMISSIONS));
        }
    }
}
