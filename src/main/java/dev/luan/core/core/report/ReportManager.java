/*
 * Keeps reports against players in a SQL table with one row per reported UUID, and mirrors the
 * rows of players who have a server value in an in-memory cache of ReportPlayer objects. Reports
 * are stored as reporter;REASON pairs joined by "@" and investigators as names joined by ",". The
 * ReportPlayer constructor parses both columns; reportPlayer and saveInvestigators rewrite them
 * whole through setStringValue. reportPlayer, investigateCase, removeReport, playerJoin and
 * playerQuit broadcast a REPORT_UPDATE plugin message after changing state. Staff menus are built
 * per language by prepareInventory and refilled in place by updateInventory, while the
 * single-player menus are created fresh on each call.
 */
package dev.luan.core.core.report;

import dev.luan.core.Core;
import dev.luan.core.bukkit.utils.ItemBuilder;
import dev.luan.core.core.database.DatabaseManager;
import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;
import dev.luan.core.core.pluginmessage.PluginMessageManager;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.Getter;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@Getter
public class ReportManager {

    @Getter
    private static ReportManager instance;

    /**
     * Chat prefix for report messages: a red "Report" label followed by a dark-gray separator and
     * gray text.
     */
    private final String prefix = ServerMessage.getColor("Report", CustomColor.RED) + " §8| §7";
    /**
     * Cache of cases keyed by the reported player's UUID. Most counts and menus read only this
     * map, so a row in the table that is not cached here does not appear in them.
     */
    private final HashMap<UUID, ReportPlayer> reportPlayerDatas;
    /**
     * Shared menu instances per language and menu key. prepareInventory fills this map and
     * updateInventory redraws its entries, so every viewer of one language and key sees the same
     * Inventory object.
     */
    private final HashMap<LanguageAPI.Language, HashMap<String, Inventory>> inventoryDatas;
    private final DatabaseManager databaseManager;
    /**
     * Table name that is concatenated into every SQL statement of this class.
     */
    private final String databaseTable;

    public ReportManager(DatabaseManager databaseManager, String databaseTable) {
        // The instance must be set before updateReportPlayers runs, because each ReportPlayer
        // constructor reads the table through getInstance().
        instance = this;
        this.databaseManager = databaseManager;
        this.databaseTable = databaseTable;
        this.databaseManager.createTable(
                "CREATE TABLE IF NOT EXISTS `"+databaseTable+"` (\n" +
                        " `id` int(11) NOT NULL PRIMARY KEY AUTO_INCREMENT,\n" +
                        " `uuid` char(255) NOT NULL,\n" +
                        " `reports` text NOT NULL,\n" +
                        " `investigators` text NOT NULL) ", databaseTable);

        this.reportPlayerDatas = new HashMap<>();
        this.inventoryDatas = new HashMap<>();

        // Runs after both maps exist, because updateReportPlayers clears and fills
        // reportPlayerDatas.
        updateReportPlayers();
    }

    /**
     * One reported player as loaded from the table, holding each reporter's name with their single
     * reason and the names of staff investigating the case.
     */
    public static class ReportPlayer {

        @Getter
        private final UUID uniqueId;
        @Getter
        private final HashMap<String, ReportReason> reporterDatas;
        @Getter
        private final List<String> investigators;

        public ReportPlayer(UUID uuid) {
            this.uniqueId = uuid;
            this.reporterDatas = new HashMap<>();
            this.investigators = new ArrayList<>();

            // Example: a reports value of "A;HACKING@B;CHAT" is split on "@" into two entries and
            // each entry on ";", giving A → HACKING and B → CHAT. valueOf throws if an entry's
            // reason is not an enum name.
            String reportDatas = ReportManager.getInstance().getStringValue(uuid, "reports");
            if(reportDatas.isEmpty()) return;
            for(String reportData : reportDatas.split("@")) {
                String reporter = reportData.split(";")[0];
                ReportReason reason = ReportReason.valueOf(reportData.split(";")[1].toUpperCase());
                reporterDatas.put(reporter, reason);
            }

            String investigatorDatas = ReportManager.getInstance().getStringValue(uuid, "investigators");
            // An empty reports value returns before this point, so the investigators column is
            // read only when at least one report exists.
            if(investigatorDatas.isEmpty()) return;
            for(String investigator : investigatorDatas.split(",")) {
                investigators.add(investigator);
            }
        }

        public boolean isReportedBy(String player_name) {
            return reporterDatas.containsKey(player_name);
        }

    }

