/*
 * Exercises the Core's API against a live database: one Core is built before all tests, each test
 * creates its own player under a random UUID through newPlayer, then drives coins, levels,
 * settings, ranks and stats through the API singletons and checks both their answers and the raw
 * player columns read through PlayerManager. One test builds managers on tables that lack columns,
 * then builds them again on the usual tables in a finally block, even when an assertion fails.
 */
package dev.luan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.luan.core.core.database.DatabaseManager;
import dev.luan.core.core.getter.CoinsAPI;
import dev.luan.core.core.getter.GameRankAPI;
import dev.luan.core.core.getter.LevelAPI;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.getter.StatsAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.rank.RankManager.Rank;
import dev.luan.core.core.manager.settings.SettingsManager;
import dev.luan.core.core.manager.settings.SettingsManager.Settings;
import dev.luan.core.core.manager.stats.GameRankManager.GameRank;
import dev.luan.core.core.manager.stats.StatsManager.StatPeriod;
import dev.luan.core.core.report.ReportManager;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The API that the network's other plugins call, on the Core that a side starts, against
 * the MariaDB of .ci/run. Every test makes players of its own.
 */
class ApiTest {

    @BeforeAll
    static void startCore() {
        // Built once for the whole class before any test runs, on the same localhost:3306
        // database, user and password that the integration tests' JDBC connection uses.
        new Core("localhost", 3306, "security", "security", "security", false);
    }

    /**
     * A random UUID gives every call a new row, so repeated names such as "Coins" across runs or
     * tests never share figures.
     */
    private static UUID newPlayer(String name) {
        UUID uuid = UUID.randomUUID();
        PlayerManager.getInstance().insertPlayer(uuid, name);
        return uuid;
    }

    @Test
    void coinsShowWithDotsAndNeverGoBelowZero() {
        UUID uuid = newPlayer("Coins");
        // A new player starts with 100 coins.
        assertEquals(100, CoinsAPI.getInstance().getCoins(uuid));
        CoinsAPI.getInstance().setCoins(uuid, "Coins", 1234567);
        // Thousands are grouped with dots, so 1234567 shows as 1.234.567.
        assertEquals("1.234.567", CoinsAPI.getInstance().getCoinsString(uuid));
        CoinsAPI.getInstance().addCoins(uuid, "Coins", 3);
        assertEquals(1234570, CoinsAPI.getInstance().getCoins(uuid));
        // Removing 2000000 from 1234570 would go negative; the test expects the balance to stop at
        // 0 instead.
        CoinsAPI.getInstance().removeCoins(uuid, "Coins", 2000000);
        assertEquals(0, CoinsAPI.getInstance().getCoins(uuid));
    }

    @Test
    void expGivesOneLevelWhenEnoughAndShowsTheProgress() {
        UUID uuid = newPlayer("Level");
        // From the numbers asserted here, 30 exp gives one level and leaves 5.0 over, so that step
        // costs 25.
        LevelAPI.getInstance().addExp(uuid, "Level", 30);
        assertEquals(2, LevelAPI.getInstance().getLevel(uuid));
        assertEquals(5.0, LevelAPI.getInstance().getExp(uuid));
        // 5.0 plus 20 gives 25.0, not enough for another level; the 50.0% below means level 2
        // needs 50 by these numbers.
        LevelAPI.getInstance().addExp(uuid, "Level", 20);
        assertEquals(2, LevelAPI.getInstance().getLevel(uuid));
        // stripColor drops the colours that set the bars apart, so only the ten bars and the
        // percentage are compared.
        assertEquals("▌▌▌▌▌▌▌▌▌▌ (50.0%)", ChatColor.stripColor(LevelAPI.getInstance().getProgress(uuid)));
        // Level 0 requires nothing: the next level is reached.
        PlayerManager.getInstance().setIntValue(uuid, "Level", "level", 0);
        // The level is written straight to the column, bypassing the API, to reach the level-0
        // case.
        assertEquals("▌▌▌▌▌▌▌▌▌▌ (100.0%)", ChatColor.stripColor(LevelAPI.getInstance().getProgress(uuid)));
    }

