/* Stand-in for the Spigot API: org.bukkit.command.CommandSender. */
package org.bukkit.command;

import org.bukkit.Server;
import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    void sendMessage(String message);
    Server getServer();
    String getName();
}
