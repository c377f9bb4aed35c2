/*
 * Drives the proxy's commands and listeners through one network started before all tests and
 * stopped after them. Since every test shares that network and its database, each one uses player
 * names of its own and checks both the printed replies and the stored columns read through Net's
 * helpers.
 */
package dev.luan.core.it;

import static dev.luan.core.it.Net.has;
import static dev.luan.core.it.Net.hasNot;
import static dev.luan.core.it.Net.line;
import static dev.luan.core.it.Net.sql;
import static dev.luan.core.it.Net.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.luan.core.core.utils.HashManager;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The proxy's commands and listeners, typed by players on the network. Each test has
 * players of its own.
 */
class ProxyIT {

    /**
     * Shared by every test, so players a test leaves online stay online for the tests that follow.
     */
    static Net net;

    @BeforeAll
    static void start() throws Exception {
        net = new Net(Net.folder("proxy"));
    }

    @AfterAll
    static void stop() throws Exception {
        net.close();
    }

    @Test
    void registerStoresTheHashAndLogsIn() throws Exception {
        net.type("join Reg", "join RegPremium premium");
        // In order: a password shorter than six characters, two passwords that differ, a missing
        // repeat, a valid registration, the same registration again, and a premium player trying
        // to register.
        List<String> out = net.type("Reg /register abc abc", "Reg /register secret1 secret2", "Reg /register secret1",
                "Reg /register secret1 secret1", "Reg /register secret1 secret1", "RegPremium /register secret1 secret1", "look lobby");
        has(out, "[Reg] OGCRAFT | The password must be at least 6 characters long!", "[Reg] OGCRAFT | The entered passwords do not match!",
                "[Reg] OGCRAFT | /register <password> <repeat password>", "[Reg] OGCRAFT | Your account has been successfully registered.",
                "[Reg] OGCRAFT | You are already registered!", "[RegPremium] OGCRAFT | You are logged in with a premium account!");
        // The stored password is its SHA-256 hex hash, the same text HashManager computes.
        assertEquals(HashManager.getHash("secret1"), value("Reg", "password"));
        // The lobby learnt of the login: no more blindness.
        has(out, "[lobby] player Reg op=false");
        // The lobby's line for Reg must show no effects left once the login is done.
        assertTrue(line(out, "[lobby] player Reg ").contains("effects=-"));
    }

    @Test
    void loginChecksThePassword() throws Exception {
        // Log registers and leaves so the next join asks for a login; Fresh never registers;
        // LogPremium is premium.
        net.type("join Log", "Log /register secret1 secret1", "quit Log", "join Fresh", "join LogPremium premium");
        has(net.type("join Log"), "[Log] OGCRAFT | You are not logged in! /login <password>");
        // In order: no password, a wrong one, the right one, the right one again, an unregistered
        // player, and a premium player.
        List<String> out = net.type("Log /login", "Log /login wrong12", "Log /login secret1", "Log /login secret1", "Fresh /login secret1",
                "LogPremium /login secret1", "look lobby");
        has(out, "[Log] OGCRAFT | /login <password>", "[Log] OGCRAFT | The password you entered is incorrect!",
                "[Log] OGCRAFT | You have successfully logged in.", "[Log] OGCRAFT | You are already logged in!",
                "[Fresh] OGCRAFT | You are not registered!", "[LogPremium] OGCRAFT | You are logged in with a premium account!");
        assertTrue(line(out, "[lobby] player Log ").contains("effects=-"));
    }

    @Test
    void unloggedPlayersAreHeldAndKickedAfterThirtySeconds() throws Exception {
        net.type("join Watcher premium", "join Held");
        List<String> out = net.type("Held hello", "Held /stats SKYWARS", "Watcher hi");
        // Both the chat line and the command are answered with the same reminder, hence a count of
        // 2.
        assertEquals(2, out.stream().filter(line -> line.equals("[Held] OGCRAFT | You are not registered! /register <password> <repeat password>")).count());
        // Held's chat reaches nobody, yet Held still receives Watcher's chat below.
        hasNot(out, "Held hello");
        has(out, "[Held] <Watcher> hi");
        // 30.5 seconds passes the thirty-second limit, so Held is kicked.
        has(net.type("sleep 30.5"), "[Held] disconnected: You took too long to log into your account!");
        // The premium Watcher, logged in from the start, is not kicked by the same timer.
        hasNot(net.type("sleep 0.1"), "[Watcher] disconnected");
    }

    @Test
    void unknownNamesPlayInOfflineModeKnownOnesOnline() throws Exception {
        net.type("join Cracked", "join Known premium");
        // A name without a premium account is stored with onlinemode 0, a premium one with 1.
        assertEquals("0", value("Cracked", "onlinemode"));
        assertEquals("1", value("Known", "onlinemode"));
    }

