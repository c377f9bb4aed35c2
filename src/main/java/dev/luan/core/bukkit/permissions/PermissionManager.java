/*
 * Keeps one shared scoreboard whose teams show each player's level as a prefix and rank icon as a
 * suffix, plus a vanish team, and keeps one permission attachment per player. The constructor
 * creates the scoreboard and registers the vanish team and a level-1 team for every rank, and
 * teams for other levels are registered lazily. setScoreboard first strips the player from every
 * tracked team, then moves them into their rank-and-level team after a short delay.
 * setPlayersPermissions drops the previous attachment and operator status before granting the
 * rank's permissions afresh.
 */
package dev.luan.core.bukkit.permissions;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.getter.LevelAPI;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.manager.rank.RankManager.Rank;

import java.util.HashMap;

import lombok.Getter;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

@Getter
public class PermissionManager {

  /**
   * Built once and handed to every player, so all players see the same teams.
   */
  private final Scoreboard scoreboard;
  /**
   * Keys are "vanish" and rank.toString() + "_LVL" + level, while the scoreboard team names use
   * "0_vanish" and getTeamName(). The removal loops iterate these values, so only teams put here
   * are cleaned.
   */
  private final HashMap<String, Team> scoreboardTeams;
  /**
   * Holds the attachment granted to each player so it can be removed before a new one is added.
   */
  private final HashMap<Player, PermissionAttachment> playerPermissions;

  public PermissionManager() {
    scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    scoreboardTeams = new HashMap<>();
    playerPermissions = new HashMap<>();
    insertScoreboardTeams();
  }

  /**
   * An existing team is reused rather than registered again, because the scoreboard rejects a
   * second team with the same name.
   */
  public void insertScoreboardTeams() {
    Team vanish_team = scoreboard.getTeam("0_vanish");
    if (vanish_team == null) {
      vanish_team = scoreboard.registerNewTeam("0_vanish");
    }
    vanish_team.setPrefix("§8ᴠᴀɴɪsʜ §8| ");
    vanish_team.setColor(ChatColor.GRAY);
    vanish_team.setOption(Team.Option.COLLISION_RULE, Team.OptionStatus.NEVER);
    scoreboardTeams.put("vanish", vanish_team);

    // Only level 1 is created up front; other levels are registered on first request in
    // getScoreboardTeam.
    for (Rank rank : Rank.values()) {
      registerNewTeam(rank, 1);
    }
  }

  /**
   * For a rank with team name "X" and level 5, the team is "X_LVL5" with a prefix showing 5. The
   * icon suffix is only set when the rank has a non-empty prefix.
   */
  private Team registerNewTeam(Rank rank, int level) {
    Team team = scoreboard.getTeam(rank.getTeamName() + "_LVL" + level);
    if (team == null) {
      team = scoreboard.registerNewTeam(rank.getTeamName() + "_LVL" + level);
    }
    team.setPrefix("§8[§e" + level + "§8] | ");
    if (!rank.getPrefix().isEmpty()) {
      team.setSuffix(" §8| §f" + rank.getIconName());
    }
    team.setColor(ChatColor.GRAY);
    team.setOption(Team.Option.COLLISION_RULE, Team.OptionStatus.NEVER);
    scoreboardTeams.put(rank.toString() + "_LVL" + level, team);
    return team;
  }

  /**
   * Leaves the player in at most the one team added afterwards; teams not held in the map are not
   * touched.
   */
  public void removeTeamEntries(Player player) {
    for (Team team : scoreboardTeams.values()) {
      if (team == null) {
        continue;
      }
      if (team.hasEntry(player.getName())) {
        team.removeEntry(player.getName());
      }
    }
  }

  public void setScoreboard(Player player) {
    removeTeamEntries(player);
    // The entry is added 3 ticks later, and the rank and level are read when the task runs, not
    // now.
    Bukkit.getScheduler().runTaskLater(BukkitBootstrap.getPlugin(), () -> {
      getScoreboardTeam(player, RankAPI.getInstance().getPlayerRank(player.getUniqueId())).addEntry(player.getName());
    }, 3);
    player.setScoreboard(scoreboard);
  }

  /**
   * Looks up the player's current level and registers the team if no team of that name exists yet.
   */
  public Team getScoreboardTeam(Player player, Rank rank) {
    int level = LevelAPI.getInstance().getLevel(player.getUniqueId());

    Team team = scoreboard.getTeam(rank.getTeamName() + "_LVL" + level);
    if (team == null) {
      team = registerNewTeam(rank, level);
    }
    return team;
  }

  public Team getScoreboardTeam(Player player, Rank rank, int level) {
    Team team = scoreboard.getTeam(rank.getTeamName() + "_LVL" + level);
    if (team == null) {
      team = registerNewTeam(rank, level);
    }
    return team;
  }

  /**
   * Name-based form of removeTeamEntries, for callers that only have the player's name.
   */
  public void removeScoreboardTeam(String player_name) {
    for (Team team : scoreboardTeams.values()) {
      if (team == null) {
        continue;
      }
      if (team.hasEntry(player_name)) {
        team.removeEntry(player_name);
      }
    }
  }

  /**
   * Operator status is cleared every time, so only a rank that lists "op" gets it back.
   */
  private void resetPermissions(Player player) {
    if (playerPermissions.containsKey(player)) {
      player.removeAttachment(playerPermissions.get(player));
      playerPermissions.remove(player);
    }
    player.setOp(false);
  }

  public void setPlayersPermissions(Player player) {
    resetPermissions(player);
    PermissionAttachment permissionAttachment = player.addAttachment(BukkitBootstrap.getPlugin());
    Rank rank = RankAPI.getInstance().getPlayerRank(player.getUniqueId());
    for (String permission : rank.getPermissions()) {
      // "op" is matched ignoring case, and is still added as a permission node below.
      if (permission.equalsIgnoreCase("op")) {
        player.setOp(true);
      }
      permissionAttachment.setPermission(permission, true);
    }
    playerPermissions.put(player, permissionAttachment);
  }
}
