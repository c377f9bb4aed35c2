/* Stand-in for the Spigot API: org.bukkit.help.HelpMap. */
package org.bukkit.help;

import java.util.Collection;

public interface HelpMap {
    /** The topic for "/command" (case-insensitive), or null. */
    HelpTopic getHelpTopic(String topicName);
    Collection<HelpTopic> getHelpTopics();
}