    public enum ReportReason {

        HACKING, CHAT, NAME, SKIN, BUGUSING, TROLLING, TEAMING;

        public String getDisplayName(LanguageAPI.Language language) {
            // The message key is built from the lowercased constant, so BUGUSING looks up
            // "reports.reason-displayname.bugusing".
            return ServerMessage.getMessage(language, "reports.reason-displayname." + name().toLowerCase());
        }
        public String getDisplayName(UUID uuid) {
            return ServerMessage.getMessage(uuid, "reports.reason-displayname." + name().toLowerCase());
        }
    }

    /**
     * Counts cached cases whose player has a non-empty "server" value and that have no
     * investigator yet.
     */
    public int getPendingReports() {
        int cases = 0;
        for(ReportPlayer reportPlayer : reportPlayerDatas.values()) {
            if(!PlayerManager.getInstance().getStringValue(reportPlayer.getUniqueId(), "server").isEmpty()) {
                if(reportPlayer.getInvestigators().size() < 1) {
                    cases++;
                }
            }
        }
        return cases;
    }

    /**
     * Unlike getPendingReports, this counts every cached case with at least one investigator,
     * whatever its player's server value is.
     */
    public int getInvestigationCases() {
        int cases = 0;
        for(ReportPlayer reportPlayer : reportPlayerDatas.values()) {
            if(reportPlayer.getInvestigators().size() <= 0) continue;
            cases++;
        }
        return cases;
    }

    /**
     * Lazily loads a case from the table on first access and caches it, so later calls return the
     * same object. An unknown UUID yields a ReportPlayer with no reports.
     */
    public ReportPlayer getReportPlayer(UUID uuid) {
        if(!reportPlayerDatas.containsKey(uuid)) {
            reportPlayerDatas.put(uuid, new ReportPlayer(uuid));
        }
        return reportPlayerDatas.get(uuid);
    }