    @Test
    void settingsKeepTheirValueAndDefaultToTheFirstOfTheirKey() {
        UUID uuid = newPlayer("Settings");
        // An untouched player gets the first constant of each key, TIME_DAY for "time" here.
        assertEquals(Settings.TIME_DAY, SettingsManager.getInstance().getSettings(uuid, "time"));
        SettingsManager.getInstance().setSettings(uuid, "Settings", Settings.TIME_NIGHT);
        // Setting a value under a second key must not overwrite the first; both keys are read back
        // below.
        SettingsManager.getInstance().setSettings(uuid, "Settings", Settings.MOVEMENT_FLIGHT);
        assertEquals(Settings.TIME_NIGHT, SettingsManager.getInstance().getSettings(uuid, "time"));
        assertEquals(Settings.MOVEMENT_FLIGHT, SettingsManager.getInstance().getSettings(uuid, "movement"));
        assertEquals(Settings.FRIEND_REQUESTS_ON, SettingsManager.getInstance().getSettings(uuid, "friend_requests"));
        // Stored as comma-separated "key;CONSTANT" pairs in the settings column, as the raw check
        // and the text written below show.
        assertTrue(PlayerManager.getInstance().getStringValue(uuid, "settings").contains("time;TIME_NIGHT"));
        // A stored name that is no constant (any more) leaves only its own key at the default.
        PlayerManager.getInstance().setStringValue(uuid, "Settings", "settings", "time;TIME_DUSK,movement;MOVEMENT_FLIGHT");
        assertEquals(Settings.TIME_DAY, SettingsManager.getInstance().getSettings(uuid, "time"));
        assertEquals(Settings.MOVEMENT_FLIGHT, SettingsManager.getInstance().getSettings(uuid, "movement"));
    }

    @Test
    void rankIsPermanentOrEndsAtTheFirstLoginAfterItsTime() {
        UUID uuid = newPlayer("Rank");
        // A time of 0 means a permanent rank, so it survives the relog.
        RankAPI.getInstance().setPlayerRank(uuid, "Rank", Rank.STAFF, 0);
        relog(uuid, "Rank");
        assertEquals(Rank.STAFF, RankAPI.getInstance().getPlayerRank(uuid));

        // One minute ahead, so the rank is still valid at the relog and the player is listed among
        // the temporary groups.
        RankAPI.getInstance().setPlayerRank(uuid, "Rank", Rank.VIP, System.currentTimeMillis() + 60000);
        relog(uuid, "Rank");
        assertEquals(Rank.VIP, RankAPI.getInstance().getPlayerRank(uuid));
        assertTrue(RankAPI.getInstance().getTemporaryPermissionGroupPlayers().containsKey(uuid));

        // An end time already in the past makes the next login drop the player to DEFAULT and
        // reset group_time to 0.
        RankAPI.getInstance().setPlayerRank(uuid, "Rank", Rank.VIP, System.currentTimeMillis() - 1);
        relog(uuid, "Rank");
        assertEquals(Rank.DEFAULT, RankAPI.getInstance().getPlayerRank(uuid));
        assertEquals(0, PlayerManager.getInstance().getLongValue(uuid, "group_time"));
    }

    /**
     * Removing and adding the player again stands in for a new login, when rank end times are
     * checked.
     */
    private static void relog(UUID uuid, String name) {
        RankAPI.getInstance().removePlayer(uuid);
        RankAPI.getInstance().addPlayer(uuid, name);
    }

    @Test
    void statementsThatKeepFailingAreNotTriedForEver() throws SQLException {
        UUID uuid = newPlayer("Failing");
        // A column that the table lacks fails on a working connection: the getter gives its default.
        assertEquals(0, PlayerManager.getInstance().getIntValue(uuid, "no_such_column"));

        // Tables of an older schema, without the columns that an insert or a report reads.
        DatabaseManager database = Core.getInstance().getDatabaseManager();
        // Own tables, not the real ones, so the broken schema touches no other test's data.
        try (Statement statement = database.getConnection().createStatement()) {
            statement.executeUpdate("DROP TABLE IF EXISTS old_players, old_reports");
            statement.executeUpdate("CREATE TABLE old_players (id int, uuid char(255))");
            statement.executeUpdate("CREATE TABLE old_reports (id int, uuid char(255))");
            // A row with this uuid exists, so the report lookup finds the player but cannot read
            // the columns it needs.
            statement.executeUpdate("INSERT INTO old_reports (uuid) VALUES ('" + uuid + "')");
        }
        try {
            // An insert that keeps failing ends in an IllegalStateException rather than being
            // retried without end.
            assertThrows(IllegalStateException.class, () -> new PlayerManager(database, "old_players").insertPlayer(uuid, "Failing"));
            // Built again on the real table right after the failing insert, before the report part
            // runs.
            new PlayerManager(database, "players");
            // A case whose reports cannot be read is not cached as one without reports.
            ReportManager reports = new ReportManager(database, "old_reports");
            // Reading the case fails with an IllegalStateException, and the cache below must stay
            // without an entry for the uuid.
            assertThrows(IllegalStateException.class, () -> reports.getReportPlayer(uuid));
            assertFalse(reports.getReportPlayerDatas().containsKey(uuid));
        } finally {
            // In finally, so the managers are built on the usual tables even when an assertion
            // above fails.
            new PlayerManager(database, "players");
            new ReportManager(database, "reports");
            try (Statement statement = database.getConnection().createStatement()) {
                statement.executeUpdate("DROP TABLE old_players, old_reports");
            }
        }
    }