    @Test
    void joinAndLeaveKeepThePlayersRow() throws Exception {
        net.type("join CaseName", "CaseName /register secret1 secret1", "quit CaseName");
        // A name that differs only in case is refused, and the message gives the stored spelling.
        has(net.type("join casename"), "[casename] disconnected: You must enter the server with the correct username! Correct username: CaseName");

        net.type("join Row premium", "quit Row");
        // A new row's defaults: 100 coins, level 1, EN_US, DEFAULT group and the local address;
        // the trailing bar is an empty server after the quit, as concat_ws leaves out NULLs.
        assertEquals("100|1|EN_US|DEFAULT|127.0.0.1|", value("Row", "concat_ws('|',coins,level,language,permission_group,ip_address,server)"));
        // group_time=1 is a millisecond long past, so the next login takes VIP away.
        sql("UPDATE players SET permission_group='VIP', group_time=1 WHERE player_name=?", "Row");
        net.type("join Row premium");
        assertEquals("DEFAULT|lobby", value("Row", "concat_ws('|',permission_group,server)"));
        net.type("server Row game");
        assertEquals("game", value("Row", "server"));
        long lastLogin = Long.parseLong(value("Row", "lastlogin"));
        // At least 200 ms between login and quit, which the online time must include.
        net.type("sleep 0.2", "quit Row");
        // Leaving the network empties the server column.
        assertEquals("", value("Row", "server"));
        assertTrue(Long.parseLong(value("Row", "onlinetime")) >= 200, "online time added");
        assertTrue(lastLogin > 0);
    }

    @Test
    void onlyAdminsHaveTheAdminPermissions() throws Exception {
        net.rank("PermAdmin", "ADMIN");
        net.type("join PermUser premium");
        has(net.type("PermAdmin /statsmodify"), "[PermAdmin]  Show stats » /statsmodify <player> <key>");
        has(net.type("PermUser /statsmodify"), "[PermUser] You do not have permission to execute this command!");
    }

    @Test
    void reportRecordsTheReason() throws Exception {
        net.type("join Reporter premium", "join Suspect premium");
        List<String> menu = net.type("Reporter /report Suspect", "inv Reporter");
        has(menu, "[Reporter] inventory Report Suspect", "[Reporter] slot 16: BLUE_BED x1 Teaming");
        // In order: no name, oneself, an offline player, an unknown reason, a lowercase reason,
        // and a second report by the same reporter.
        List<String> out = net.type("Reporter /report", "Reporter /report Reporter", "Reporter /report Ghost", "Reporter /report Suspect FOO",
                "Reporter /report Suspect hacking", "Reporter /report Suspect CHAT");
        has(out, "[Reporter] Report | /report <player>", "[Reporter] Report | You cannot report yourself!", "[Reporter] OGCRAFT | This player is offline!",
                "[Reporter] Report | This reason does not exist!", "[Reporter] Report | You have reported the player Suspect for Hacking.",
                "[Reporter] Report | You have already reported this player!");
        // Only the first report is stored, as "reporter;REASON"; the rejected CHAT report is
        // absent.
        assertEquals("Reporter;HACKING", reportColumn("Suspect", "reports"));
    }

    static String reportColumn(String player, String column) {
        // A subquery through value, joining the report row to the player's row by uuid; null when
        // the player has no report row.
        return value(player, "(SELECT " + column + " FROM reports WHERE reports.uuid=players.uuid)");
    }

    @Test
    void reportsAreInvestigatedAndRemovedByStaff() throws Exception {
        net.rank("Mod", "STAFF");
        net.type("join Victim premium", "join Cheater premium", "Victim /report Cheater CHAT");
        // Players without a staff rank see the command as unknown rather than getting a permission
        // message.
        has(net.type("Victim /reports"), "[Victim] The executed command was not found!");
        has(net.type("Mod /reports", "inv Mod"), "[Mod] inventory Reports");
        // In order: no name, an offline player, an unreported player, a valid case, a second case
        // while busy, leave, leave again, remove of an unknown player, and an unknown subcommand.
        List<String> out = net.type("Mod /reports investigate", "Mod /reports investigate Ghost", "Mod /reports investigate Victim",
                "Mod /reports investigate Cheater", "Mod /reports investigate Cheater", "Mod /reports leave", "Mod /reports leave",
                "Mod /reports remove Ghost", "Mod /reports what");
        has(out, "[Mod] Report | /reports investigate <player>", "[Mod] OGCRAFT | This player is offline!",
                "[Mod] Report | This player has not been reported!", "[Mod] Report | You are now investigating the case of Cheater.",
                "[Mod] Report | You are already investigating a case!", "[Mod] Report | You are no longer investigating the case of Cheater!",
                "[Mod] Report | You don't investigate a case!", "[Mod] OGCRAFT | This player does not exist!", "[Mod] Report | Help for Reports-Commands:");

        // A case in progress is its investigator's: other staff may neither join nor remove it.
        net.rank("Mod2", "STAFF");
        net.type("Mod /reports investigate Cheater");
        has(net.type("Mod2 /reports investigate Cheater", "Mod2 /reports remove Cheater"),
                "[Mod2] Report | This case is already under investigation!", "[Mod2] Report | You're not investigating this case!");
        // Leaving the network ends the investigation.
        assertEquals("Mod", reportColumn("Cheater", "investigators"));
        net.type("quit Mod");
        assertEquals("", reportColumn("Cheater", "investigators"));

        net.type("join Mod premium");
        // Removing a case tells the reporter, Victim, that the report has been investigated.
        has(net.type("Mod /reports investigate Cheater", "Mod /reports remove Cheater"), "[Mod] Report | You removed the case of Cheater!",
                "[Victim] Report | Your report against Cheater has been investigated.");
        // Removal deletes the report row, so the subquery yields null.
        assertEquals(null, reportColumn("Cheater", "reports"));
    }