    public void investigateCase(String player_name, ReportPlayer reportPlayer) {
        // The name is appended without a duplicate check, then the whole list is rewritten to the
        // table and other servers are told to refresh.
        reportPlayer.getInvestigators().add(player_name);
        saveInvestigators(reportPlayer);
        Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE);
    }

    public ReportPlayer getInvestigationCase(String player_name) {
        // Returns the first cached case that lists this investigator. Iteration follows HashMap
        // order, so if a name appears in several cases, which case is returned is not fixed.
        for (ReportPlayer reportPlayer : reportPlayerDatas.values()) {
            if (!reportPlayer.getInvestigators().contains(player_name)) continue;
            return reportPlayer;
        }
        return null;
    }

    public void reportPlayer(UUID uuid, String reporter_name, ReportReason reportReason) {
        ReportPlayer reportPlayer = getReportPlayer(uuid);
        // A reporter who reports the same player again replaces their earlier reason, because the
        // map is keyed by reporter name.
        reportPlayer.getReporterDatas().put(reporter_name, reportReason);

        // Rebuilds the whole reports column. With reporters A (HACKING) and B (CHAT), current
        // reaches the map size on the last entry, giving "A;HACKING@B;CHAT" with no trailing "@".
        // The enum prints its upper-case name, which the constructor's valueOf reads back.
        StringBuilder stringBuilder = new StringBuilder();
        int current = 1;
        for(String reporter : reportPlayer.getReporterDatas().keySet()) {
            if(current == reportPlayer.getReporterDatas().size()) {
                stringBuilder.append(reporter+";"+reportPlayer.getReporterDatas().get(reporter));
            } else {
                stringBuilder.append(reporter+";"+reportPlayer.getReporterDatas().get(reporter)).append("@");
            }
            current++;
        }
        setStringValue(uuid, "reports", stringBuilder.toString());
        Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE);
    }

    public void removeReport(UUID uuid) {
        try {
            // Returns before touching the cache when the table has no row, so a cached case
            // without a row stays cached.
            if (!isInList(uuid)) return;
            if (reportPlayerDatas.containsKey(uuid)) {
                reportPlayerDatas.remove(uuid);
            }
            PreparedStatement ps = databaseManager.getConnection().prepareStatement("DELETE FROM " + databaseTable + " WHERE uuid=?");
            ps.setString(1, uuid.toString());
            ps.execute();
            ps.close();

            Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE);
        } catch (SQLException e) {
            // After a successful reconnect the whole removal runs again; if reconnecting fails,
            // the SQL error is rethrown unchecked.
            if (!databaseManager.reconnect()) throw new IllegalStateException(e);
            removeReport(uuid);
        }
    }

    /**
     * Takes the case only from the cache, so a case that is not cached is neither announced nor
     * deleted.
     */
    public void finishReport(UUID uuid, String player_name) { //reported player uuid
        ReportPlayer reportPlayer = getInstance().getReportPlayerDatas().get(uuid);
        if(reportPlayer == null) return;

        for(String reporter_name : reportPlayer.getReporterDatas().keySet()) {
            ProxiedPlayer proxiedPlayer = ProxyServer.getInstance().getPlayer(reporter_name);
            // Reporters are looked up by name on the proxy; those offline or not connected to a
            // server are skipped.
            if(proxiedPlayer == null || proxiedPlayer.getServer() == null) continue;
            // %player% is filled with player_name, colored by the rank of the reported UUID.
            proxiedPlayer.sendMessage(ServerMessage.getMessage(proxiedPlayer.getUniqueId(), "reports.report-finish").replaceAll("%player%", RankAPI.getInstance().getPlayerRank(uuid).getColor(player_name)));
        }

        removeReport(uuid);
    }

    public void playerJoin(UUID uuid) {
        // An already cached case returns early, and in that case no update is broadcast.
        if(getInstance().getReportPlayerDatas().containsKey(uuid)) return;
        if(getInstance().isInList(uuid)) {
            getReportPlayer(uuid);
        }
        Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE);
    }

    public void playerQuit(UUID uuid, String player_name) {
        // Removes the leaving name from every case it investigates and saves each of those cases.
        // Only the inner lists change, so iterating the map's values stays valid.
        for(ReportPlayer reportPlayer : reportPlayerDatas.values()) {
            if(!reportPlayer.getInvestigators().contains(player_name)) continue;
            reportPlayer.getInvestigators().remove(player_name);
            saveInvestigators(reportPlayer);
        }

        Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE);

        // If the leaving player is themselves reported, their investigators are wiped in the table
        // and the case leaves the cache. The reports column is kept, so playerJoin reloads the
        // case on a later join.
        ReportPlayer reportPlayer = getReportPlayerDatas().get(uuid);
        if(reportPlayer == null) return;

        reportPlayer.getInvestigators().clear();
        setStringValue(uuid, "investigators", "");
        reportPlayerDatas.remove(uuid);
        Core.getInstance().getPluginMessageManager().sendData(PluginMessageManager.PluginMessageType.REPORT_UPDATE);
    }

    public void saveInvestigators(ReportPlayer reportPlayer) {
        // Joins names with commas without a trailing one, so ["X","Y"] becomes "X,Y". An empty
        // list stores "", which the ReportPlayer constructor reads as no investigators.
        StringBuilder stringBuilder = new StringBuilder();
        int current = 1;
        for(String investigator : reportPlayer.getInvestigators()) {
            if(current == reportPlayer.getInvestigators().size()) {
                stringBuilder.append(investigator);
            } else {
                stringBuilder.append(investigator).append(",");
            }
            current++;
        }
        setStringValue(reportPlayer.getUniqueId(), "investigators", stringBuilder.toString());
    }

    /**
     * Rebuilds the cache from every table row, skipping players whose "server" value is empty.
     * Each new ReportPlayer queries the table again for its columns.
     */
    public void updateReportPlayers() {
        reportPlayerDatas.clear();
        for(UUID uuid : getReportedPlayers()) {
            if(PlayerManager.getInstance().getStringValue(uuid, "server").isEmpty()) continue;
            ReportPlayer reportPlayer = new ReportPlayer(uuid);
            reportPlayerDatas.put(uuid, reportPlayer);
        }
    }

    /**
     * prepareInventory must have run for the player's language and this key; otherwise the inner
     * lookup returns null or the outer one throws.
     */
    public Inventory getReportsInventory(UUID uuid, String key) {
        return inventoryDatas.get(LanguageAPI.getInstance().getLanguage(uuid)).get(key);
    }

    public void prepareInventory(String key) {
        for(LanguageAPI.Language language : LanguageAPI.Language.values()) {
            // getOrDefault keeps keys prepared earlier for this language, so several menu keys can
            // coexist.
            HashMap<String, Inventory> inventoryDatas = this.inventoryDatas.getOrDefault(language, new HashMap<>());

            // A six-row menu: slots 45 and 53 are the page buttons, 48 and 50 are filler panes,
            // and slot 49 is left for the counter head that updateInventory sets.
            Inventory inventory = Bukkit.createInventory(null, 54, ServerMessage.getMessage(language, "reports.inventory.title."+key));
            inventory.setItem(45, new ItemBuilder(Material.RED_STAINED_GLASS_PANE).setName(ServerMessage.getMessage(language, "reports.inventory.previous-page")).build());
            inventory.setItem(53, new ItemBuilder(Material.RED_STAINED_GLASS_PANE).setName(ServerMessage.getMessage(language, "reports.inventory.next-page")).build());

            inventory.setItem(48, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName("§7").build());
            inventory.setItem(50, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName("§7").build());

            inventoryDatas.put(key, inventory);

            this.inventoryDatas.put(language, inventoryDatas);
        }
    }

    public void updateInventory() {
        for(LanguageAPI.Language language : inventoryDatas.keySet()) {
            for(String key : inventoryDatas.get(language).keySet()) {
                Inventory inventory = inventoryDatas.get(language).get(key);

                // Clears slots 0 to 43 before redrawing. The bottom-row controls from
                // prepareInventory lie outside this range and are kept.
                for (int i = 0; i < 44; i++) {
                    inventory.setItem(i, new ItemStack(Material.AIR));
                }

                // The "progress_cases" menu's counter shows the pending count, and every other key
                // shows the count of cases under investigation.
                if (key.equalsIgnoreCase("progress_cases")) {
                    // The count becomes the head's stack size, clamped to 1..64: 0 gives 1, 70
                    // gives 64, and 12 stays 12. The displayed text still uses the real count.
                    int cases = getPendingReports() >= 64 ? 64 : getPendingReports() <= 0 ? 1 : getPendingReports();
                    inventory.setItem(49, new ItemBuilder(Material.PLAYER_HEAD).setAmount(cases)
                            .setName(ServerMessage.getMessage(language, "reports.inventory." + (getPendingReports() <= 0 ? "no-pending-cases" : "pending-cases")).replaceAll("%cases%", ServerMessage.getColor(String.valueOf(getPendingReports()), CustomColor.YELLOW)))
                            .setSkullOwner("2b1a6be4f0cae746753d0f525dd541a63e15a47e61affa8c7c70dd8f29fc39a4").build());
                } else {
                    int cases = getInvestigationCases() >= 64 ? 64 : getInvestigationCases() <= 0 ? 1 : getInvestigationCases();
                    inventory.setItem(49, new ItemBuilder(Material.PLAYER_HEAD).setAmount(cases)
                            .setName(ServerMessage.getMessage(language, "reports.inventory." + (getInvestigationCases() <= 0 ? "no-cases-in-progress" : "cases-in-progress")).replaceAll("%cases%", ServerMessage.getColor(String.valueOf(getInvestigationCases()), CustomColor.YELLOW)))
                            .setSkullOwner("272d1be488d267ecbecf7fbc314390636e942b6460628b02104a838184b7e737").build());
                }

                // Heads fill slots 10–16, 19–25, 28–34 and 38–42, which is at most 26 cases. The
                // slot only advances when a head is placed, so the jump checks run before
                // filtering.
                int i = 10;
                for(ReportPlayer reportPlayer : reportPlayerDatas.values()) {
                    // skip the border slots of each row
                    if (i == 17) {
                        i = 19;
                    } else if (i == 26) {
                        i = 28;
                    } else if (i == 35) {
                        i = 38;
                    } else if (i >= 43) break;

                    // Cases whose player has an empty "server" value are not shown.
                    if (PlayerManager.getInstance().getStringValue(reportPlayer.getUniqueId(), "server").isEmpty()) continue;

                    // && binds tighter than ||: "progress_cases" shows only cases with
                    // investigators, "reports" shows only cases without them, and any other key
                    // shows all cases.
                    if (key.equalsIgnoreCase("progress_cases") && reportPlayer.getInvestigators().size() <= 0 || key.equalsIgnoreCase("reports") && reportPlayer.getInvestigators().size() > 0)
                        continue;

                    List<String> lore = new ArrayList<>();
                    lore.add(" ");
                    lore.add("§7Reports§8: (§7" + reportPlayer.getReporterDatas().size() + "§8)");

                    for (String player_name : reportPlayer.getReporterDatas().keySet()) {
                        // Reporter names are turned back into UUIDs only to color them by rank.
                        // The reason text uses the menu's language.
                        lore.add("§8- " + RankAPI.getInstance().getPlayerRank(PlayerManager.getInstance().getUniqueId(player_name)).getColor(player_name) + " §8(§c" + reportPlayer.getReporterDatas().get(player_name).getDisplayName(language) + "§8)");
                    }
                    if (reportPlayer.getInvestigators().size() >= 1) {
                        lore.add(" ");
                        lore.add("§7" + ServerMessage.getMessage(language, "reports.inventory.report.investigators") + "§8:");
                        for (String investigator : reportPlayer.getInvestigators()) {
                            lore.add("§8- " + RankAPI.getInstance().getPlayerRank(PlayerManager.getInstance().getUniqueId(investigator)).getColor(investigator));
                        }
                    }
                    inventory.setItem(i, new ItemBuilder(Material.PLAYER_HEAD)
                            .setName(RankAPI.getInstance().getPlayerRank(reportPlayer.getUniqueId()).getColor(PlayerManager.getInstance().getPlayerName(reportPlayer.getUniqueId()))).setLore(lore).setSkullOwner(reportPlayer.getUniqueId()).build());
                    i++;
                }
                // A barrier in the middle slot marks an empty menu. Its condition matches that
                // menu's filter, so no head occupies slot 22 when it is drawn.
                if (key.equalsIgnoreCase("progress_cases")) {
                    if (getInvestigationCases() == 0) {
                        inventory.setItem(22, new ItemBuilder(Material.BARRIER).setName(ServerMessage.getMessage(language, "reports.inventory.no-progress-cases")).build());
                    }
                } else {
                    if (getPendingReports() == 0) {
                        inventory.setItem(22, new ItemBuilder(Material.BARRIER).setName(ServerMessage.getMessage(language, "reports.inventory.no-reports")).build());
                    }
                }
            }
        }
    }

    public Inventory getReportPlayerInventory(Player player, String player_name) {
        // Three rows: the top and bottom rows become filler panes and the reasons go into the
        // middle row.
        Inventory inventory = Bukkit.createInventory(null, 27, "Report " + player_name);

        for (int i = 0; i < inventory.getSize(); i++) {
            if (i < 9 || i > 17) {
                inventory.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName("§7").build());
            }
        }

        int i = 10;
        // The seven reasons fill slots 10 to 16 in declaration order, so each slot corresponds to
        // a fixed reason.
        for (ReportReason reportReason : ReportReason.values()) {
            inventory.setItem(i, new ItemBuilder(getItemStack(reportReason)).setName(ServerMessage.getColor(reportReason.getDisplayName(player.getUniqueId()), CustomColor.YELLOW)).build());
            i++;
        }
        return inventory;
    }

    public Inventory getReportedPlayerInventory(Player player, ReportPlayer reportPlayer, ItemStack itemStack, boolean ownReport) {
        // The title repeats the display name of the passed item, which must have item meta. The
        // item itself is shown in slot 13.
        Inventory inventory = Bukkit.createInventory(null, 27, "Case | " + itemStack.getItemMeta().getDisplayName());

        for (int i = 0; i < inventory.getSize(); i++) {
            if (i < 9 || i > 17) {
                inventory.setItem(i, new ItemBuilder(Material.GRAY_STAINED_GLASS_PANE).setName("§7").build());
            }
        }
        inventory.setItem(26, new ItemBuilder(Material.FIRE_CHARGE).setName(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.reported-player.back")).build());
        inventory.setItem(13, itemStack);

        // An investigator's own case offers join-server, cancel and remove actions in slots 10, 11
        // and 15. Any other viewer gets only the investigate button in slot 10.
        if (ownReport) {
            inventory.setItem(10, new ItemBuilder(Material.ENDER_EYE).setName(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.reported-player.join-server")).build());
            inventory.setItem(11, new ItemBuilder(Material.JUNGLE_DOOR).setName(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.reported-player.cancel-investigation")).build());
            inventory.setItem(15, new ItemBuilder(Material.BARRIER).setName(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.reported-player.remove-case")).build());
        } else {
            inventory.setItem(10, new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner("f1e931ddc19793191e3bb381c84e6ed6955cd93536ba7be108d7864e39adbde").setName(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.reported-player.investigate")).build());
        }
        return inventory;
    }

    public List<UUID> getReportedPlayers() {
        List<UUID> reportedPlayers = new ArrayList<>();
        // Reads the uuid of every row. An SQL error yields an empty list without a reconnect,
        // which leaves updateReportPlayers with an empty cache.
        try (Statement statement = databaseManager.getConnection().createStatement()) {
            ResultSet rs = statement.executeQuery("SELECT * FROM " + databaseTable);
            while (rs.next()) {
                reportedPlayers.add(UUID.fromString(rs.getString("uuid")));
            }
            return reportedPlayers;
        } catch (SQLException e) {
            return new ArrayList<>();
        }
    }

    /**
     * On an SQL error it tries once more on a connection that was lost and is back, and otherwise
     * throws.
     */
    public boolean isInList(UUID uuid) {
        try {
            // SELECT EXISTS always returns one row, so the result is read from its first column.
            // The trailing false applies only if no row arrives.
            PreparedStatement ps = databaseManager.getConnection().prepareStatement("SELECT EXISTS (SELECT 1 FROM " + databaseTable + " WHERE uuid=?)");
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                boolean inList = rs.getBoolean(1);
                rs.close();
                ps.close();
                return inList;
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            if (!databaseManager.reconnect()) throw new IllegalStateException(e);
            return isInList(uuid);
        }
        return false;
    }

    public void insertPlayer(UUID uuid) {
        if(isInList(uuid)) return;
        try {
            // The second check inside the try also runs on each retry after a reconnect, so a row
            // written before the failure is not inserted twice.
            if(isInList(uuid)) return;
            // New rows store empty strings in both columns, which the ReportPlayer constructor
            // reads as no reports and no investigators.
            PreparedStatement ps = databaseManager.getConnection().prepareStatement("INSERT INTO " + databaseTable + " (uuid,reports,investigators) VALUE (?,?,?)");
            ps.setString(1, uuid.toString());
            ps.setString(2, "");
            ps.setString(3, "");
            ps.execute();
            ps.close();
        } catch (SQLException e) {
            if (!databaseManager.reconnect()) throw new IllegalStateException(e);
            insertPlayer(uuid);
        }
    }

    /**
     * The column name is concatenated into the SQL. Callers here pass only "reports" or
     * "investigators". A missing row yields ""; an SQL error throws, so that a case is never
     * cached without the reports it has, which the next report would overwrite.
     */
    public String getStringValue(UUID uuid, String key) {
        // For a UUID without a row, the empty string is returned before any query runs.
        if (!isInList(uuid)) return "";
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement("SELECT " + key + " FROM " + databaseTable + " WHERE uuid=?");
            ps.setString(1, uuid.toString());
            ResultSet rs = ps.executeQuery();
            String returnValue = null;
            if (rs.next()) {
                returnValue = rs.getString(1);
            }
            rs.close();
            ps.close();
            return returnValue;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setStringValue(UUID uuid, String key, String value) {
        // Creating the row first lets the UPDATE affect a row for a player who has never been
        // stored.
        if (!isInList(uuid)) {
            insertPlayer(uuid);
        }
        try {
            PreparedStatement ps = databaseManager.getConnection().prepareStatement("UPDATE " + databaseTable + " SET " + key + "=? WHERE uuid=?");
            ps.setString(1, value);
            ps.setString(2, uuid.toString());
            ps.execute();
            ps.close();
        } catch (SQLException e) {
            // The error is only printed, so the cached ReportPlayer keeps a change that the table
            // may not have.
            e.printStackTrace();
        }
    }

    /**
     * Icon for each reason in the reason menu. Every constant has an icon, so null is returned
     * only for a null argument.
     */
    public ItemStack getItemStack(ReportReason reportReason) {
        if (reportReason == ReportReason.HACKING) {
            return new ItemStack(Material.CAMPFIRE);
        } else if (reportReason == ReportReason.CHAT) {
            return new ItemStack(Material.WRITABLE_BOOK);
        } else if (reportReason == ReportReason.NAME) {
            return new ItemStack(Material.NAME_TAG);
        } else if (reportReason == ReportReason.SKIN) {
            return new ItemBuilder(Material.PLAYER_HEAD).setSkullOwner("7c9390b64f589013dbe7e6441d7af40070eecda0402861f2a75834385ddba880").build();
        } else if (reportReason == ReportReason.BUGUSING) {
            return new ItemStack(Material.SCAFFOLDING);
        } else if (reportReason == ReportReason.TROLLING) {
            return new ItemStack(Material.TNT_MINECART);
        } else if (reportReason == ReportReason.TEAMING) {
            return new ItemStack(Material.BLUE_BED);
        }
        return null;
    }
}
