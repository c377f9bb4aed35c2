/*
 * Builds a leaderboard display in the world for each configured top rank. Each display is a small
 * armor stand wearing the ranked player's head and a rank-colored chestplate, with one hologram
 * per language above it showing the rank, the stat value and the player's name. TopManager owns
 * the TopFigure entries and calls update at startup and on a timer. Each update respawns every
 * stand and rewrites every hologram line, so the displays show whatever the stats layer reports at
 * that moment.
 */
package dev.luan.core.bukkit.stats.top;

import dev.luan.core.bukkit.utils.ItemBuilder;
import dev.luan.core.core.getter.GameRankAPI;
import dev.luan.core.core.getter.HologramAPI;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.getter.StatsAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.stats.GameRankManager;
import dev.luan.core.core.manager.stats.StatsManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;

import eu.decentsoftware.holograms.api.holograms.Hologram;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.util.EulerAngle;

public class TopFigures {

    private final TopManager topManager;

    public TopFigures(TopManager topManager) {
        this.topManager = topManager;
    }

    /**
     * The defaults stand for an empty rank: value 0, UNRATED, and the sentinel name that later
     * selects the localized "top.no-top-player" message. The top-player map is read for the
     * figure's period and stat key, so a figure stays on these defaults whenever that map has no
     * key equal to its rank.
     */
    public void update() {
        for (TopFigure topFigure : topManager.getTopFigureDatas().values()) {
            String player_name = "no-top-player";
            int statValue = 0;
            GameRankManager.GameRank gameRank = GameRankManager.GameRank.UNRATED;
            if (StatsAPI.getInstance().getTopPlayers(topFigure.getStatPeriod(), topFigure.getStatKey()).containsKey(topFigure.getRank())) {
                UUID uuid = StatsAPI.getInstance().getTopPlayers(topFigure.getStatPeriod(), topFigure.getStatKey()).get(topFigure.getRank());
                gameRank = GameRankAPI.getInstance().getPlayersGameRankType(uuid, topFigure.getStatPeriod(), topFigure.getStatKey());
                // The bracketed game-rank suffix means this string can never equal the sentinel
                // checked below, so a real player always shows their colored name.
                player_name = RankAPI.getInstance().getPlayerRank(uuid).getColor(PlayerManager.getInstance().getPlayerName(uuid)) + " §8[" + gameRank.getShortName() + "§8]";
                statValue = StatsAPI.getInstance().getStat(uuid, topFigure.getStatPeriod(), topFigure.getStatKey());
                topFigure.spawnFigure(uuid);
            } else
                topFigure.spawnFigure(null);

            // Only the stat label and the empty-rank message are localized, through the key
            // "top.stat-display." plus the lowercased statDisplay and the key "top.no-top-player";
            // the rank label and player name are the same in every language.
            for (LanguageAPI.Language language : LanguageAPI.Language.values()) {
                topFigure.addHologram(language, Arrays.asList(
                        getRankColor(topFigure.getRank()),
                        ServerMessage.getColor(statValue + " " + ServerMessage.getMessage(language, "top.stat-display." + topFigure.getStatDisplay().toLowerCase()), CustomColor.REGULAR_WHITE),
                        player_name.equals("no-top-player") ? ServerMessage.getColor(ServerMessage.getMessage(language, "top." + player_name), CustomColor.RED) : player_name
                ));
            }
        }
    }

    /**
     * Ranks 1 to 3 get orange, silver and red, matching the chestplate colors in spawnFigure; any
     * other rank is plain gray, so rank 5 gives "§7♯5".
     */
    private String getRankColor(int rank) {
        if (rank == 1) return ServerMessage.getColor("♯" + rank, CustomColor.ORANGE);
        else if (rank == 2) return ServerMessage.getColor("♯" + rank, CustomColor.SILVER);
        else if (rank == 3) return ServerMessage.getColor("♯" + rank, CustomColor.RED);
        else return "§7♯" + rank;
    }

    @Getter
    public static class TopFigure {

        private final Location location;
        private final int rank;
        private final StatsManager.StatPeriod statPeriod;
        private final String statKey;
        private final String statDisplay;
        /**
         * Null until the first spawnFigure call; after that it holds the stand currently in the
         * world.
         */
        private ArmorStand figure;

        public TopFigure(Location location, int rank, StatsManager.StatPeriod statPeriod, String statKey, String statDisplay) {
            this.location = location;
            this.rank = rank;
            this.statPeriod = statPeriod;
            this.statKey = statKey;
            this.statDisplay = statDisplay;
        }

        /**
         * Called on every update, so the previous stand is removed first; without that, each
         * refresh would leave another stand at the same spot. A null uuid gives the fixed
         * placeholder head used for empty ranks.
         */
        public void spawnFigure(UUID uuid) {
            if (figure != null)
                figure.remove();

            figure = (ArmorStand) location.getWorld().spawnEntity(location, EntityType.ARMOR_STAND);
            figure.setArms(true);
            figure.setSmall(true);
            figure.setGravity(false);
            figure.setInvulnerable(true);
            figure.setBasePlate(false);
            // Both legs are rotated -160 degrees about the x axis to pose the figure.
            figure.setLeftLegPose(new EulerAngle(Math.toRadians(-160D), 0, 0));
            figure.setRightLegPose(new EulerAngle(Math.toRadians(-160D), 0, 0));

            Color color = Color.GRAY;
            if (rank == 1) color = Color.ORANGE;
            else if (rank == 2) color = Color.SILVER;
            else if (rank == 3) color = Color.RED;
            figure.setChestplate(new ItemBuilder(Material.LEATHER_CHESTPLATE).setColor(color).build());

            if (uuid != null)
                figure.setHelmet(new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner(uuid).build());
            else
                figure.setHelmet(new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner("d34e063cafb467a5c8de43ec78619399f369f4a52434da8017a983cdd92516a0").build());
        }

        /**
         * The hologram id combines language, stat key, rank and period, so figures of the same stat
         * key and rank for different periods each have their own hologram.
         */
        public void addHologram(LanguageAPI.Language language, List<String> lines) {
            String entityId = language.toString() + "_" + statKey + "_" + rank + "_" + statPeriod;
            // An existing hologram is reused by its id; a new one is created only on first use,
            // 2.25 blocks above the figure, and all its lines are then written by index below.
            Hologram hologram = HologramAPI.getInstance().getHologramDatas().get(entityId);
            if (hologram == null)
                hologram = HologramAPI.getInstance().createHologram(entityId, location.clone().add(0D, 2.25D, 0D), lines, false);

            int current = 0;
            for (String line : lines) {
                HologramAPI.getInstance().setLine(hologram, current, line);
                current++;
            }
        }
    }

}
