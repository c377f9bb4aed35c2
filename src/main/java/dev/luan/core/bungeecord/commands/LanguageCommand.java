/*
 * Proxy command for choosing a language. With no argument it asks the player's current server to
 * open the language menu. With a name it checks that the language exists and differs from the
 * current one, stores it in the player table and in the proxy's LanguageAPI, confirms in the new
 * language, and sends PLAYER_UPDATE with key "language". Servers receiving it set the language and
 * refresh holograms, as BukkitBootstrap does.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.Core;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.pluginmessage.PluginMessageManager;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

/**
 * Language command
 */
public class LanguageCommand extends Command {

	/**
	 * Constructor of the language command
	 * 
	 * @param name
	 */
	public LanguageCommand(String name) {
		super(name);
	}

	public void execute(CommandSender sender, String[] args) {

		if (!(sender instanceof ProxiedPlayer)) {
			return;
		}

		ProxiedPlayer player = (ProxiedPlayer) sender;

		// The menu message goes only to the server the player is on and carries just the UUID,
		// which that server reads back.
		if (args.length == 0) {
			// Open the language menu on the player's server
			Core.getInstance().getPluginMessageManager().sendData(player.getServer().getInfo().getName(),
					PluginMessageManager.PluginMessageType.PLAYER_LANGUAGE_MENU,
					new String[] { player.getUniqueId().toString() });
			return;
		}

		// getLanguageByName returns null for an unknown name, which is handled next.
		LanguageAPI.Language language = LanguageAPI.Language.getLanguageByName(args[0]);

		if (language == null) {
			sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "language.language-doesnt-exist"));
			return;
		}

		if (LanguageAPI.getInstance().getLanguage(player.getUniqueId()).equals(language)) {
			sender.sendMessage(ServerMessage.getMessage(player.getUniqueId(), "language.already-selected"));
			return;
		}

		// Store and set the language
		PlayerManager.getInstance().setStringValue(player.getUniqueId(), player.getName(), "language", language.toString());
		// Saved to the player table first, then to the proxy's in-memory LanguageAPI.
		LanguageAPI.getInstance().setLanguage(player.getUniqueId(), language);

		// Built with the new language so the confirmation already appears in it.
		sender.sendMessage(ServerMessage.getMessage(language, "language.change-language"));

		// Send the modification to the servers
		Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.PLAYER_UPDATE,
				player.getUniqueId().toString(), "language", language.toString());
	}
}
