/*
 * Drives the server's chest menus by matching the open view's title: stats, language selection,
 * the reports list, progress cases, a per-player report form and a per-report case view. Every
 * click in these menus outside the player's own inventory is cancelled first. In most menus, a
 * click on an item that is not a filler pane then opens another menu or sends a command to the
 * BungeeCord proxy through performBungeeCordCommand. A per-player cooldown map throttles report
 * and case actions, and a player's entry is removed when they quit.
 */
package dev.luan.core.bukkit.listener;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.manager.login.LoginManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.pluginmessage.PluginMessageManager;
import dev.luan.core.core.report.ReportManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class InventoryClickListener implements Listener {

    /**
     * Filler materials: a click on one of these panes, or on an empty slot, is cancelled in every
     * menu but triggers no action.
     */
    private final List<Material> blockedMaterialDatas = Arrays.asList(
            Material.WHITE_STAINED_GLASS_PANE, Material.LIGHT_GRAY_STAINED_GLASS_PANE,
            Material.GRAY_STAINED_GLASS_PANE, Material.BLACK_STAINED_GLASS_PANE,
            Material.BROWN_STAINED_GLASS_PANE, Material.RED_STAINED_GLASS_PANE,
            Material.ORANGE_STAINED_GLASS_PANE, Material.YELLOW_STAINED_GLASS_PANE,
            Material.LIME_STAINED_GLASS_PANE, Material.GREEN_STAINED_GLASS_PANE,
            Material.CYAN_STAINED_GLASS_PANE, Material.LIGHT_BLUE_STAINED_GLASS_PANE,
            Material.BLUE_STAINED_GLASS_PANE, Material.PURPLE_STAINED_GLASS_PANE,
            Material.MAGENTA_STAINED_GLASS_PANE, Material.PINK_STAINED_GLASS_PANE, Material.GLASS_PANE
    );
    /**
     * Holds a per-player expiry time for menu actions. Entries are keyed by Player and are removed
     * when the player quits.
     */
    private final HashMap<Player, Long> cooldown = new HashMap<>();

    @EventHandler
    public void playerQuit(PlayerQuitEvent event) {
        // Drops the quitting player's entry, so the map keeps no Player objects for players who
        // have left.
        cooldown.remove(event.getPlayer());
    }

    @EventHandler
    public void inventoryClick(InventoryClickEvent event) {
        Player player = (Player) event.getWhoClicked();

        // When the player is not logged in, the click is cancelled, but handling does not stop
        // here, so the menu branches below still run.
        if (!LoginManager.getInstance().isLoggedIn(player.getUniqueId())) {
            event.setCancelled(true);
        }

        // Bukkit reports no clicked inventory for clicks outside the window, and nothing below
        // acts on those.
        if (event.getClickedInventory() == null || event.getView().getTitle() == null) {
            return;
        }

        // Ignore clicks in the player inventory
        if (!event.getClickedInventory().equals(player.getInventory())) {
            // Stats
            if (event.getView().getTitle().contains("Stats")) {
                // Stats menus are view-only: the click is cancelled and no action follows.
                event.setCancelled(true);

                if (event.getCurrentItem() != null && !blockedMaterialDatas.contains(event.getCurrentItem().getType())) {
                    return;
                }

            } else if (event.getView().getTitle().contains(ServerMessage.getMessage(player.getUniqueId(), "language.inventory.title"))) { // Language inventory selector
                // The title is looked up in the viewer's own language, so the menu is recognised
                // whatever language is set. The clicked item's colour-stripped display name is
                // taken as the chosen language's name.
                event.setCancelled(true);

                if (event.getCurrentItem() != null && !blockedMaterialDatas.contains(event.getCurrentItem().getType())) {

                    // Get selected language
                    LanguageAPI.Language language = LanguageAPI.Language.getLanguageByName(ChatColor.stripColor(
                            event.getCurrentItem().getItemMeta().getDisplayName()
                    ));

                    // Verify if is the same
                    if (LanguageAPI.getInstance().getLanguage(player.getUniqueId()).equals(language)) {
                        // Choosing the language that is already set returns early, with no sound,
                        // no command and no reopened menu.
                        return;
                    }

                    // Play succes sound
                    player.playSound(player.getLocation(), Sound.ENTITY_EXPERIENCE_ORB_PICKUP, 1f, 2f);

                    // Set language
                    LanguageAPI.getInstance().setLanguage(player.getUniqueId(), language);
                    // After the local change, the same choice goes to the proxy as "language
                    // <name>" with this player's UUID as sender. The menu is then reopened so it
                    // shows the new selection.
                    performBungeeCordCommand(player.getUniqueId(), "language " + language.getName());

                    // Open inventory
                    player.openInventory(
                        BukkitBootstrap.getPlugin().getLanguageInventory().getInventory(player, language)
                    );
                }

                // Reports
            } else if (event.getView().getTitle().equalsIgnoreCase(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.title.reports"))) {
                // Reports list: slot 49 switches to the progress-cases view, and slots 10 to 43
                // hold report entries whose display name is the reported player's name.
                event.setCancelled(true);

                if (event.getCurrentItem() != null && !blockedMaterialDatas.contains(event.getCurrentItem().getType())) {
                    // Switch to progress cases inventory
                    if (event.getSlot() == 49) {
                        player.openInventory(
                                ReportManager.getInstance().getReportsInventory(
                                        player.getUniqueId(), "progress_cases"
                                )
                        );
                    }

                    if (event.getSlot() >= 10 && event.getSlot() <= 43) {
                        // The name is resolved to a UUID through PlayerManager and then to its
                        // report data; an unknown name or a player with no report ends the click.
                        // The last argument tells the case view whether this viewer is already
                        // investigating that same report.
                        String player_name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());

                        if (!PlayerManager.getInstance().isInList(player_name)) return;

                        UUID uuid = PlayerManager.getInstance().getUniqueId(player_name);
                        ReportManager.ReportPlayer reportPlayer = ReportManager.getInstance().getReportPlayerDatas().get(uuid);
                        if (reportPlayer == null) return;

                        // Open reported player inventory
                        player.openInventory(ReportManager.getInstance().getReportedPlayerInventory(
                                player, reportPlayer, event.getCurrentItem(),
                                ReportManager.getInstance().getInvestigationCase(player.getName()) != null &&
                                        reportPlayer.equals(ReportManager.getInstance().getInvestigationCase(player.getName()))
                        ));
                    }
                }
                // Progress cases
            } else if (event.getView().getTitle().equalsIgnoreCase(ServerMessage.getMessage(player.getUniqueId(), "reports.inventory.title.progress_cases"))) {
                // Same layout as the reports list, except that slot 49 leads back to it.
                event.setCancelled(true);

                if (event.getCurrentItem() != null && !blockedMaterialDatas.contains(event.getCurrentItem().getType())) {
                    // Back to report inventory
                    if (event.getSlot() == 49) {
                        player.openInventory(
                                ReportManager.getInstance().getReportsInventory(
                                        player.getUniqueId(), "reports"
                                )
                        );
                    }

                    if (event.getSlot() >= 10 && event.getSlot() <= 43) {
                        String player_name = ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName());

                        if (!PlayerManager.getInstance().isInList(player_name)) return;

                        UUID uuid = PlayerManager.getInstance().getUniqueId(player_name);
                        ReportManager.ReportPlayer reportPlayer = ReportManager.getInstance().getReportPlayerDatas().get(uuid);
                        if (reportPlayer == null) return;

                        // Open reported player inventory
                        player.openInventory(ReportManager.getInstance().getReportedPlayerInventory(
                                player, reportPlayer, event.getCurrentItem(),
                                ReportManager.getInstance().getInvestigationCase(player.getName()) != null &&
                                        reportPlayer.equals(ReportManager.getInstance().getInvestigationCase(player.getName()))
                        ));
                    }
                }
                // Report
            } else if (event.getView().getTitle().startsWith("Report ")) {
                // Report form: the title is "Report <name>", so splitting on spaces and taking
                // index 1 gives the name; for example, "Report Steve" yields "Steve".
                event.setCancelled(true);

                if (event.getCurrentItem() != null && !blockedMaterialDatas.contains(event.getCurrentItem().getType())) {
                    // Has cooldown
                    if (hasCooldown(player)) return;

                    // Get player and report data
                    String player_name = ChatColor.stripColor(event.getView().getTitle().split(" ")[1]);
                    // Finds the reason whose localized display name equals the clicked item's
                    // name, ignoring case; if several match, the last one in enum order wins.
                    ReportManager.ReportReason reportReason = null;
                    for (ReportManager.ReportReason reason : ReportManager.ReportReason.values()) {
                        if (ChatColor.stripColor(event.getCurrentItem().getItemMeta().getDisplayName()).equalsIgnoreCase(reason.getDisplayName(player.getUniqueId()))) {
                            reportReason = reason;
                        }
                    }

                    // A click on an item that is not a reason returns before the cooldown is set,
                    // so it does not delay the next click. Otherwise the form closes and "report
                    // <name> <reason>" goes to the proxy.
                    if (reportReason == null) return;

                    // Add cooldown
                    addCooldown(player);

                    // Close inventory
                    event.getView().close();

                    // Create report
                    performBungeeCordCommand(player.getUniqueId(), "report " + player_name + " " + reportReason.toString());
                }
                // Case
            } else if (event.getView().getTitle().contains("Case | ")) {
                // Case view: slot 26 returns to the reports list before the cooldown check, so it
                // is never throttled. Slots 10, 11 and 15 investigate, leave and remove, and each
                // starts the 500 ms cooldown.
                event.setCancelled(true);

                if (event.getCurrentItem() != null && !blockedMaterialDatas.contains(event.getCurrentItem().getType())) {
                    // The pipe is escaped because split takes a regex, where a bare | means
                    // alternation. For "Case | Steve" the split gives ["", "Steve"], so index 1 is
                    // the name.
                    String player_name = ChatColor.stripColor(event.getView().getTitle().split("Case \\| ")[1]);

                    if (!PlayerManager.getInstance().isInList(player_name)) return;

                    UUID uuid = PlayerManager.getInstance().getUniqueId(player_name);
                    ReportManager.ReportPlayer reportPlayer = ReportManager.getInstance().getReportPlayerDatas().get(uuid);
                    if (reportPlayer == null) return;

                    // Back to report inventory
                    if (event.getSlot() == 26) {
                        player.openInventory(
                                ReportManager.getInstance().getReportsInventory(
                                        player.getUniqueId(), "reports"
                                )
                        );
                    }

                    // Has cooldown
                    if (hasCooldown(player)) return;

                    // If this viewer already investigates this report, slot 10 teleports to the
                    // reported player with "goto" instead of starting a new investigation.
                    // Otherwise it starts one and reopens the case view marked as investigating,
                    // reusing the item in slot 13 of the open inventory.
                    if (event.getSlot() == 10) {
                        // Add cooldown
                        addCooldown(player);

                        // Already investigating this case
                        if (ReportManager.getInstance().getInvestigationCase(player.getName()) != null &&
                                reportPlayer.equals(ReportManager.getInstance().getInvestigationCase(player.getName()))) {
                            // Teleport to player
                            performBungeeCordCommand(player.getUniqueId(), "goto " + player_name);
                            return;
                        }

                        // Create investigate
                        performBungeeCordCommand(player.getUniqueId(), "reports investigate " + player_name);
                        // Reopen case inventory
                        player.openInventory(
                                ReportManager.getInstance().getReportedPlayerInventory(
                                        player, reportPlayer, event.getInventory().getItem(13), true
                                )
                        );
                    }
                    // Slot 11 ends the viewer's investigation without naming a player, then
                    // returns to the reports list.
                    if (event.getSlot() == 11) {
                        // Add cooldown
                        addCooldown(player);

                        // Leave investigate
                        performBungeeCordCommand(player.getUniqueId(), "reports leave");
                        // Go report inventory
                        player.openInventory(
                                ReportManager.getInstance().getReportsInventory(
                                        player.getUniqueId(), "reports"
                                )
                        );
                    }
                    // Slot 15 removes this player's report through the proxy, then returns to the
                    // reports list.
                    if (event.getSlot() == 15) {
                        // Add cooldown
                        addCooldown(player);

                        // Remove report
                        performBungeeCordCommand(player.getUniqueId(), "reports remove " + player_name);
                        // Go report inventory
                        player.openInventory(
                                ReportManager.getInstance().getReportsInventory(
                                        player.getUniqueId(), "reports"
                                )
                        );
                    }
                }
            }
        }
    }

    /**
     * Builds a plugin message of three UTF strings in this order: the PERFORM_COMMAND type name,
     * the sender's UUID (or "CONSOLE" when uuid is null), then the command. The reader must take
     * them in the same order; the bytes go out on the "BungeeCord" channel.
     */
    public void performBungeeCordCommand(UUID uuid, String command) {
        ByteArrayOutputStream bb = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bb);

        try {
            out.writeUTF(PluginMessageManager.PluginMessageType.PERFORM_COMMAND.toString());
            out.writeUTF(uuid == null ? "CONSOLE" : uuid.toString());
            out.writeUTF(command);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Send message
        BukkitBootstrap.getPlugin().getServer().sendPluginMessage(
                BukkitBootstrap.getPlugin(), "BungeeCord", bb.toByteArray()
        );
    }

    @SuppressWarnings("UnnecessaryBoxing")
    public boolean hasCooldown(Player player) {
        // A player with no entry defaults to 0, so they never count as cooling down. After
        // addCooldown at 1000 ms the stored expiry is 1500: clicks at 1400 and at 1500 are
        // refused, and one at 1501 passes.
        return System.currentTimeMillis() <= cooldown.getOrDefault(player, 0L);
    }

    public void addCooldown(Player player) {
        this.cooldown.put(player, System.currentTimeMillis() + 500);
    }
}
