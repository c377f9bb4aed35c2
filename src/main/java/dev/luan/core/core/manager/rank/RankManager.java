/*
 * Caches each online player's rank and persists rank changes through PlayerManager under the
 * "permission_group" and "group_time" keys. addPlayer loads the cached rank on join, and
 * removePlayer drops it on leave. A separate map holds the end times of time-limited ranks. A
 * group_time of 0 means the rank is permanent; any other value is a millisecond deadline compared
 * with the system clock. The Rank enum supplies display strings, a numeric level for ordering, and
 * name lookup.
 */
package dev.luan.core.core.manager.rank;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
public class RankManager {

    private final HashMap<UUID, Rank> permissionGroupPlayers = new HashMap<>();

    private final HashMap<UUID, Long> temporaryPermissionGroupPlayers = new HashMap<>();

    /**
     * The stored group is read and parsed on every call, even for cached players, because
     * getOrDefault evaluates its fallback argument first. A failure while reading gives DEFAULT.
     */
    public Rank getPlayerRank(UUID uuid) {
        try {
            return permissionGroupPlayers.getOrDefault(uuid, Rank.fromString(PlayerManager.getInstance().getStringValue(uuid, "permission_group")));
        } catch (Exception e) {
            return Rank.DEFAULT;
        }
    }

    /**
     * Any old expiry is cleared first, so a permanent rank (group_time 0) replaces a temporary
     * one. For example, setting VIP with group_time = now + 86400000 stores the rank and adds the
     * uuid with that deadline to the temporary map.
     */
    public void setPlayerRank(UUID uuid, String player_name, Rank rank, long group_time) {
        if (temporaryPermissionGroupPlayers.containsKey(uuid)) {
            temporaryPermissionGroupPlayers.remove(uuid);
        }
        permissionGroupPlayers.put(uuid, rank);
        PlayerManager.getInstance().setStringValue(uuid, player_name, "permission_group", rank.toString());
        PlayerManager.getInstance().setLongValue(uuid, player_name, "group_time", group_time);
        if (group_time != 0) {
            temporaryPermissionGroupPlayers.put(uuid, group_time);
        }
    }

    /**
     * Call this on join. A rank that is already cached is kept, and only missing players are
     * loaded from storage.
     */
    public void addPlayer(UUID uuid, String name) {
        if (!permissionGroupPlayers.containsKey(uuid)) {
            permissionGroupPlayers.put(uuid, getPlayerRank(uuid));
        }
        Long group_time = PlayerManager.getInstance().getLongValue(uuid, "group_time");
        if (group_time != 0) {
            // The deadline has already passed. For example, group_time 1000 with a current time of
            // 2000 resets the player to DEFAULT with group_time 0 through RankAPI.
            if (System.currentTimeMillis() >= group_time) {
                RankAPI.getInstance().setPlayerRank(uuid, name, Rank.DEFAULT, 0);
                System.out.println("[PermissionManager] Removed temporary permission group for " + name);
            } else {
                // The deadline is still ahead, so it is recorded in RankAPI's temporary map for
                // later expiry handling.
                RankAPI.getInstance().getTemporaryPermissionGroupPlayers().put(uuid, group_time);
            }
        }
    }

    /**
     * Removes the player from both in-memory maps only. The stored rank and group_time stay as
     * they are.
     */
    public void removePlayer(UUID uuid) {
        if (permissionGroupPlayers.containsKey(uuid)) {
            permissionGroupPlayers.remove(uuid);
        }
        if (temporaryPermissionGroupPlayers.containsKey(uuid)) {
            temporaryPermissionGroupPlayers.remove(uuid);
        }
    }

    @AllArgsConstructor
    @Getter
    public enum Rank {

        ADMIN("admin", "Admin", ServerMessage.getColor("ᴀᴅᴍɪɴ", CustomColor.DARK_RED), "", ServerMessage.getColor("ᴀᴅᴍɪɴ", CustomColor.DARK_RED) + " §8| §7", "a", "\uE001", "fdbe15ca2593bffa588033d340fb8666313580bdf58362b5cb70b83bd191c12b", 100, CustomColor.DARK_RED, Arrays.asList("op")),
        SRDEVELOPER("srdeveloper", "SrDeveloper", ServerMessage.getColor("sʀᴅᴇᴠ", CustomColor.LIGHT_BLUE), "", ServerMessage.getColor("sʀᴅᴇᴠ", CustomColor.LIGHT_BLUE) + " §8| §7", "b", "\uE005", "ff2a9f1e31bbfbdbeb8355b070965ab1ffb514fa7da66b182ac3795a357ace93", 90, CustomColor.LIGHT_BLUE, Arrays.asList()),
        DEVELOPER("developer", "Developer", ServerMessage.getColor("ᴅᴇᴠ", CustomColor.LIGHT_BLUE), "", ServerMessage.getColor("ᴅᴇᴠ", CustomColor.LIGHT_BLUE) + " §8| §7", "c", "\uE002", "ff2a9f1e31bbfbdbeb8355b070965ab1ffb514fa7da66b182ac3795a357ace93", 80, CustomColor.LIGHT_BLUE, Arrays.asList()),

        SRSTAFF("srstaff", "SrStaff", ServerMessage.getColor("sʀsᴛᴀғғ", CustomColor.RED), "", ServerMessage.getColor("sʀsᴛᴀғғ", CustomColor.RED) + " §8| §7", "d", "\uE004", "16875d0d4d92b169c857363269d03de6d731eabda9f2f8f6098252f09158eaf1", 70, CustomColor.RED, Arrays.asList()),
        STAFF("staff", "Staff", ServerMessage.getColor("sᴛᴀғғ", CustomColor.RED), "", ServerMessage.getColor("sᴛᴀғғ", CustomColor.RED) + " §8| §7", "e", "\uE003", "16875d0d4d92b169c857363269d03de6d731eabda9f2f8f6098252f09158eaf1", 60, CustomColor.RED, Arrays.asList()),


