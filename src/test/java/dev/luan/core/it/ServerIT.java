package dev.luan.core.it;

import static dev.luan.core.it.Net.has;
import static dev.luan.core.it.Net.hasNot;
import static dev.luan.core.it.Net.line;
import static dev.luan.core.it.Net.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The server side, and the console commands of its menus, seen through the lobby and game
 * servers, with the tests' probe plugin in the lobby as another plugin of the network.
 */
class ServerIT {

    static Net net;
    static Path run;

    @BeforeAll
    static void start() throws Exception {
        run = Net.folder("server");
        Net.probe(run);
        net = new Net(run);
    }

    @AfterAll
    static void stop() throws Exception {
        net.close();
    }

    @Test
    void lobbyLocksPlayersUntilTheirLogin() throws Exception {
        net.type("join Seer premium", "join Blind", "join Blinder");
        List<String> look = net.type("look lobby");
        assertTrue(line(look, "player Blind ").contains("effects=BLINDNESS cannot-see=Blinder"));
        assertTrue(line(look, "player Seer ").matches(".*cannot-see=(Blind,Blinder|Blinder,Blind)$"));
        for (String action : new String[] {"break", "place", "interact", "interact-entity", "drop", "pickup", "food", "hit-hanging"}) {
            has(net.type("do Blind " + action), "[Blind] " + action + " cancelled");
        }
        has(net.type("do Seer break"), "[Seer] break allowed");

        net.type("Blind /register secret1 secret1");
        look = net.type("look lobby");
        assertTrue(line(look, "player Blind ").contains("effects=- cannot-see=Blinder"));
        assertTrue(line(look, "player Seer ").endsWith("cannot-see=Blinder"));
        has(net.type("do Blind break"), "[Blind] break allowed");

        // The game server is no lobby: nothing is locked there.
        List<String> game = net.type("server Blinder game", "do Blinder break", "look game");
        has(game, "[Blinder] break allowed");
        assertTrue(line(game, "[game] player Blinder ").contains("effects=-"));
    }

    @Test
    void serversRunOnlyAllowedCommands() throws Exception {
        net.rank("Operator", "ADMIN");
        net.type("join Plain premium");
        List<String> out = net.type("Plain /list", "Plain /plugins", "Plain /nothing", "Operator /plugins");
        has(out, "[Plain] There are", "[Operator] Plugins (2): ");
        assertEquals(2, out.stream().filter(line -> line.startsWith("[Plain] The executed command was not found!")).count());
    }

    @Test
    void playersGetTheTeamAndPermissionsOfTheirRank() throws Exception {
        net.rank("Chief", "ADMIN");
        List<String> out = net.type("join Member premium", "sleep 0.3", "look lobby", "quit Member");
        assertTrue(line(out, "player Chief ").contains("op=true team=a_LVL1"));
        assertTrue(line(out, "player Member ").contains("op=false team=k_LVL1"));
        assertTrue(line(out, "team a_LVL1 prefix=[1] |  suffix= | \uE001 entries=").contains("Chief"));
        hasNot(out, "joined the game");
        hasNot(out, "left the game");
        // The permission attachment goes with the player who quits.
        String attachments = line(net.type("Chief /probe attachments"), "[Chief] attachments ");
        assertTrue(attachments.contains("Chief") && !attachments.contains("Member"), attachments);
    }

    @Test
    void languageMenuSwitchesTheLanguage() throws Exception {
        net.type("join Polyglot premium");
        has(net.type("Polyglot /language", "inv Polyglot"), "[Polyglot] inventory Choose a language",
                "[Polyglot] slot 9: PLAYER_HEAD x1 English", "[Polyglot] slot 10: PLAYER_HEAD x1 Deutsch");
        has(net.type("click Polyglot 10", "inv Polyglot"), "[Polyglot] sound ENTITY_EXPERIENCE_ORB_PICKUP",
                "[Polyglot] inventory Wähle eine Sprache", "[Polyglot] OGCRAFT | Deine Sprache wurde erfolgreich zu Deutsch geändert.");
        assertEquals("DE_DE", value("Polyglot", "language"));
    }

