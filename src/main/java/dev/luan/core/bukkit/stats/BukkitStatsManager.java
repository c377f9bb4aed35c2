/*
 * Builds a 27-slot stats menu for one game mode, with one player-head item per stat period. The
 * constructor prepares a template head for each period once. getStatInventory clones each
 * template, sets its name in the viewer's language and fills the lore with the target player's
 * numbers for that period and mode. The viewer's UUID only selects message text, while the uuid
 * argument selects whose stats are read.
 */
package dev.luan.core.bukkit.stats;

import dev.luan.core.bukkit.utils.ItemBuilder;
import dev.luan.core.core.getter.GameRankAPI;
import dev.luan.core.core.getter.StatsAPI;
import dev.luan.core.core.manager.stats.StatsManager.StatGameMode;
import dev.luan.core.core.manager.stats.StatsManager.StatPeriod;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BukkitStatsManager {

  /**
   * Template items shared by every call; they must only be read through clones.
   */
  private HashMap<StatPeriod, ItemStack> statPeriodItemStackDatas;

  public BukkitStatsManager() {
    statPeriodItemStackDatas = new HashMap<>();

    // The name set here is replaced by a localized one in getStatInventory; the texture is what
    // the template is kept for.
    for (StatPeriod statPeriod : StatPeriod.values()) {
      statPeriodItemStackDatas.put(statPeriod,
        new ItemBuilder(Material.PLAYER_HEAD)
          .setName(statPeriod.getDisplayName())
          .setSkullOwner(statPeriod.getTextureData())
          .build());
    }
  }

  /**
   * player is the viewer whose language is used for every message; uuid and displayName describe
   * the player whose stats are shown.
   */
  public Inventory getStatInventory(Player player, UUID uuid, StatGameMode statGameMode, String displayName) {
    // 27 slots make three rows of nine; there is no holder.
    Inventory inventory = Bukkit.createInventory(null, 27, statGameMode.getName() + " Stats | " + displayName);
    // Slot 10 is the second slot of the middle row. With a step of 2 the first three periods land
    // in slots 10, 12 and 14, leaving a gap between items.
    int slot = 10;
    for (StatPeriod statPeriod : StatPeriod.values()) {
      // Cloning keeps the cached template unchanged when its meta is edited below.
      ItemStack itemStack = statPeriodItemStackDatas.get(statPeriod).clone();
      ItemMeta itemMeta = itemStack.getItemMeta();
      // The message key is built from the lower-cased period name, so each period needs a matching
      // "name-period-" entry.
      itemMeta.setDisplayName(ServerMessage.getMessage(player.getUniqueId(), "commands.stats.name-period-" + statPeriod.toString().toLowerCase()));

      if (statGameMode.equals(StatGameMode.SKYWARS)) {
        // A period with no SkyWars matches gets a two-line not-played text instead of numbers.
        if (StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_matches") <= 0) {
          itemMeta.setLore(Arrays.asList(
            " ",
            ServerMessage.getMessage(player.getUniqueId(), "commands.stats.dont-played-period1").replaceAll("%gamemode%", statGameMode.getName()),
            ServerMessage.getMessage(player.getUniqueId(), "commands.stats.dont-played-period2")
          ));
        } else {
          // Points are read once and reused for the game rank name and the points line; the
          // leaderboard place is looked up separately by the same key.
          int points = StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_points");
          itemMeta.setLore(Arrays.asList(
            " ",
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-ranking") + " §8» " + GameRankAPI.getInstance().getGameRankByPoints(points).getName() + " §8(" + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-ranking-place") + " #" + StatsAPI.getInstance().getTopRank(uuid, statPeriod, "sw_points") + "§8)",
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-kills") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_kills")), CustomColor.ORANGE) + " §8| " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-projectile-kills") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_projectile_kills")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-deaths") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_deaths")), CustomColor.ORANGE),
            " §7K/Dr §8» " + ServerMessage.getColor(StatsAPI.getInstance().getPlayerKDR(uuid, statPeriod, "sw"), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-matches") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_matches")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-wins") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "sw_wins")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-points") + " §8» " + ServerMessage.getColor(String.valueOf(points), CustomColor.ORANGE)));
        }
      } else if (statGameMode.equals(StatGameMode.KNOCKOUT)) {
        // Knockout decides "not played" by kills, not matches, so a period with matches but zero
        // kills still shows the not-played text.
        if (StatsAPI.getInstance().getStat(uuid, statPeriod, "ko_kills") <= 0) {
          itemMeta.setLore(Arrays.asList(
            " ",
            ServerMessage.getMessage(player.getUniqueId(), "commands.stats.dont-played-period1").replaceAll("%gamemode%", statGameMode.getName()),
            ServerMessage.getMessage(player.getUniqueId(), "commands.stats.dont-played-period2")
          ));
        } else {
          // Knockout shows no matches, wins or projectile-kill lines, only rank, kills, deaths,
          // K/D ratio and points.
          int points = StatsAPI.getInstance().getStat(uuid, statPeriod, "ko_points");
          itemMeta.setLore(Arrays.asList(
            " ",
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-ranking") + " §8» " + GameRankAPI.getInstance().getGameRankByPoints(points).getName() + " §8(" + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-ranking-place") + " #" + StatsAPI.getInstance().getTopRank(uuid, statPeriod, "ko_points") + "§8)",
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-kills") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "ko_kills")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-deaths") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "ko_deaths")), CustomColor.ORANGE),
            " §7K/Dr §8» " + ServerMessage.getColor(StatsAPI.getInstance().getPlayerKDR(uuid, statPeriod, "ko"), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-points") + " §8» " + ServerMessage.getColor(String.valueOf(points), CustomColor.ORANGE)));
        }
      } else if (statGameMode.equals(StatGameMode.CAPTURE)) {
        // Capture repeats the SkyWars layout with "capture_" keys and adds a conquered-flags line
        // before points.
        if (StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_matches") <= 0) {
          itemMeta.setLore(Arrays.asList(
            " ",
            ServerMessage.getMessage(player.getUniqueId(), "commands.stats.dont-played-period1").replaceAll("%gamemode%", statGameMode.getName()),
            ServerMessage.getMessage(player.getUniqueId(), "commands.stats.dont-played-period2")
          ));
        } else {
          int points = StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_points");
          itemMeta.setLore(Arrays.asList(
            " ",
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-ranking") + " §8» " + GameRankAPI.getInstance().getGameRankByPoints(points).getName() + " §8(" + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-ranking-place") + " #" + StatsAPI.getInstance().getTopRank(uuid, statPeriod, "capture_points") + "§8)",
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-kills") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_kills")), CustomColor.ORANGE) + " §8| " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-projectile-kills") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_projectile_kills")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-deaths") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_deaths")), CustomColor.ORANGE),
            " §7K/Dr §8» " + ServerMessage.getColor(StatsAPI.getInstance().getPlayerKDR(uuid, statPeriod, "capture"), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-matches") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_matches")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-wins") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_wins")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-conquered-flags") + " §8» " + ServerMessage.getColor(String.valueOf(StatsAPI.getInstance().getStat(uuid, statPeriod, "capture_flags")), CustomColor.ORANGE),
            " " + ServerMessage.getMessage(player.getUniqueId(), "commands.stats.stats-points") + " §8» " + ServerMessage.getColor(String.valueOf(points), CustomColor.ORANGE)));
        }
      }

      // The meta was taken as a copy, so it must be written back or the name and lore are lost.
      // For a game mode outside the three above, the item keeps the localized name with no lore.
      itemStack.setItemMeta(itemMeta);
      inventory.setItem(slot, itemStack);
      // Each period takes the slot two to the right of the one before.
      slot += 2;
    }
    return inventory;
  }
}
