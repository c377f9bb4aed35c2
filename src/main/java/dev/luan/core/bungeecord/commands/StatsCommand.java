/*
 * Opens a stats menu for the player on their backend server. The first argument is upper-cased and
 * resolved through StatGameMode.getStatGameMode, and an unknown mode stops the command. An
 * optional second argument names another player, who is looked up in PlayerManager's list of known
 * players rather than among those online. The result is a PLAYER_STATS_MENU plugin message
 * carrying the viewer's UUID, the target's UUID, the mode name and the target's rank-colored name.
 * Without arguments, sendHelp prints usage and the list of available modes.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.Core;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.stats.StatsManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.MessageType;
import dev.luan.core.core.pluginmessage.PluginMessageManager;

import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Stats command
 */
public class StatsCommand extends Command {

	/**
	 * Constructor of the stats command
	 * 
	 * @param name
	 */
	public StatsCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		ProxiedPlayer player = (ProxiedPlayer) sender;

		if (args.length >= 1) {

			// Check if gamemode exists in the stats list
			StatsManager.StatGameMode stat_game_mode = StatsManager.StatGameMode.getStatGameMode(args[0].toUpperCase());
			// The mode is validated first, so a bad mode is reported even when the player name is
			// also wrong.
			if (stat_game_mode == null) {
				sender.sendMessage(
						ServerMessage.getMessage(player.getUniqueId(), "commands.stats.gamemode-doesnt-exist"));
				return;
			}

			// With only a mode given, the viewer sees their own stats.
			UUID custom_uuid = player.getUniqueId();
			String custom_name = player.getName();

			if (args.length >= 2) {

				custom_name = args[1];

				if (!PlayerManager.getInstance().isInList(custom_name)) {
					sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), MessageType.MISSING_PLAYER));
					return;
				}

				custom_uuid = PlayerManager.getInstance().getUniqueId(custom_name);
				// The name is re-read from the stored record, so a typed "steve" is shown with its
				// stored spelling.
				custom_name = PlayerManager.getInstance().getPlayerName(custom_uuid);
			}

			// The receiving server reads the four strings by position, so their order must stay as
			// written.
			Core.getInstance().getPluginMessageManager().sendData(player.getServer().getInfo().getName(),
					PluginMessageManager.PluginMessageType.PLAYER_STATS_MENU,
					new String[] { player.getUniqueId().toString(), custom_uuid.toString(),
							stat_game_mode.toString().toUpperCase(),
							RankAPI.getInstance().getPlayerRank(custom_uuid).getColor(custom_name) });
		} else {
			// Reached when no arguments are given.
			sendHelp(player);
		}
	}

	/**
	 * Send help message
	 * 
	 * @param player
	 */
	private void sendHelp(ProxiedPlayer player) {

		player.sendMessage(ServerMessage.getPrefix() + ChatColor.RED + "/stats <game mode> <player>");

		// i is the 1-based position; only the last mode is appended without ", ", so three modes
		// X, Y and Z give "X, Y, Z".
		int i = 1;
		StringBuilder list_string = new StringBuilder();

		for (StatsManager.StatGameMode stat_gamemode : StatsManager.StatGameMode.values()) {

			if (i == StatsManager.StatGameMode.values().length) {
				list_string.append(stat_gamemode.toString());
			} else {
				list_string.append(stat_gamemode.toString()).append(", ");
			}

			i++;
		}

		player.sendMessage(
				ServerMessage.getMessage(player.getUniqueId(), "commands.stats.available-gamemodes").replaceAll(
						"%gamemodes%", list_string.toString()));
	}
}
