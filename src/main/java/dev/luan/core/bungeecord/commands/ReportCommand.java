/*
 * Lets a player report another player who is online. The first argument names the target, and
 * three cases are refused: reporting yourself, an offline target, and a target this reporter has
 * already reported. With only a name, a PLAYER_REPORT_MENU plugin message goes to the reporter's
 * current server, carrying the reporter's UUID and the target's name, so the reason can be picked
 * in a menu there. With a second argument, it is parsed as a ReportReason and the report is
 * recorded directly in ReportManager. The reporter is identified by name in the report data.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.Core;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;
import dev.luan.core.core.message.enums.MessageType;
import dev.luan.core.core.pluginmessage.PluginMessageManager;
import dev.luan.core.core.report.ReportManager;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Report command
 */
public class ReportCommand extends Command {

	/**
	 * Constructor of the report command
	 * 
	 * @param name
	 */
	public ReportCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		ProxiedPlayer player = (ProxiedPlayer) sender;

		if (args.length >= 1) {

			// Compares names case-insensitively, so "Steve" reporting "steve" is blocked.
			if (args[0].equalsIgnoreCase(player.getName())) {
				sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
						"commands.report.cannot-report-yourself"));
				return;
			}

			// Check if the reported player is online
			ProxiedPlayer spy_player = ProxyServer.getInstance().getPlayer(args[0]);

			// A player with no current server counts as offline; the menu path also needs the
			// reporter's server name.
			if (spy_player == null || spy_player.getServer() == null) {
				sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.PLAYER_OFFLINE));
				return;
			}

			// Get report player
			ReportManager.ReportPlayer report_player = ReportManager.getInstance()
					.getReportPlayerDatas().get(spy_player.getUniqueId());

			// Check if not already reported
			if (report_player != null && report_player.getReporterDatas().containsKey(player.getName())) {
				// Duplicates are found by the reporter's name in the target's reporter map. A
				// target with no ReportPlayer entry has no reports yet, so the null check lets a
				// first report through.
				sender.sendMessage(
						ServerMessage.getMessage(player.getUniqueId(), "commands.report.already-reported"));
				return;
			}

			// One argument means the reason is chosen on the backend server rather than typed.
			if (args.length == 1) {
				Core.getInstance().getPluginMessageManager().sendData(player.getServer().getInfo().getName(),
						PluginMessageManager.PluginMessageType.PLAYER_REPORT_MENU,
						new String[] { player.getUniqueId().toString(), spy_player.getName() });
			} else {

				ReportManager.ReportReason spy_reason;

				try {
					// The argument is upper-cased, so a reason typed in any case matches its
					// constant name. Unknown names throw from valueOf and end in the
					// reason-doesnt-exist message; arguments after the second are ignored.
					spy_reason = ReportManager.ReportReason.valueOf(args[1].toUpperCase());
				} catch (Exception ex) {
					sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
							"commands.report.reason-doesnt-exist"));
					return;
				}

				// Report player
				ReportManager.getInstance().reportPlayer(spy_player.getUniqueId(), player.getName(),
						spy_reason);

				// Send message
				sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "commands.report.report-player")
						.replaceAll("%player%",
								RankAPI.getInstance().getPlayerRank(spy_player.getUniqueId())
										.getColor(spy_player.getName()))
						.replaceAll("%reason%",
								ServerMessage.getColor(spy_reason.getDisplayName(player.getUniqueId()), CustomColor.RED)));
			}
		} else {
			// The usage line shows only the one-argument form, although a reason may also be typed
			// as a second argument.
			sender.sendMessage(ReportManager.getInstance().getPrefix() + ChatColor.RED + "/report <player>");
		}
	}
}
