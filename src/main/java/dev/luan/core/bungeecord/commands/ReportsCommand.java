/*
 * Staff tool for handling reports; every path requires at least the STAFF rank. With no arguments
 * it opens the reports menu on the caller's backend server via a plugin message. The "investigate"
 * subcommand claims the case of an online reported player, "leave" drops the caller's current
 * case, and "remove" finishes a case through ReportManager.finishReport; any other first argument
 * shows the help message. Cases are tracked by staff name in ReportManager, so
 * getInvestigationCase(name) is the shared link between investigate, leave and remove. SRSTAFF
 * members get two extra powers: they can join a case that already has an investigator, and they
 * can remove cases they are not investigating.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.Core;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.rank.RankManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.MessageType;
import dev.luan.core.core.pluginmessage.PluginMessageManager;
import dev.luan.core.core.report.ReportManager;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Reports command
 */
public class ReportsCommand extends Command {

	/**
	 * Constructor of the reports command
	 * 
	 * @param name
	 */
	public ReportsCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		ProxiedPlayer player = (ProxiedPlayer) sender;

		// Staff rank check
		if (!RankAPI.getInstance().getPlayerRank(player.getUniqueId())
				.isHigherEqualsLevel(RankManager.Rank.STAFF)) {
			// The rank gate comes before argument parsing, so even the menu is refused to
			// non-staff.
			sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.MISSING_PERMISSIONS));
			return;
		}

		if (args.length >= 1) {

			// Subcommand names are matched case-insensitively, so "Investigate" also works.
			if (args[0].equalsIgnoreCase("investigate")) {
				if (args.length != 2) {
					sender.sendMessage(ReportManager.getInstance().getPrefix() + ChatColor.RED
							+ "/reports investigate <player>");
				} else {

					// A staff member can hold only one case at a time; leave must be used before
					// claiming another.
					if (ReportManager.getInstance().getInvestigationCase(player.getName()) != null) {
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
								"commands.reports.investigate.already-investigating"));
						return;
					}

					ProxiedPlayer spy_player = ProxyServer.getInstance().getPlayer(args[1]);

					// Investigate needs the reported player online, while remove looks players up
					// in PlayerManager's list and so also works for offline targets.
					if (spy_player == null || spy_player.getServer() == null) {
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.PLAYER_OFFLINE));
						return;
					}

					// Get report player
					ReportManager.ReportPlayer report_player = ReportManager.getInstance()
							.getReportPlayerDatas().get(spy_player.getUniqueId());

					// Check if not reported
					if (report_player == null) {
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
								"commands.reports.investigate.player-not-reported"));
						return;
					}

					// Check if already in progress (senior staff may join a case in progress)
					if (report_player.getInvestigators().size() >= 1 && !RankAPI.getInstance().getPlayerRank(player.getUniqueId()).isHigherEqualsLevel(RankManager.Rank.SRSTAFF)) {
						// Once a case has at least one investigator, regular staff are turned
						// away. SRSTAFF passes this check and is added as an additional
						// investigator, so one case can end up with, for example, two names in its
						// investigator list.
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
								"commands.reports.investigate.report-already-in-progress"));
						return;
					}

					// Registers the caller's name on the case; later getInvestigationCase calls
					// with that name resolve to this ReportPlayer.
					ReportManager.getInstance().investigateCase(player.getName(), report_player);

					// Send message
					sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "commands.reports.investigate")
							.replaceAll("%player%", RankAPI.getInstance().getPlayerRank(spy_player.getUniqueId())
									.getColor(spy_player.getName())));
				}
			} else if (args[0].equalsIgnoreCase("leave")) {

				// Leave needs no target argument because the case is found from the caller's name
				// alone.
				ReportManager.ReportPlayer investigation_case = ReportManager.getInstance().getInvestigationCase(player.getName());

				if (investigation_case == null) {
					sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
							"commands.reports.leave.not-investigating"));
					return;
				}

				// Get player name
				String player_name = PlayerManager.getInstance().getPlayerName(investigation_case.getUniqueId());

				// Remove investigator
				investigation_case.getInvestigators().remove(player.getName());
				// Saved after the name is removed, so the stored list matches memory before
				// REPORT_UPDATE tells other servers to refresh.
				ReportManager.getInstance().saveInvestigators(investigation_case);

				// Send message
				sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "commands.reports.leave")
						.replaceAll("%player%", RankAPI.getInstance().getPlayerRank(investigation_case.getUniqueId())
								.getColor(player_name)));

				// Send the modification to the other servers
				Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE, new String[] {});
			} else if (args[0].equalsIgnoreCase("remove")) {
				if (args.length != 2) {
					sender.sendMessage(
							ReportManager.getInstance().getPrefix() + ChatColor.RED + "/reports remove <player>");
				} else {

					// The name is resolved through PlayerManager's list of known players, not
					// online players.
					if (!PlayerManager.getInstance().isInList(args[1])) {
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.MISSING_PLAYER));
						return;
					}

					UUID spy_uuid = PlayerManager.getInstance().getUniqueId(args[1]);

					// Get report player
					ReportManager.ReportPlayer report_player = ReportManager.getInstance()
							.getReportPlayerDatas().get(spy_uuid);

					// Check if not reported
					if (report_player == null) {
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
								"commands.reports.investigate.player-not-reported"));
						return;
					}

					// Get investigation case
					ReportManager.ReportPlayer investigation_case = ReportManager.getInstance()
							.getInvestigationCase(player.getName());

					// Check if investigating (senior staff may remove any case)
					if ((investigation_case == null || !investigation_case.equals(report_player)) && 
							!RankAPI.getInstance().getPlayerRank(player.getUniqueId()).isHigherEqualsLevel(RankManager.Rank.SRSTAFF)) {
						// Regular staff may only remove the case they are currently investigating,
						// compared with equals against the target's ReportPlayer; SRSTAFF skip
						// this check entirely.
						sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(),
								"commands.reports.remove.cannot-remove-case"));
						return;
					}

					// Get player name
					String player_name = PlayerManager.getInstance().getPlayerName(spy_uuid);

					// Finish report
					ReportManager.getInstance().finishReport(spy_uuid, player_name);

					// Send message
					sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "commands.reports.remove")
							.replaceAll("%player%", RankAPI.getInstance().getPlayerRank(spy_uuid).getColor(player_name)));
				}
			} else {
				sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "commands.reports.help"));
			}
		} else {
			// Without arguments, the reports menu is opened on the caller's current backend
			// server, identified by their UUID.
			Core.getInstance().getPluginMessageManager().sendData(player.getServer().getInfo().getName(),
					PluginMessageManager.PluginMessageType.REPORTS_MENU, new String[] { player.getUniqueId().toString() });
		}
	}
}
