/*
 * Keeps one row per player, keyed by the UUID's string form, in a table whose name is passed in,
 * and reads or writes single columns of that row by name. The constructor publishes the instance
 * statically, creates the table if it is absent, then loads every row's skindata into an in-memory
 * map split on ";" into two parts. Typed getters select one column for a UUID and map misses and
 * failures to fallback values. Typed setters first call insertPlayer when isInList finds no row,
 * then update the column together with player_name. getOnlinetime combines the stored onlinetime
 * with the time since lastlogin for players held in RankAPI's permission group map.
 */
package dev.luan.core.core.manager;

import dev.luan.core.core.database.DatabaseManager;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.rank.RankManager;
import dev.luan.core.core.manager.stats.StatsManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

/**
 * Lombok generates getters for the instance fields, including the live skinDatas map and the
 * defaultTexture array, so callers get the same objects this class uses.
 */
@Getter
public class PlayerManager {
    /**
     * Assigned by each constructor call, so it holds the most recently built manager and stays
     * null until one is built.
     */
    @Getter
    private static PlayerManager instance;
    private final DatabaseManager databaseManager;
    private final String databaseTable;
    /**
     * Each UUID maps to a two-element array holding the two ";"-separated parts of its skindata
     * column. The map is filled only in the constructor, and nothing in this class adds rows
     * inserted later.
     */
    private final HashMap<UUID, String[]> skinDatas;

