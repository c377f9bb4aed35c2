/*
 * Handles the register command for players who joined in offline mode. After the same sender and
 * premium checks as login, it refuses accounts that already have a registration. It then requires
 * exactly two arguments: the first must be at least six characters and equal to the second. The
 * password is hashed with HashManager.getHash and stored under key "password" through
 * PlayerManager. The player is logged in immediately via LoginManager, so no separate login is
 * needed afterwards.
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
 * register command
 */
public class RegisterCommand extends Command {

	/**
	 * Constructor of the register command
	 * 
	 * @param name
	 */
	public RegisterCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		ProxiedPlayer player = (ProxiedPlayer) sender;

		if (player.getPendingConnection().isOnlineMode()) {
			sender.sendMessage(
					ServerMessage.getMessage(player.getUniqueId(), "loginmanager.logged-in-as-premium"));
			return;
		}

		// Registration happens only once; this command cannot overwrite an existing password.
		if (LoginManager.getInstance().isRegistered(player.getUniqueId())) {
			sender.sendMessage(
					ServerMessage.getMessage(player.getUniqueId(), "loginmanager.already-registered"));
			return;
		}

		if (args.length == 2) {

			String password = args[0];
			String repeatPassword = args[1];

			// Length is checked before the match, so "abc" and "abd" produce the length message
			// rather than the mismatch message.
			if (password.length() < 6) {
				sender.sendMessage(
						ServerMessage.getMessage(player.getUniqueId(), "loginmanager.password-length"));
				return;
			}

			if (!password.equals(repeatPassword)) {
				sender.sendMessage(
						ServerMessage.getMessage(player.getUniqueId(), "loginmanager.passwords-dont-match"));
				return;
			}

			// Hash the password
			password = HashManager.getHash(password);
			// Only the hash is stored, keyed by UUID; the current name is passed along with it.
			PlayerManager.getInstance().setStringValue(player.getUniqueId(), player.getName(), "password",
					password);

			sender.sendMessage(
					ServerMessage.getMessage(player.getUniqueId(), "loginmanager.successfully-registered"));

			// Runs after the password is stored, so the account counts as registered by the time
			// the player is logged in.
			LoginManager.getInstance().loginPlayer(player.getUniqueId(),
					player.getServer().getInfo().getName());

		} else {
			sender.sendMessage(ServerMessage.getPrefix() + ChatColor.RED + "/register <password> <repeat password>");
		}
	}
}