    @Test
    void reportMenusFileAndHandleReports() throws Exception {
        net.rank("Judge", "STAFF");
        net.type("join Plaintiff premium", "join Accused premium");
        has(net.type("Plaintiff /report Accused", "inv Plaintiff"), "[Plaintiff] inventory Report Accused", "[Plaintiff] slot 10: CAMPFIRE x1 Hacking");
        has(net.type("click Plaintiff 10"), "[Plaintiff] Report | You have reported the player Accused for Hacking.");

        List<String> reports = net.type("Judge /reports", "inv Judge");
        has(reports, "[Judge] inventory Reports", "[Judge] slot 49: PLAYER_HEAD x1 No cases in progress!");
        assertTrue(line(reports, "slot 10: PLAYER_HEAD x1 Accused").contains("Reports: (1) | - Plaintiff (Hacking)"));
        has(net.type("click Judge 49", "inv Judge"), "[Judge] inventory Cases in progress",
                "[Judge] slot 22: BARRIER x1 No reports in progress!", "[Judge] slot 49: PLAYER_HEAD x1 1 pending reports!");
        has(net.type("click Judge 49", "click Judge 10", "inv Judge"), "[Judge] inventory Case | Accused", "[Judge] slot 10: PLAYER_HEAD x1 Investigate Report");
        has(net.type("click Judge 10", "inv Judge"), "[Judge] Report | You are now investigating the case of Accused.",
                "[Judge] slot 10: ENDER_EYE x1 Join server", "[Judge] slot 15: BARRIER x1 Remove report");

        net.type("server Accused game", "sleep 0.6", "click Judge 10");
        assertEquals("game", value("Judge", "server"));
    }

    @Test
    void statsMenuShowsEveryPeriod() throws Exception {
        net.type("join Gamer premium");
        for (String stat : new String[] {"sw_matches 4", "sw_kills 5", "sw_deaths 2", "sw_points 600", "capture_matches 1", "capture_kills 3", "capture_deaths 1"}) {
            net.type("console statsmodify Gamer set " + stat);
        }
        List<String> skywars = net.type("Gamer /stats SKYWARS", "inv Gamer");
        has(skywars, "[Gamer] inventory SkyWars Stats | Gamer", "[Gamer] slot 16: PLAYER_HEAD x1 Daily Stats");
        String alltime = line(skywars, "slot 10: PLAYER_HEAD x1 Alltime Stats");
        assertTrue(alltime.contains("Ranking » Silver (Place #1)") && alltime.contains("K/Dr » 2.50") && alltime.contains("Points » 600"), alltime);
        has(net.type("Gamer /stats KNOCKOUT", "inv Gamer"), "Not played Knockout");
        assertTrue(line(net.type("Gamer /stats CAPTURE", "inv Gamer"), "slot 10:").contains("K/Dr » 3.00"));
    }

    @Test
    void consoleCommandsOfServersRunOnTheProxyConsole() throws Exception {
        net.rank("Remote", "ADMIN");
        has(net.type("Remote /probe console statsmodify Remote set sw_wins 3"), "[console] OGCRAFT | Remote's stats has been modified.");
        // A subchannel of the proxy's own passes the plugin by.
        net.type("Remote /probe connect game");
        assertFalse(Files.readString(run.resolve("stderr.log")).contains("PluginMessageListener"));
    }

    @Test
    void floatingHeadsSpinAndCanBeFoundAndRemoved() throws Exception {
        net.rank("Builder", "ADMIN");
        List<String> first = net.type("Builder /probe head", "look lobby");
        assertTrue(line(first, "hologram probe_head ").contains("lines=Probe head"));
        String yaw = line(first, "texture=abc123").replaceAll(".*yaw=(-?\\d+).*", "$1");
        assertNotEquals(yaw, line(net.type("sleep 0.3", "look lobby"), "texture=abc123").replaceAll(".*yaw=(-?\\d+).*", "$1"));
        has(net.type("Builder /probe find"), "[Builder] found true true true");
        List<String> removed = net.type("Builder /probe remove", "look lobby");
        hasNot(removed, "texture=abc123");
        hasNot(removed, "hologram probe_head");
    }

    @Test
    void playerUpdatesReachOtherPlugins() throws Exception {
        net.type("join Listener premium");
        has(net.type("Listener /language Deutsch"), "[Listener] update language DE_DE");
    }
}
