/* Stand-in for the Spigot API: org.bukkit.scoreboard.ScoreboardManager. */
package org.bukkit.scoreboard;

public interface ScoreboardManager {
    Scoreboard getMainScoreboard();
    Scoreboard getNewScoreboard();
}
