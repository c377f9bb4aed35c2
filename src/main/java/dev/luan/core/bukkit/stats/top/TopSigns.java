/*
 * Writes leaderboard data onto placed signs. For each configured TopSign, the sign block shows the
 * rank, the player's name, their short game-rank name and the stat value. An invisible armor stand
 * above the sign wears that player's head. TopManager supplies the entries and calls update
 * periodically. Unlike the figures, each stand here is spawned once per entry and only its helmet
 * is swapped.
 */
package dev.luan.core.bukkit.stats.top;

import dev.luan.core.bukkit.utils.ItemBuilder;
import dev.luan.core.core.getter.GameRankAPI;
import dev.luan.core.core.getter.StatsAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.stats.GameRankManager;
import dev.luan.core.core.manager.stats.StatsManager;

import java.util.UUID;

import lombok.Getter;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;

public class TopSigns {

    private final TopManager topManager;

    public TopSigns(TopManager topManager) {
        this.topManager = topManager;
    }

    public void update() {
        for (TopSign topSign : topManager.getTopSignDatas().values()) {
            BlockState signState = topSign.getLocation().getBlock().getState();
            // An entry whose block is not a sign is skipped entirely, so its head stand keeps its
            // last helmet.
            if (!(signState instanceof Sign))
                continue;

            // An empty rank shows "???", value 0, a blank game-rank line and the placeholder head.
            String player_name = "???";
            int statValue = 0;
            GameRankManager.GameRank gameRank = null;
            if (StatsAPI.getInstance().getTopPlayers(topSign.getStatPeriod(), topSign.getStatKey()).containsKey(topSign.getRank())) {
                UUID uuid = StatsAPI.getInstance().getTopPlayers(topSign.getStatPeriod(), topSign.getStatKey()).get(topSign.getRank());
                player_name = PlayerManager.getInstance().getPlayerName(uuid);
                statValue = StatsAPI.getInstance().getStat(uuid, topSign.getStatPeriod(), topSign.getStatKey());
                gameRank = GameRankAPI.getInstance().getPlayersGameRankType(uuid, topSign.getStatPeriod(), topSign.getStatKey());
                topSign.getHeadState().setHelmet(new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner(uuid).build());
            } else
                topSign.getHeadState().setHelmet(new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner("d34e063cafb467a5c8de43ec78619399f369f4a52434da8017a983cdd92516a0").build());

            Sign sign = (Sign) signState;
            // The display text on the last sign line is written as configured, not localized as it
            // is on the figures.
            sign.setLine(0, "♯§l" + topSign.rank);
            sign.setLine(1, player_name);
            sign.setLine(2, gameRank == null ? "" : gameRank.getShortName());
            sign.setLine(3, statValue + " " + topSign.getStatDisplay());
            // Changes made to the BlockState reach the world only when update is called.
            sign.update();
        }
    }

    @Getter
    public static class TopSign {

        private final Location location;
        /**
         * update only swaps this stand's helmet, so the position and invisibility set in the
         * constructor persist across refreshes.
         */
        private final ArmorStand headState;
        private final int rank;
        private final StatsManager.StatPeriod statPeriod;
        private final String statKey;
        private final String statDisplay;

        public TopSign(Location location, int rank, StatsManager.StatPeriod statPeriod, String statKey, String statDisplay) {
            this.location = location;
            // The invisible stand is spawned in the constructor, 0.6 blocks above the sign. Every
            // TopSign created spawns a new stand; the plugin removes it when it is disabled.
            this.headState = (ArmorStand) this.location.getWorld().spawnEntity(this.location.clone().add(0D, 0.6D, 0D), EntityType.ARMOR_STAND);
            this.headState.setGravity(false);
            this.headState.setVisible(false);
            this.headState.setSmall(true);
            this.headState.setInvulnerable(true);
            this.rank = rank;
            this.statPeriod = statPeriod;
            this.statKey = statKey;
            this.statDisplay = statDisplay;
        }
    }

}
