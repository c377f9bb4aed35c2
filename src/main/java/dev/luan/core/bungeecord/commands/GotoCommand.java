/*
 * Proxy command that moves a staff player to the server another online player is on. Console
 * senders are ignored, lower ranks get a missing-permissions message, and any argument count other
 * than one shows the usage line.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.manager.rank.RankManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.MessageType;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Goto command
 */
public class GotoCommand extends Command {

	/**
	 * Constructor of the goto command
	 * 
	 * @param name
	 */
	public GotoCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		// Console senders get no reply at all.
		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		// Only staff or higher ranks continue past the check below; the rank is looked up through
		// RankAPI by UUID.
		ProxiedPlayer player = (ProxiedPlayer) sender;

		// Staff rank check
		if (!RankAPI.getInstance().getPlayerRank(player.getUniqueId())
				.isHigherEqualsLevel(RankManager.Rank.STAFF)) {
			sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.MISSING_PERMISSIONS));
			return;
		}

		if (args.length == 1) {

			// Looked up by name among players online on the proxy.
			ProxiedPlayer target_player = ProxyServer.getInstance().getPlayer(args[0]);

			// A player who is still connecting has no server yet and counts as offline here.
			if (target_player == null || target_player.getServer() == null) {
				sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.PLAYER_OFFLINE));
				return;
			}

			// Send to the server of the player
			player.connect(target_player.getServer().getInfo());
		} else {
			sender.sendMessage(ServerMessage.getPrefix() + ChatColor.RED + "/goto <player>");
		}
	}
}
