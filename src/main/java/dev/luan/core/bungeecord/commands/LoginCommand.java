/*
 * Handles the login command on the proxy for players who joined in offline mode. It runs a fixed
 * chain of checks: non-players are ignored silently, then premium, registration and current login
 * state are checked, and each failure sends a localized message and stops. With exactly one
 * argument, that argument is compared against the player's stored "password" value. On a match the
 * player is told and marked logged in through LoginManager, together with the name of the server
 * they are currently on.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.utils.HashManager;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Login command
 */
public class LoginCommand extends Command {

	/**
	 * Constructor of the login command
	 * 
	 * @param name
	 */
	public LoginCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		// Console and other non-player senders get no reply, because every later step needs the
		// player's UUID and connection.
		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		ProxiedPlayer player = (ProxiedPlayer) sender;

		// Online-mode connections were already authenticated by the proxy, so the password flow is
		// refused for them.
		if (player.getPendingConnection().isOnlineMode()) {
			sender.sendMessage(
					ServerMessage.getMessage(player.getUniqueId(), "loginmanager.logged-in-as-premium"));
			return;
		}

		if (!LoginManager.getInstance().isRegistered(player.getUniqueId())) {
			sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "loginmanager.not-registered"));
			return;
		}

		if (LoginManager.getInstance().isLoggedIn(player.getUniqueId())) {
			sender.sendMessage(
					ServerMessage.getMessage(player.getUniqueId(), "loginmanager.already-loggedin"));
			return;
		}

		// Any other argument count falls through to the usage line, so a password containing
		// spaces cannot be entered here.
		if (args.length == 1) {

			String password = args[0];

			String passwordDb = PlayerManager.getInstance().getStringValue(player.getUniqueId(),
					"password");

			// The stored value is written in hashed form by the register command, so the
			// comparison is delegated to HashManager rather than done with equals.
			if (!HashManager.SHA256.comparePassword(passwordDb, password)) {
				sender.sendMessage(
						ServerMessage.getMessage(player.getUniqueId(), "loginmanager.incorrect-password"));
				return;
			} else {
				sender.sendMessage(
						ServerMessage.getMessage(player.getUniqueId(), "loginmanager.successfully-loggedin"));
			}

			// Only reached after a match, because the mismatch branch returns before this line.
			LoginManager.getInstance().loginPlayer(player.getUniqueId(),
					player.getServer().getInfo().getName());

		} else {
			sender.sendMessage(ServerMessage.getPrefix() + ChatColor.RED + "/login <password>");
		}
	}
}
