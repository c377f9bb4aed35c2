/*
 * Maps a point total to one of six game ranks, each with a display name, a short tag and a minimum
 * point count. The player variant reads the points from one stat through StatsAPI.
 */
package dev.luan.core.core.manager.stats;

import dev.luan.core.core.getter.StatsAPI;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Game ranks by points: the highest rank whose minimum the points reach.
 */
public class GameRankManager {

    @AllArgsConstructor
    @Getter
    public enum GameRank {
        UNRATED("§7Unrated", "§7-", 0),
        BRONZE("§6Bronze", "§6B", 100),
        SILVER("§fSilver", "§fS", 500),
        GOLD("§eGold", "§eG", 1000),
        DIAMOND("§bDiamond", "§bD", 2500),
        MASTER("§5Master", "§5M", 5000);

        final String name, shortName;
        final int minimumPoints;
    }

    public GameRank getGameRankByPoints(int points) {
        GameRank gameRank = GameRank.UNRATED;
        // Scans in declaration order, where the minimums rise, and keeps the last rank reached.
        // For example, 1200 points passes BRONZE, SILVER and GOLD but not DIAMOND, giving GOLD.
        // Negative points stay UNRATED.
        for (GameRank rank : GameRank.values()) {
            if (points >= rank.getMinimumPoints()) gameRank = rank;
        }
        return gameRank;
    }

    public GameRank getPlayersGameRankType(UUID uuid, StatsManager.StatPeriod statPeriod, String key) {
        return getGameRankByPoints(StatsAPI.getInstance().getStat(uuid, statPeriod, key));
    }
}
