/* Stand-in for the Spigot API: org.bukkit.scoreboard.Team. */
package org.bukkit.scoreboard;

import java.util.Set;
import org.bukkit.ChatColor;

/**
 * Lacks Spigot's display name, friendly fire and unregister methods.
 */
public interface Team {
    String getName();
    String getPrefix();
    void setPrefix(String prefix);
    String getSuffix();
    void setSuffix(String suffix);
    ChatColor getColor();
    void setColor(ChatColor color);
    OptionStatus getOption(Option option);
    void setOption(Option option, OptionStatus status);
    void addEntry(String entry);
    boolean removeEntry(String entry);
    boolean hasEntry(String entry);
    Set<String> getEntries();

    enum Option { NAME_TAG_VISIBILITY, DEATH_MESSAGE_VISIBILITY, COLLISION_RULE }

    enum OptionStatus { ALWAYS, NEVER, FOR_OTHER_TEAMS, FOR_OWN_TEAM }
}
