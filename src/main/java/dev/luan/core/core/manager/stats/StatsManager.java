/*
 * Reads and writes per-player game figures through PlayerManager string columns, one column per
 * period. A read parses the column and returns nothing when its stamp is not the current one. A
 * write reads, changes and reserialises all four periods in turn, so one addStat updates the
 * all-time, monthly, weekly and daily figures together. Leaderboards scan every registered player,
 * and KDR is derived from two figures.
 */
package dev.luan.core.core.manager.stats;

import dev.luan.core.core.manager.PlayerManager;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A player's figures live in the four period columns of the player table, each stored as
 * "stamp@key;value,key;value", e.g. "2024-W21@sw_kills;3,sw_deaths;1". The stamp names the day,
 * week or month the figures belong to; once it is over they read as zero and the next write
 * starts the column afresh.
 */
public class StatsManager {

    @AllArgsConstructor
    @Getter
    public enum StatPeriod {
        ALLTIME("stats_alltime", "Alltime", ""),
        MONTHLY("stats_monthly", "Monthly", ""),
        WEEKLY("stats_weekly", "Weekly", ""),
        DAILY("stats_daily", "Daily", "");

        final String key, displayName, textureData;

        /**
         * Follows the clock. MONTHLY is the year, a dash and the unpadded month number. WEEKLY
         * uses the ISO week-based year, so days in late December can stamp as week 1 of the next
         * year. DAILY is the ISO date. ALLTIME is the fixed "alltime" and never expires.
         */
        public String getStamp() {
            LocalDate today = LocalDate.now();
            switch (this) {
                case MONTHLY: return today.getYear() + "-" + today.getMonthValue();
                case WEEKLY: return today.get(IsoFields.WEEK_BASED_YEAR) + "-W" + today.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                case DAILY: return today.toString();
                default: return "alltime";
            }
        }
    }

    @AllArgsConstructor
    @Getter
    public enum StatGameMode {
        SKYWARS("SkyWars", "sw_"),
        KNOCKOUT("Knockout", "ko_"),
        CAPTURE("Capture", "capture_");

        final String name, prefix;

        /**
         * Matches the constant name case-insensitively (e.g. "skywars"), not the display name, and
         * returns null for unknown names.
         */
        public static StatGameMode getStatGameMode(String name) {
            for (StatGameMode statGameMode : values()) {
                if (statGameMode.name().equalsIgnoreCase(name)) return statGameMode;
            }
            return null;
        }
    }

    public LinkedHashMap<String, Integer> getStats(UUID uuid, StatPeriod statPeriod) {
        LinkedHashMap<String, Integer> stats = new LinkedHashMap<>();
        String statsString = PlayerManager.getInstance().getStringValue(uuid, statPeriod.getKey());
        // A missing column, or one stamped for an earlier period, reads as empty; this is how
        // daily, weekly and monthly figures reset.
        if (statsString == null || !statsString.startsWith(statPeriod.getStamp() + "@")) return stats;

        // Text after the first '@' is split on ',', then each entry on ';'. An entry without ';'
        // or with a non-numeric value throws.
        for (String stat : statsString.substring(statsString.indexOf('@') + 1).split(",")) {
            // An empty entry, as in "stamp@" with no figures, is skipped.
            if (stat.isEmpty()) continue;
            stats.put(stat.split(";")[0], Integer.parseInt(stat.split(";")[1]));
        }
        return stats;
    }

    public int getStat(UUID uuid, StatPeriod statPeriod, String key) {
        return getStats(uuid, statPeriod).getOrDefault(key, 0);
    }

    public void setStat(UUID uuid, String player_name, String key, int value) {
        // The value goes into every period, so setting a figure also overwrites the current daily,
        // weekly and monthly figure.
        for (StatPeriod statPeriod : StatPeriod.values()) {
            LinkedHashMap<String, Integer> stats = getStats(uuid, statPeriod);
            // Negative values are stored as zero.
            stats.put(key, Math.max(0, value));
            saveStats(uuid, player_name, statPeriod, stats);
        }
    }

