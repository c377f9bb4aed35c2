package dev.luan.core.it;

import static dev.luan.core.it.Net.has;
import static dev.luan.core.it.Net.line;
import static dev.luan.core.it.Net.value;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Top lists: a sign placed and a stat set in one run; topdatas.yml names two signs and two figures
 * of the same place; the next start shows the top player on each, with a hologram per language.
 */
class TopListIT {

    static Net net;

    @BeforeAll
    static void start() throws Exception {
        Path run = Net.folder("top");
        try (Net first = new Net(run)) {
            first.type("join Champion premium", "do Champion place", "console statsmodify Champion set sw_points 700");
        }
        // A second sign beside the placed one; each place is shown for two periods.
        Files.writeString(run.resolve("lobby/world.yml"), "- {x: 2, y: 64, z: 0, type: OAK_SIGN}\n", StandardOpenOption.APPEND);
        Files.writeString(run.resolve("lobby/plugins/Core/topdatas.yml"), "Config:\n  signDatas:\n  - world;0;64;0;0;0@alltime;1@sw_points;Points\n"
                + "  - world;2;64;0;0;0@weekly;1@sw_points;Points\n"
                + "  figureDatas:\n  - world;4;64;4;0;0@alltime;1@sw_points;Points\n  - world;6;64;4;0;0@weekly;1@sw_points;Points\n");
        net = new Net(run, false);
    }

    @AfterAll
    static void stop() throws Exception {
        net.close();
    }

    @Test
    void topListsShowThePlayerOfEachPlace() throws Exception {
        String uuid = value("Champion", "uuid");
        List<String> look = net.type("look lobby");
        has(look, "sign 0.0 64.0 0.0: ♯1 | Champion | S | 700 Points", "sign 2.0 64.0 0.0: ♯1 | Champion | S | 700 Points",
                "hologram EN_US_sw_points_1_ALLTIME 4.0 66.3 4.0 lines=♯1 | 700 Points | Champion [S]",
                "hologram DE_DE_sw_points_1_ALLTIME 4.0 66.3 4.0 lines=♯1 | 700 Punkte | Champion [S]", "hologram EN_US_sw_points_1_WEEKLY 6.0 66.3 4.0 ");
        assertTrue(line(look, "armorstand 0.0 64.6 0.0 ").contains("helmet=PLAYER_HEAD(owner=" + uuid + ")"));
        assertTrue(line(look, "armorstand 2.0 64.6 0.0 ").contains("helmet=PLAYER_HEAD(owner=" + uuid + ")"));
        assertTrue(line(look, "armorstand 4.0 64.0 4.0 ").contains("helmet=PLAYER_HEAD(owner=" + uuid + ") chestplate=LEATHER_CHESTPLATE(color=ORANGE)"));
        assertTrue(line(look, "armorstand 6.0 64.0 4.0 ").contains("helmet=PLAYER_HEAD(owner=" + uuid + ")"));
    }

    @Test
    void playersSeeTheHologramsOfTheirLanguage() throws Exception {
        List<String> english = net.type("join Viewer premium", "look lobby");
        assertTrue(line(english, "hologram EN_US_sw_points_1_ALLTIME").endsWith("viewers=Viewer"));
        assertTrue(line(english, "hologram DE_DE_sw_points_1_ALLTIME").endsWith("viewers=-"));
        List<String> german = net.type("Viewer /language Deutsch", "look lobby");
        assertTrue(line(german, "hologram EN_US_sw_points_1_ALLTIME").endsWith("viewers=-"));
        assertTrue(line(german, "hologram DE_DE_sw_points_1_ALLTIME").endsWith("viewers=Viewer"));
    }
}
