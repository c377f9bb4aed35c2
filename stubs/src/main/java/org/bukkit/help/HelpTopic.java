/* Stand-in for the Spigot API: org.bukkit.help.HelpTopic. */
package org.bukkit.help;

import org.bukkit.command.CommandSender;

/**
 * Spigot's full text and amendments are absent.
 */
public abstract class HelpTopic {
    protected String name = "", shortText = "";

    public abstract boolean canSee(CommandSender player);

    public String getName() { return name; }
    public String getShortText() { return shortText; }
}