    public PlayerManager(DatabaseManager databaseManager, String databaseTable) {
        // The instance is published before the table exists, so a getInstance call during
        // construction sees a manager whose queries may still fail.
        instance = this;
        this.databaseTable = databaseTable;
        this.databaseManager = databaseManager;

        // The 27 columns after id must stay in the same names and order as the INSERT in
        // insertPlayer. All are NOT NULL and none has a default, so every insert has to supply all
        // 27. The four stat column names come from StatPeriod keys, so changing a key changes the
        // schema for new tables only.
        databaseManager.createTable("CREATE TABLE IF NOT EXISTS `" + databaseTable + "` (\n" +
                        " `id` int(11) NOT NULL PRIMARY KEY AUTO_INCREMENT,\n" +
                        " `uuid` char(255) NOT NULL,\n" +
                        " `player_name` char(255) NOT NULL,\n" +
                        " `ip_address` char(255) NOT NULL,\n" +
                        " `firstlogin` bigint(255) NOT NULL,\n" +
                        " `lastlogin` bigint(255) NOT NULL,\n" +
                        " `onlinetime` bigint(255) NOT NULL,\n" +
                        " `onlinemode` boolean NOT NULL,\n" +
                        " `password` char(255) NOT NULL,\n" +
                        " `permission_group` char(255) NOT NULL,\n" +
                        " `group_time` bigint(255) NOT NULL,\n" +
                        " `language` char(255) NOT NULL,\n" +
                        " `coins` int(11) NOT NULL,\n" +
                        " `level` int(11) NOT NULL,\n" +
                        " `exp` double NOT NULL,\n" +
                        " `clan` char(255) NOT NULL,\n" +
                        " `friends` text NOT NULL,\n" +
                        " `friend_requests` text NOT NULL,\n" +
                        " `visibility` text NOT NULL,\n" +
                        " `settings` text NOT NULL,\n" +
                        " `server` char(255) NOT NULL,\n" +
                        " `" + StatsManager.StatPeriod.ALLTIME.getKey() + "` text NOT NULL,\n" +
                        " `" + StatsManager.StatPeriod.MONTHLY.getKey() + "` text NOT NULL,\n" +
                        " `" + StatsManager.StatPeriod.WEEKLY.getKey() + "` text NOT NULL,\n" +
                        " `" + StatsManager.StatPeriod.DAILY.getKey() + "` text NOT NULL,\n" +
                        " `banpoints` int(11) NOT NULL,\n" +
                        " `mutepoints` int(11) NOT NULL,\n" +
                        " `skindata` text NOT NULL\n" +
                        ") ", databaseTable);

        skinDatas = new HashMap<>();

        // try-with-resources closes the Statement. A SQLException is only printed, and
        // construction finishes with whatever entries were loaded before the failure.
        try (Statement statement = this.databaseManager.getConnection().createStatement()) {
            ResultSet resultSet = statement.executeQuery("SELECT * FROM " + databaseTable);

            while (resultSet.next()) {
                // insertPlayer joins the two parts with ";", and this splits them again; a stored
                // "a;b" becomes {"a", "b"}. A row with the same UUID read twice would replace the
                // earlier entry.
                skinDatas.put(UUID.fromString(resultSet.getString("uuid")),
                        new String[] {resultSet.getString("skindata").split(";")[0],
                                resultSet.getString("skindata").split(";")[1]});
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * insertPlayer writes these two strings, joined with ";", into skindata for every new row.
     */
    private final String[] defaultTexture = {"ewogICJ0aW1lc3RhbXAiIDogMTcxNjI4MzA0MTAzOCwKICAicHJvZmlsZUlkIiA6ICIyNDY1ODI2NWVjMjg0NTY4YTg3MDJkOTVlYzdlYTc4MyIsCiAgInByb2ZpbGVOYW1lIiA6ICJBcmdvc1oxMiIsCiAgInNpZ25hdHVyZVJlcXVpcmVkIiA6IHRydWUsCiAgInRleHR1cmVzIiA6IHsKICAgICJTS0lOIiA6IHsKICAgICAgInVybCIgOiAiaHR0cDovL3RleHR1cmVzLm1pbmVjcmFmdC5uZXQvdGV4dHVyZS9iMTU1YjkxOTE4ODJmOTJhMzg5ZTQ0M2IyNzEwMDVmNTYyODkzMTdkYzY0MzM0NzI1NzAwYjZjZmFhYWU2MzYzIiwKICAgICAgIm1ldGFkYXRhIiA6IHsKICAgICAgICAibW9kZWwiIDogInNsaW0iCiAgICAgIH0KICAgIH0KICB9Cn0",
    "pe0yYNSCuAkPyEcmhiNg2WS4tPkDC16iCrx0p3hB0ostTnSfLCVAqBUkeL5D8N0AlEqDta6nDCemqbYDQoBQsEb/npKeIiyQLghBz+rDnV4D1ayg+L6crun0ereMwFppuWQbKBzcQSF8Rolv2BJO1zz3y7LUfsFxccaNR5/3fP9kIVcXMHHpm5kGkfhCSKqR4G4MGKdnokrrGd3P3Y4zxOeLPAySe5cMWGu4FeB0FZbwp8QRh7sQ4DSL4Kx+FLDqkHIlWTfoL89N/aXxJMRJGDRSN8b9SPVAfpudiSbaLe27tY38+5mLrBbbmFRfTUiMq17jBZgOCsJGJrkcnWKZGjLiTXkWt8M8B1UAKXrZxwZXXsVtchEk4AN8hrlM4rjtqtxaAzhzTyQbjAnSnaKmEcXZORy8GqCmuvjh/Jpx04nCiiv72BSOhcdsucbNbjraeJBIToKfcKkZmY5z2sVNDo8e+kYoxRi74QOKdAhnxLJ2eqyecDF139urHoNVjLcfHNdnnMzHTs9GlKvCHf7h2IncZVAGkWzkiCdwIyHeI2Xqr72vUTG3YuiygG3wcllNktbDA47zRNZVcNZL7hGPeTeb1PemoKTu27VeGQhauBXx6SYA74KSwW7AED6SuIP0GS9wHtHzVAo/om4C1H6BGiOjoEPk3YoSIUSJUhmnNYk="};

    public boolean isOnlineMode(UUID uuid) {
        // A missing row gives false, while a failed read gives true through getBooleanValue's
        // fallback.
        return getBooleanValue(uuid, "onlinemode");
    }

    public long getOnlinetime(UUID uuid) {
        // onlinetime holds the time already banked in the row. It is returned unchanged unless the
        // UUID is a key in RankAPI's permission group map.
        long playtime = getLongValue(uuid, "onlinetime");

        if (!RankAPI.getInstance().getPermissionGroupPlayers().containsKey(uuid)) {
            return playtime;
        }

        long last_login = getLongValue(uuid, "lastlogin");

        // Adds the time since lastlogin to the banked time: with onlinetime 60000 and lastlogin
        // 10000 ms ago, the result is 70000. If lastlogin reads as 0 after a failure, the result
        // becomes the current epoch millis plus playtime.
        return System.currentTimeMillis() - last_login + playtime;
    }

    /**
     * Returns every UUID in the table in the order the query yields them. A SQLException gives a
     * new empty list, so an empty result can mean no rows or a failure.
     */
    public List<UUID> getRegisteredPlayers() {
        List<UUID> registeredPlayers = new ArrayList<>();

        try (Statement statement = databaseManager.getConnection().createStatement()) {
            ResultSet rs = statement.executeQuery("SELECT * FROM " + databaseTable);
            while (rs.next()) {
                registeredPlayers.add(UUID.fromString(rs.getString("uuid")));
            }
            return registeredPlayers;
        } catch (SQLException exception) {
            return new ArrayList<>();
        }
    }

    public void insertPlayer(UUID uuid, String player_name) {
        // The existence check keeps repeated calls for the same UUID from adding duplicate rows.
        // It can throw IllegalStateException when the database cannot be reached again.
        if (isInList(uuid)) return;

        try {
            // The 27 placeholders line up one-to-one with the column list, so the parameter
            // indexes below must move together with any change to the columns.
            PreparedStatement ps = databaseManager.getConnection().prepareStatement("INSERT INTO " + databaseTable +
                    " (uuid,player_name,ip_address,firstlogin,lastlogin,onlinetime,onlinemode,password,permission_group,group_time,language,coins,level,exp,clan,friends,friend_requests,visibility,settings,server,"
                            + StatsManager.StatPeriod.ALLTIME.getKey() + ","
                            + StatsManager.StatPeriod.MONTHLY.getKey() + ","
                            + StatsManager.StatPeriod.WEEKLY.getKey() + ","
                            + StatsManager.StatPeriod.DAILY.getKey() + ",banpoints,mutepoints,skindata) VALUE (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setString(1, uuid.toString());
            ps.setString(2, player_name);
            // ip_address and, at index 8, password start as empty strings because the columns are
            // NOT NULL.
            ps.setString(3, "");
            ps.setLong(4, System.currentTimeMillis()); //First Login
            ps.setLong(5, System.currentTimeMillis()); //Last login
            ps.setLong(6, 0); //Onlinetime
            ps.setBoolean(7, true); //Online mode
            ps.setString(8, "");
            // New players start in the DEFAULT rank with a group_time of 0 and the EN_US language.
            ps.setString(9, RankManager.Rank.DEFAULT.toString());
            ps.setLong(10, 0);
            ps.setString(11, LanguageAPI.Language.EN_US.toString());
            // New rows start with 100 coins, level 1 and 0.0 exp.
            ps.setInt(12, 100);
            ps.setInt(13, 1);
            ps.setDouble(14, 0.0);
            // Indexes 15 to 24 are, in order, clan, friends, friend_requests, visibility,
            // settings, server and the ALLTIME, MONTHLY, WEEKLY and DAILY stat columns, all
            // starting empty.
            ps.setString(15, "");
            ps.setString(16, "");
            ps.setString(17, "");
            ps.setString(18, "");
            ps.setString(19, "");
            ps.setString(20, "");
            ps.setString(21, "");
            ps.setString(22, "");
            ps.setString(23, "");
            ps.setString(24, "");
            // banpoints and mutepoints both start at 0.
            ps.setInt(25, 0);
            ps.setInt(26, 0);
            // Joins the two defaults with ";", which is the form the constructor's split expects.
            ps.setString(27, defaultTexture[0] + ";" + defaultTexture[1]);
            ps.execute();
            ps.close();
        } catch (SQLException exception) {
            // Runs once more only on a connection that was lost and is back; an insert that still
            // fails throws, so that no caller goes on as if the row were there.
            if (!databaseManager.reconnect()) throw new IllegalStateException(exception);
            insertPlayer(uuid, player_name);
        }
    }

    /**
     * Like insertPlayer, this tries once more on a connection that was lost and is back, and
     * otherwise throws on SQLException. It returns false only when the query yields no row.
     */
    public boolean isInList(UUID uuid) {
        try {
            PreparedStatement preparedStatement = databaseManager.getConnection().prepareStatement(
                    "SELECT EXISTS (SELECT 1 FROM " + databaseTable + " WHERE uuid=?)");
            preparedStatement.setString(1, uuid.toString());

            ResultSet rs = preparedStatement.executeQuery();
            if (rs.next()) {
                // EXISTS yields 1 or 0, which getBoolean reads as true or false.
                boolean inList = rs.getBoolean(1);
                rs.close();
                preparedStatement.close();
                return inList;
            }
            rs.close();
            preparedStatement.close();
        } catch (SQLException exception) {
            if (!databaseManager.reconnect()) throw new IllegalStateException(exception);
            return isInList(uuid);
        }
        return false;
    }

    /**
     * Matches player_name as last written by the setters, which rewrite it on every call. It
     * otherwise behaves like the UUID version, including its retry and throw.
     */
    public boolean isInList(String player_name) {
        try {
            PreparedStatement preparedStatement = databaseManager.getConnection().prepareStatement(
                    "SELECT EXISTS (SELECT 1 FROM " + databaseTable + " WHERE player_name=?)");
            preparedStatement.setString(1, player_name);

            ResultSet rs = preparedStatement.executeQuery();
            if (rs.next()) {
                boolean inList = rs.getBoolean(1);
                rs.close();
                preparedStatement.close();
                return inList;
            }
            rs.close();
            preparedStatement.close();
        } catch (SQLException exception) {
            if (!databaseManager.reconnect()) throw new IllegalStateException(exception);
            return isInList(player_name);
        }
        return false;
    }

    /**
     * The inner catch retries once on a connection that was lost and is back, and otherwise throws.
     * The outer catch turns that and any other exception into an empty string. A missing row
     * returns null, not "".
     */
    public String getStringValue(UUID uuid, String key) {
        try {
            try {
                PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                        "SELECT " + key + " FROM " + databaseTable + " WHERE uuid=?");
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                String returnValue = null;
                // With no matching row, returnValue stays null and is returned as is.
                if (rs.next()) returnValue = rs.getString(1);
                rs.close();
                ps.close();
                return returnValue;
            } catch (SQLException exception) {
                if (!databaseManager.reconnect()) throw exception;
                return getStringValue(uuid, key);
            }
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * A missing row gives 0. A failure that is not retried also gives 0, so 0 cannot tell
     * absence from an error.
     */
    public int getIntValue(UUID uuid, String key) {
        try {
            try {
                PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                        "SELECT " + key + " FROM " + databaseTable + " WHERE uuid=?");
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                int returnValue = 0;
                // JDBC's getInt reads the first column, which is the requested key. Only the first
                // row counts if several rows share the UUID.
                if (rs.next()) returnValue =  rs.getInt(1);
                rs.close();
                ps.close();
                return returnValue;
            } catch (SQLException exception) {
                if (!databaseManager.reconnect()) throw exception;
                return getIntValue(uuid, key);
            }
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * A missing row or a failure that is not retried gives 0.
     */
    public long getLongValue(UUID uuid, String key) {
        try {
            try {
                PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                        "SELECT " + key + " FROM " + databaseTable + " WHERE uuid=?");
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                long returnValue = 0;
                // The lastlogin and onlinetime values that getOnlinetime uses come through this
                // method, so a failure there counts as 0.
                if (rs.next()) returnValue = rs.getLong(1);
                rs.close();
                ps.close();
                return returnValue;
            } catch (SQLException exception) {
                if (!databaseManager.reconnect()) throw exception;
                return getLongValue(uuid, key);
            }
        } catch (Exception exception) {
            return 0L;
        }
    }

    /**
     * A missing row or a failure that is not retried gives 0.0.
     */
    public double getDoubleValue(UUID uuid, String key) {
        try {
            try {
                PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                        "SELECT " + key + " FROM " + databaseTable + " WHERE uuid=?");
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                double returnValue = 0.0;
                if (rs.next()) returnValue = rs.getDouble(1);
                rs.close();
                ps.close();
                return returnValue;
            } catch (SQLException exception) {
                if (!databaseManager.reconnect()) throw exception;
                return getDoubleValue(uuid, key);
            }
        } catch (Exception exception) {
            return 0.0;
        }
    }

    /**
     * A missing row gives false, but a failure that is not retried gives true.
     */
    public boolean getBooleanValue(UUID uuid, String key) {
        try {
            try {
                PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                        "SELECT " + key + " FROM " + databaseTable + " WHERE uuid=?");
                ps.setString(1, uuid.toString());
                ResultSet rs = ps.executeQuery();
                boolean returnValue = false;
                // isOnlineMode gets its value through this method.
                if (rs.next()) returnValue = rs.getBoolean(1);
                rs.close();
                ps.close();
                return returnValue;
            } catch (SQLException exception) {
                if (!databaseManager.reconnect()) throw exception;
                return getBooleanValue(uuid, key);
            }
        } catch (Exception exception) {
            // A failure returns true here, while the other getters fall back to 0 or an empty
            // string. For onlinemode this matches the value insertPlayer writes for new
            // rows.
            return true;
        }
    }

    public void setStringValue(UUID uuid, String player_name, String key, String value) {
        // Makes sure a row exists before the UPDATE, because an UPDATE on a missing UUID changes
        // nothing. insertPlayer may throw IllegalStateException, which escapes this setter.
        if (!isInList(uuid)) insertPlayer(uuid, player_name);
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET " + key + "=?, player_name=? WHERE uuid=?");
            ps.setString(1, value);
            ps.setString(2, player_name);
            ps.setString(3, uuid.toString());
            ps.execute();
            ps.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        try {
            // Writes player_name again on its own, so the stored name follows the caller's value
            // even when the first update failed.
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET player_name=? WHERE uuid=?");
            ps.setString(1, player_name);
            ps.setString(2, uuid.toString());
            ps.execute();
            ps.close();
        }catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void setIntValue(UUID uuid, String player_name, String key, int value) {
        // Negative values are stored as 0, so setIntValue(uuid, name, "coins", -5) writes 0. There
        // is no upper bound.
        if (value < 0) value = 0;
        if (!isInList(uuid)) insertPlayer(uuid, player_name);
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET " + key + "=?, player_name=? WHERE uuid=?");
            ps.setInt(1, value);
            ps.setString(2, player_name);
            ps.setString(3, uuid.toString());
            ps.execute();
            ps.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET player_name=? WHERE uuid=?");
            ps.setString(1, player_name);
            ps.setString(2, uuid.toString());
            ps.execute();
            ps.close();
        }catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void setLongValue(UUID uuid, String player_name, String key, long value) {
        // The same clamp applies here: a negative long such as -1 is stored as 0.
        if (value < 0) value = 0;
        if (!isInList(uuid)) insertPlayer(uuid, player_name);
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET " + key + "=?, player_name=? WHERE uuid=?");
            ps.setLong(1, value);
            ps.setString(2, player_name);
            ps.setString(3, uuid.toString());
            ps.execute();
            ps.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET player_name=? WHERE uuid=?");
            ps.setString(1, player_name);
            ps.setString(2, uuid.toString());
            ps.execute();
            ps.close();
        }catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void setDoubleValue(UUID uuid, String player_name, String key, double value) {
        // The same clamp applies to doubles, so -0.5 becomes 0.0.
        if (value < 0) value = 0;
        if (!isInList(uuid)) insertPlayer(uuid, player_name);
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET " + key + "=?, player_name=? WHERE uuid=?");
            ps.setDouble(1, value);
            ps.setString(2, player_name);
            ps.setString(3, uuid.toString());
            ps.execute();
            ps.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET player_name=? WHERE uuid=?");
            ps.setString(1, player_name);
            ps.setString(2, uuid.toString());
            ps.execute();
            ps.close();
        }catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    public void setBooleanValue(UUID uuid, String player_name, String key, boolean value) {
        // Unlike the numeric setters, this writes the value without any clamp.
        if (!isInList(uuid)) insertPlayer(uuid, player_name);
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable + " SET " + key + "=?, player_name=? WHERE uuid=?");
            ps.setBoolean(1, value);
            ps.setString(2, player_name);
            ps.setString(3, uuid.toString());
            ps.execute();
            ps.close();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "UPDATE " + databaseTable+ " SET player_name=? WHERE uuid=?");
            ps.setString(1, player_name);
            ps.setString(2, uuid.toString());
            ps.execute();
            ps.close();
        }catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Takes only the first row returned for the name. It returns null both when no row matches and
     * on a SQLException, and unlike isInList it does not try to reconnect.
     */
    public UUID getUniqueId(String player_name) {
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "SELECT uuid FROM " + databaseTable + " WHERE player_name=?");
            ps.setString(1, player_name);
            ResultSet rs = ps.executeQuery();
            String returnValue = null;
            if (rs.next()) returnValue = rs.getString(1);
            rs.close();
            ps.close();
            return returnValue == null ? null : UUID.fromString(returnValue);
        } catch (SQLException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null both for an unknown UUID and on a SQLException, with no reconnect attempt.
     * getStringValue(uuid, "player_name") instead gives "" on failure.
     */
    public String getPlayerName(UUID uuid) {
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement(
                    "SELECT player_name FROM " + databaseTable + " WHERE uuid=?");
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();
            String returnValue = null;
            if (rs.next()) returnValue = rs.getString(1);
            rs.close();
            ps.close();

            return returnValue;
        } catch (SQLException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
