/* Stand-in for the Spigot API: org.bukkit.scheduler.BukkitScheduler (20 ticks a second; delays in ticks). */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    BukkitTask runTask(Plugin plugin, Runnable task);
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
    BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task);
    void cancelTask(int taskId);
    void cancelTasks(Plugin plugin);
}
