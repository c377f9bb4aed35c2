/* Stand-in for the Spigot API: org.bukkit.entity.Player (the members the plugin, the host and the probe call). */
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.PluginMessageRecipient;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, PluginMessageRecipient {
    @Deprecated
    void hidePlayer(Player player);
    void hidePlayer(Plugin plugin, Player player);
    void showPlayer(Plugin plugin, Player player);
    boolean canSee(Player player);
    void playSound(Location location, Sound sound, float volume, float pitch);
    Scoreboard getScoreboard();
    void setScoreboard(Scoreboard scoreboard);
}