        SRCONTENT("srcontent", "SrContent", ServerMessage.getColor("sʀᴄᴏɴᴛᴇɴᴛ", CustomColor.RED), "", ServerMessage.getColor("sʀᴄᴏɴᴛᴇɴᴛ", CustomColor.RED)+ " §8| §7", "f", "\uE007", "16875d0d4d92b169c857363269d03de6d731eabda9f2f8f6098252f09158eaf1", 50, CustomColor.RED, Arrays.asList()),
        CONTENT("content", "Content", ServerMessage.getColor("ᴄᴏɴᴛᴇɴᴛ", CustomColor.RED), "", ServerMessage.getColor("ᴄᴏɴᴛᴇɴᴛ", CustomColor.RED)+ " §8| §7", "g", "\uE009", "16875d0d4d92b169c857363269d03de6d731eabda9f2f8f6098252f09158eaf1", 40, CustomColor.RED, Arrays.asList()),
        VIP("vip", "VIP", ServerMessage.getColor("ᴠɪᴘ", CustomColor.GRADIENT_PURPLE), "", ServerMessage.getColor("ᴠɪᴘ", CustomColor.GRADIENT_PURPLE) + " §8| §7", "h", "\uE006", "a07c049181632e3a603eeee9226c871a97975a0d8330e613a2bd58ca5733adf5", 30, CustomColor.GRADIENT_PURPLE, Arrays.asList()),
        PRIMEPLUS("primeplus", "Prime+", ServerMessage.getColor("ᴘʀɪᴍᴇ+", CustomColor.GRADIENT_YELLOW), "", ServerMessage.getColor("ᴘʀɪᴍᴇ+", CustomColor.GRADIENT_YELLOW)   + " §8| §7", "i", "\uE007", "57732df81fdf6c59fc326f8d734ae5a8fff6983fd2b5ad9abf319a502ffa6aa9", 20, CustomColor.GRADIENT_YELLOW, Arrays.asList()),
        PRIME("prime", "Prime", ServerMessage.getColor("ᴘʀɪᴍᴇ", CustomColor.GRADIENT_YELLOW), "", ServerMessage.getColor("ᴘʀɪᴍᴇ", CustomColor.GRADIENT_YELLOW) + " §8| §7", "j", "\uE009", "57732df81fdf6c59fc326f8d734ae5a8fff6983fd2b5ad9abf319a502ffa6aa9", 10, CustomColor.GRADIENT_YELLOW, Arrays.asList()),
        DEFAULT("default", "Player", "", "", "§7", "k", "\uE010", "a3530c11785a81982d4d2f243c431d8c35ae64bc2f7fa567964b07d13d3b82ff", 0, CustomColor.PLAYER_GRAY, Arrays.asList());


        final String key, name, prefix, suffix, chatPrefix, teamName, iconName, textureValue;
        final int permissionsLevel;
        final CustomColor messageColor;
        final List<String> permissions;

        public String getColor(String string) {
            return ServerMessage.getColor(string, messageColor);
        }

        /**
         * Matching ignores case and checks the constant name, the key and the display name. For
         * example, "Prime+" matches PRIMEPLUS through its display name. Unknown input gives
         * DEFAULT, and so does null, since equalsIgnoreCase(null) is false.
         */
        public static Rank fromString(String rankName) {
            for(Rank rank : values()) {
                if(rank.name().equalsIgnoreCase(rankName) || rank.getKey().equalsIgnoreCase(rankName) || rank.getName().equalsIgnoreCase(rankName)) {
                    return rank;
                }
            }
            return Rank.DEFAULT;
        }

        /**
         * Builds a list of every display name in declaration order, each colored by its rank. The
         * counter leaves the separator off after the last entry, so three ranks A, B, C give "A§8,
         * B§8, C".
         */
        public static String getRanks() {
            StringBuilder stringBuilder = new StringBuilder();
            int current = 1;
            for(Rank rank : values()) {
                if(current == values().length) {
                    stringBuilder.append(rank.getColor(rank.getName()));
                } else {
                    stringBuilder.append(rank.getColor(rank.getName())).append("§8, ");
                }
                current++;
            }
            return stringBuilder.toString();
        }

        /**
         * Ordering uses only permissionsLevel, which runs from 100 for ADMIN down to 0 for
         * DEFAULT. For example, STAFF.isHigherLevel(VIP) is true because 60 > 30.
         */
        public boolean isHigherLevel(Rank rank) {
            return permissionsLevel > rank.getPermissionsLevel();
        }

        public boolean isHigherEqualsLevel(Rank rank) {
            return permissionsLevel >= rank.getPermissionsLevel();
        }


        /**
         * Different constants can share a level, so equal level does not mean the same rank.
         */
        public boolean isEqualsLevel(Rank rank) {
            return permissionsLevel == rank.getPermissionsLevel();
        }

        public boolean isLowerEqualsLevel(Rank rank) {
            return permissionsLevel <= rank.getPermissionsLevel();
        }

        /**
         * This is the strict opposite of isHigherEqualsLevel. For example,
         * DEFAULT.isLowerLevel(PRIME) is true because 0 < 10.
         */
        public boolean isLowerLevel(Rank rank) {
            return permissionsLevel < rank.getPermissionsLevel();
        }
    }
}