    @Test
    void statsOpensTheMenuOfAPlayer() throws Exception {
        net.type("join Stater premium", "join Other premium");
        // Usage without arguments, an unknown game mode, and an unknown player.
        has(net.type("Stater /stats", "Stater /stats FOO", "Stater /stats SKYWARS Ghost"), "[Stater] OGCRAFT | /stats <game mode> <player>",
                "[Stater]  Available game modes: SKYWARS, KNOCKOUT, CAPTURE", "[Stater] OGCRAFT | This game mode does not exist!",
                "[Stater] OGCRAFT | This player does not exist!");
        // The game mode is matched regardless of case, as "knockout" opens the Knockout menu.
        has(net.type("Stater /stats knockout Other", "inv Stater"), "[Stater] inventory Knockout Stats | Other");
    }

    @Test
    void statsModifyShowsAndChangesStats() throws Exception {
        net.type("join Figures premium");
        // Run as the console, which needs no rank. The value goes 5, then +2, then −3, which the
        // last line shows as 4.
        List<String> out = net.type("console statsmodify", "console statsmodify Ghost", "console statsmodify Figures",
                "console statsmodify Figures set sw_kills", "console statsmodify Figures set sw_kills x", "console statsmodify Figures set sw_kills 5",
                "console statsmodify Figures add sw_kills 2", "console statsmodify Figures remove sw_kills 3", "console statsmodify Figures sw_kills");
        has(out, "[console]  Stats set » /statsmodify <player> set <key> <value>", "[console] OGCRAFT | This player does not exist!",
                "[console] OGCRAFT | /statsmodify <player> (SET,ADD,REMOVE) <key> <value>", "[console] OGCRAFT | /statsmodify <player> set <key> <value>",
                "[console] OGCRAFT | The time must correspond to a numeric value!", "[console] OGCRAFT | Figures's stats has been modified.",
                "[console]  sw_kills » 5", "[console]  sw_kills » +2", "[console]  sw_kills » -3", "[console] OGCRAFT | Figures's Stats | sw_kills » 4");
    }

    @Test
    void languageChangesAndStoresTheLanguage() throws Exception {
        net.type("join Speaker premium");
        // An unknown language, the current one, German in lowercase, German again, and the menu
        // with no argument, which opens in German.
        List<String> out = net.type("Speaker /language Klingon", "Speaker /language English", "Speaker /language deutsch", "Speaker /language Deutsch",
                "Speaker /language", "inv Speaker");
        has(out, "[Speaker] OGCRAFT | This language does not exist!", "[Speaker] OGCRAFT | You have already selected this language!",
                "[Speaker] OGCRAFT | Deine Sprache wurde erfolgreich zu Deutsch geändert.",
                "[Speaker] OGCRAFT | Du hast diese Sprache bereits ausgewählt!", "[Speaker] inventory Wähle eine Sprache");
        assertEquals("DE_DE", value("Speaker", "language"));
    }

    @Test
    void gotoSendsStaffToThePlayersServer() throws Exception {
        // Only the staff rank may use goto; Walker, without one, gets the unknown-command reply.
        net.rank("Guard", "SRSTAFF");
        net.type("join Target premium", "join Walker premium", "server Target game");
        has(net.type("Walker /goto Target"), "[Walker] The executed command was not found!");
        has(net.type("Guard /goto", "Guard /goto Ghost"), "[Guard] OGCRAFT | /goto <player>", "[Guard] OGCRAFT | This player is offline!");
        // Moves Guard to Target's server, which the server column confirms.
        net.type("Guard /goto Target");
        assertEquals("game", value("Guard", "server"));
    }

    @Test
    void serverMenusRunProxyCommandsAtMostEveryHalfSecond() throws Exception {
        // Opens the language menu, whose slot 10 chooses German and slot 9 English.
        net.type("join Clicker premium", "Clicker /language");
        // The second click comes within 500 ms of the first: the proxy drops its command.
        List<String> out = net.type("click Clicker 10", "click Clicker 9");
        has(out, "[Clicker] OGCRAFT | Deine Sprache wurde erfolgreich zu Deutsch geändert.");
        hasNot(out, "changed your language to English");
        assertEquals("DE_DE", value("Clicker", "language"));
        // After 0.6 seconds, past the half-second gap, the click is run again and answers in
        // German that the language is already chosen.
        has(net.type("sleep 0.6", "click Clicker 10"), "[Clicker] OGCRAFT | Du hast diese Sprache bereits ausgewählt!");
    }
}
