/* Stand-in: the Spigot server's BukkitScheduler. Sync tasks run in tick() on the network's main thread, at the
 * earliest on the next tick; async tasks are handed to a pool when due. */
package network.spigot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

final class Scheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "spigot-async");
        t.setDaemon(true);
        return t;
    });
    private long tick;
    private int ids;

    Scheduler(Logger logger) {
        this.logger = logger;
    }

    private final class Task implements BukkitTask {
        final int id = ++ids;
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long next;
        volatile boolean cancelled;

        Task(Plugin owner, Runnable runnable, boolean sync, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.next = tick + Math.max(1, delay);
            this.period = period;
        }

        @Override public int getTaskId() { return id; }
        @Override public Plugin getOwner() { return owner; }
        @Override public boolean isCancelled() { return cancelled; }
        @Override public void cancel() { cancelled = true; }

        void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                logger.log(Level.WARNING, "Task #" + id + " of " + owner.getName() + " generated an exception", t);
            }
        }
    }

    private synchronized Task add(Plugin plugin, Runnable r, boolean sync, long delay, long period) {
        // Throws IllegalStateException, where Bukkit throws its IllegalPluginAccessException with
        // this message.
        if (!plugin.isEnabled()) throw new IllegalStateException("Plugin attempted to register task while disabled");
        Task t = new Task(plugin, r, sync, delay, period);
        tasks.add(t);
        return t;
    }

    /** Runs every sync task that is due (in scheduling order) and starts the due async ones. */
    void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            tick++;
            tasks.removeIf(t -> t.cancelled);
            for (Task t : tasks) if (t.next <= tick) due.add(t);
            for (Task t : due) {
                if (t.period > 0) t.next = tick + t.period;
                else tasks.remove(t);
            }
        }
        for (Task t : due) {
            if (t.cancelled) continue;
            if (t.sync) t.run();
            else pool.execute(t::run);
        }
    }

    synchronized void shutdown() {
        tasks.forEach(Task::cancel);
        tasks.clear();
        pool.shutdown();
    }

    @Override public BukkitTask runTask(Plugin p, Runnable r) { return add(p, r, true, 0, -1); }
    @Override public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return add(p, r, true, delay, -1); }
    /**
     * A period below 1 is raised to 1, so a negative period repeats every tick here, whereas
     * Bukkit raises only a period of 0 to 1 and makes a negative period run once.
     */
    @Override public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return add(p, r, true, delay, Math.max(1, period)); }
    @Override public BukkitTask runTaskAsynchronously(Plugin p, Runnable r) { return add(p, r, false, 0, -1); }
    @Override public synchronized void cancelTask(int taskId) { for (Task t : tasks) if (t.id == taskId) t.cancel(); }
    @Override public synchronized void cancelTasks(Plugin plugin) { for (Task t : tasks) if (t.owner == plugin) t.cancel(); }
}
