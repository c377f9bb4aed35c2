/*
 * Answers BungeeCord permission checks for players from their rank's permission list, leaving the
 * default answer for the console and other senders.
 */
package dev.luan.core.bungeecord.listener;

import dev.luan.core.core.getter.RankAPI;
import dev.luan.core.core.manager.rank.RankManager;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.PermissionCheckEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class PermissionCheckListener implements Listener  {

    @EventHandler(priority = EventPriority.HIGHEST)
    public void permissionsCheck(PermissionCheckEvent event) {
        if(!(event.getSender() instanceof ProxiedPlayer)) {
            return;
        }
        ProxiedPlayer proxiedPlayer = (ProxiedPlayer)event.getSender();

        RankManager.Rank rank = RankAPI.getInstance().getPlayerRank(proxiedPlayer.getUniqueId());

        // A rank holding "op" is granted every permission.
        if(rank.getPermissions().contains("op")) {
            event.setHasPermission(true);
            return;
        }

        // Exact string match only: a node is granted only when that exact string is in the rank's
        // list.
        event.setHasPermission(rank.getPermissions().contains(event.getPermission()));
    }

}
