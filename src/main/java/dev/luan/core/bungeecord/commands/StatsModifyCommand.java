/*
 * Handles /statsmodify on the proxy. It first checks that a player sender holds at least the ADMIN
 * rank, then resolves the named player through PlayerManager. It then either shows one all-time
 * stat or applies a set, add or remove through StatsAPI. The second argument picks the action,
 * ignoring case, and any other word there is taken as the stat key to display. Replies go back to
 * the sender as chat lines, and the console always gets English for localized messages.
 */
package dev.luan.core.bungeecord.commands;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.getter.StatsAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.rank.RankManager;
import dev.luan.core.core.manager.stats.StatsManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;
import dev.luan.core.core.message.enums.MessageType;

import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Command;

public class StatsModifyCommand extends Command {

    public StatsModifyCommand(String name) {
        // BungeeCord checks this permission node before execute runs. For players, that check
        // raises PermissionCheckEvent, which PermissionCheckListener answers from the rank's
        // permission list, so the ADMIN check below is a second gate.
        super(name, "server.commands.statsmodify");
    }

    @SuppressWarnings("all")
    @Override
    public void execute(CommandSender sender, String[] args) {
        // Stays EN_US for the console and any other non-player sender; players switch to their
        // stored language only after passing the rank check.
        LanguageAPI.Language language = LanguageAPI.Language.EN_US;

        if(sender instanceof ProxiedPlayer proxiedPlayer) {

            // Players below ADMIN get the missing-permissions message in their own language and
            // nothing else runs.
            if(!RankAPI.getInstance().getPlayerRank(proxiedPlayer.getUniqueId()).isHigherEqualsLevel(RankManager.Rank.ADMIN)) {
                sender.sendMessage(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), MessageType.MISSING_PERMISSIONS));
                return;
            }

            language = LanguageAPI.getInstance().getLanguage(proxiedPlayer.getUniqueId());
        }


        if(args.length >= 1) {

            String player_name = args[0];

            // The player lookup comes before the usage hint, so "/statsmodify Unknown" reports a
            // missing player instead of showing the syntax.
            if (!PlayerManager.getInstance().isInList(player_name)) {
                sender.sendMessage(ServerMessage.getMessage(language, MessageType.MISSING_PLAYER));
                return;
            }

            if(args.length == 1) {
                sender.sendMessage(ServerMessage.getPrefix() + "§c/statsmodify <player> (SET,ADD,REMOVE) <key> <value>");
                return;
            }

            if(args.length >= 2) {
                UUID uuid = PlayerManager.getInstance().getUniqueId(player_name);
                // Replaces the typed name with the one PlayerManager holds for the UUID, so
                // replies and StatsAPI calls use that form rather than the sender's spelling.
                player_name = PlayerManager.getInstance().getPlayerName(uuid);

                if(args[1].equalsIgnoreCase("set")) {

                    // Each action needs exactly four arguments; extra words produce the usage line
                    // instead of being ignored.
                    if(args.length != 4) {
                        sender.sendMessage(ServerMessage.getPrefix() + "§c/statsmodify <player> set <key> <value>");
                        return;
                    }

                    String statKey = args[2];
                    int value = 0;

                    try {
                        // Example: "/statsmodify Steve set kills 10" parses 10 and stores it as
                        // the kills value. "ten", or a number outside int range, raises
                        // NumberFormatException and sends the not-numeric message.
                        value = Integer.parseInt(args[3]);
                    } catch (NumberFormatException e) {
                        sender.sendMessage(ServerMessage.getMessage(language, "commands.group.not-numeric"));
                        return;
                    }


                    StatsAPI.getInstance().setStat(uuid, player_name, statKey, value);
                    sender.sendMessage(ServerMessage.getPrefix() + player_name + "'s stats has been modified.");
                    sender.sendMessage(" §7" + statKey + " §8» §e" + value);

                } else if(args[1].equalsIgnoreCase("add")) {

                    if(args.length != 4) {
                        sender.sendMessage(ServerMessage.getPrefix() + "§c/statsmodify <player> add <key> <value>");
                        return;
                    }

                    String statKey = args[2];
                    int value = 0;

                    try {
                        value = Integer.parseInt(args[3]);
                    } catch(NumberFormatException e) {
                        sender.sendMessage(ServerMessage.getMessage(language, "commands.group.not-numeric"));
                        return;
                    }

                    // Example: "/statsmodify Steve add kills 3" passes 3 to addStat and echoes
                    // "kills » +3".
                    StatsAPI.getInstance().addStat(uuid, player_name, statKey, value);
                    sender.sendMessage(ServerMessage.getPrefix() + player_name + "'s stats has been modified.");
                    sender.sendMessage(" §7" + statKey + " §8» §a+" + value);

                } else if(args[1].equalsIgnoreCase("remove")) {

                    if(args.length != 4) {
                        sender.sendMessage(ServerMessage.getPrefix() + "§c/statsmodify <player> remove <key> <value>");
                        return;
                    }

                    String statKey = args[2];
                    int value = 0;

                    try {
                        value = Integer.parseInt(args[3]);
                    } catch(NumberFormatException e) {
                        sender.sendMessage(ServerMessage.getMessage(language, "commands.group.not-numeric"));
                        return;
                    }

                    StatsAPI.getInstance().removeStat(uuid, player_name, statKey, value);
                    sender.sendMessage(ServerMessage.getPrefix() + player_name + "'s stats has been modified.");
                    sender.sendMessage(" §7" + statKey + " §8» §c-" + value);
                } else {
                    // Any second argument other than set, add or remove is read as a key, so
                    // "/statsmodify Steve kills" shows the ALLTIME value and ignores further
                    // words. A stat literally named set, add or remove cannot be shown this way.
                    String statKey = args[1];
                    sender.sendMessage(ServerMessage.getPrefix() + player_name + "'s Stats §8| §7" + statKey + " §8» §e" + StatsAPI.getInstance().getStat(uuid, StatsManager.StatPeriod.ALLTIME, statKey));
                }


            } else {
                sendHelp(sender);
            }

        } else {
            sendHelp(sender);
        }
    }

    /**
     * Prints a framed list of the four command forms, shown when the command is run with no
     * arguments.
     */
    private void sendHelp(CommandSender sender) {
        sender.sendMessage(" \n§8⚊⚊⚊⚊⚊⚊⚊⚊⚊⚊§8┃ " + ServerMessage.getColor("StatsModify", CustomColor.ORANGE) + " §8┃§8⚊⚊⚊⚊⚊⚊⚊⚊⚊⚊");
        sender.sendMessage(" §7Show stats §8» " + ServerMessage.getColor("/statsmodify <player> <key>", CustomColor.ORANGE));
        sender.sendMessage(" §7Stats set §8» " + ServerMessage.getColor("/statsmodify <player> set <key> <value>", CustomColor.ORANGE));
        sender.sendMessage(" §7Stats add §8» " + ServerMessage.getColor("/statsmodify <player> add <key> <value>", CustomColor.ORANGE));
        sender.sendMessage(" §7Stats remove §8» " + ServerMessage.getColor("/statsmodify <player> remove <key> <value>", CustomColor.ORANGE) + "\n ");
    }

}