    public void addStat(UUID uuid, String player_name, String key, int value) {
        // Each period is read and saved on its own, so an expired period starts over from just
        // this change.
        for (StatPeriod statPeriod : StatPeriod.values()) {
            LinkedHashMap<String, Integer> stats = getStats(uuid, statPeriod);
            // The sum is clamped at zero: 3 kills minus 5 stores 0, not -2.
            stats.put(key, Math.max(0, stats.getOrDefault(key, 0) + value));
            saveStats(uuid, player_name, statPeriod, stats);
        }
    }

    public void removeStat(UUID uuid, String player_name, String key, int value) {
        // Removing adds the negated amount, with the same clamp at zero.
        addStat(uuid, player_name, key, -value);
    }

    private void saveStats(UUID uuid, String player_name, StatPeriod statPeriod, LinkedHashMap<String, Integer> stats) {
        // Always written with the current stamp, which renews an expired column.
        StringBuilder stringBuilder = new StringBuilder(statPeriod.getStamp()).append("@");
        for (String key : stats.keySet()) {
            // A comma goes before every entry except the first, which is detected by the builder
            // still ending in '@'. For example, {sw_kills=3, sw_deaths=1} becomes
            // "stamp@sw_kills;3,sw_deaths;1".
            if (stringBuilder.charAt(stringBuilder.length() - 1) != '@') stringBuilder.append(",");
            stringBuilder.append(key).append(";").append(stats.get(key));
        }
        PlayerManager.getInstance().setStringValue(uuid, player_name, statPeriod.getKey(), stringBuilder.toString());
    }

    /**
     * Place (from 1) to player, highest figure first; players without the figure are left out.
     */
    public HashMap<Integer, UUID> getTopPlayers(StatPeriod statPeriod, String key) {
        List<UUID> players = new ArrayList<>();
        HashMap<UUID, Integer> values = new HashMap<>();
        // Parses the column of every registered player, so the cost grows with the number of
        // players.
        for (UUID uuid : PlayerManager.getInstance().getRegisteredPlayers()) {
            LinkedHashMap<String, Integer> stats = getStats(uuid, statPeriod);
            // Players whose current column lacks the key are left out, but a stored 0 still
            // counts.
            if (!stats.containsKey(key)) continue;
            values.put(uuid, stats.get(key));
            players.add(uuid);
        }
        // Sorts descending. Values written by this class are never negative, so the subtraction
        // stays in range, and equal values keep the getRegisteredPlayers order because List.sort
        // is stable.
        players.sort((first, second) -> values.get(second) - values.get(first));

        HashMap<Integer, UUID> topPlayers = new HashMap<>();
        // Places start at 1, so the highest figure maps to key 1.
        for (int i = 0; i < players.size(); i++) topPlayers.put(i + 1, players.get(i));
        return topPlayers;
    }

    /**
     * One more than the number of players with a higher figure.
     */
    public int getTopRank(UUID uuid, StatPeriod statPeriod, String key) {
        // Ties share a place: with values 10, 7, 7 and 4, both 7s rank 2 and the 4 ranks 4. A
        // player without the figure reads as 0. Every listed player's column is parsed again
        // through getStat.
        int value = getStat(uuid, statPeriod, key);
        int rank = 1;
        for (UUID player : getTopPlayers(statPeriod, key).values()) {
            if (getStat(player, statPeriod, key) > value) rank++;
        }
        return rank;
    }

    /**
     * Kills over deaths of the mode with this prefix ("sw", "ko", "capture"), e.g. "1.50".
     */
    public String getPlayerKDR(UUID uuid, StatPeriod statPeriod, String prefix) {
        int kills = getStat(uuid, statPeriod, prefix + "_kills");
        int deaths = getStat(uuid, statPeriod, prefix + "_deaths");
        // With zero deaths the kill count itself is the ratio, so 3 kills and 0 deaths gives
        // "3.00", while 3 kills and 2 deaths gives "1.50". The decimal separator follows the
        // default locale.
        return new DecimalFormat("0.00").format(deaths == 0 ? kills : (double) kills / deaths);
    }
}