    @Test
    void statsChangeEveryPeriodAndAPassedPeriodStartsFromZero() {
        UUID uuid = newPlayer("Stats");
        StatsAPI.getInstance().setStat(uuid, "Stats", "sw_kills", 5);
        StatsAPI.getInstance().addStat(uuid, "Stats", "sw_kills", 3);
        StatsAPI.getInstance().removeStat(uuid, "Stats", "sw_kills", 2);
        // 5 + 3 − 2 = 6, and every period, daily to all-time, gets the same change.
        for (StatPeriod statPeriod : StatPeriod.values()) {
            assertEquals(6, StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_kills"));
        }

        // Figures of a day that is over read as zero; the next change starts the day afresh.
        PlayerManager.getInstance().setStringValue(uuid, "Stats", StatPeriod.DAILY.getKey(), "2000-01-01@sw_kills;6");
        assertEquals(0, StatsAPI.getInstance().getStat(uuid, StatPeriod.DAILY, "sw_kills"));
        StatsAPI.getInstance().addStat(uuid, "Stats", "sw_kills", 1);
        assertEquals(1, StatsAPI.getInstance().getStat(uuid, StatPeriod.DAILY, "sw_kills"));
        // Only the daily figures restart; all-time goes from 6 to 7.
        assertEquals(7, StatsAPI.getInstance().getStat(uuid, StatPeriod.ALLTIME, "sw_kills"));

        // Removing 50 from 7 is expected to stop at 0 rather than go negative.
        StatsAPI.getInstance().removeStat(uuid, "Stats", "sw_kills", 50);
        assertEquals(0, StatsAPI.getInstance().getStat(uuid, StatPeriod.ALLTIME, "sw_kills"));
    }

    @Test
    void topPlayersKillRatioAndGameRanksFollowTheFigures() {
        // A key unique to this run keeps other tests' and earlier runs' figures out of the
        // ranking.
        String key = "t" + System.nanoTime();
        UUID first = newPlayer("TopFirst");
        UUID second = newPlayer("TopSecond");
        UUID none = newPlayer("TopNone");
        StatsAPI.getInstance().setStat(second, "TopSecond", key + "_points", 100);
        StatsAPI.getInstance().setStat(first, "TopFirst", key + "_points", 600);

        // Positions map to UUIDs: 600 points is first, 100 points second; the player without the
        // stat is not listed.
        assertEquals(Map.of(1, first, 2, second), StatsAPI.getInstance().getTopPlayers(StatPeriod.WEEKLY, key + "_points"));
        assertEquals(2, StatsAPI.getInstance().getTopRank(second, StatPeriod.WEEKLY, key + "_points"));
        // The unlisted player is placed one after the last listed one: 3.
        assertEquals(3, StatsAPI.getInstance().getTopRank(none, StatPeriod.WEEKLY, key + "_points"));

        assertEquals(GameRank.SILVER, GameRankAPI.getInstance().getPlayersGameRankType(first, StatPeriod.WEEKLY, key + "_points"));
        // 100 points is the least for BRONZE, as 99 gives UNRATED.
        assertEquals(GameRank.BRONZE, GameRankAPI.getInstance().getGameRankByPoints(100));
        assertEquals(GameRank.UNRATED, GameRankAPI.getInstance().getGameRankByPoints(99));

        StatsAPI.getInstance().setStat(first, "TopFirst", key + "_kills", 3);
        // With no deaths yet the ratio equals the kills: 3 shows as "3.00".
        assertEquals("3.00", StatsAPI.getInstance().getPlayerKDR(first, StatPeriod.ALLTIME, key));
        StatsAPI.getInstance().setStat(first, "TopFirst", key + "_deaths", 2);
        // 3 kills over 2 deaths is 1.5, shown with two decimals.
        assertEquals("1.50", StatsAPI.getInstance().getPlayerKDR(first, StatPeriod.ALLTIME, key));
    }
}
