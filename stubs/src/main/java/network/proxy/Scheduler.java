/*
 * Stand-in for BungeeCord's TaskScheduler: delayed and repeating tasks run on the network's main
 * thread at their time, async tasks on the network's pool.
 */
package network.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;
import network.Network;

final class Scheduler implements TaskScheduler {

    private final Network net;
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    Scheduler(Network net) {
        this.net = net;
    }

    private final class Task implements ScheduledTask {
        final int id = ids.incrementAndGet();
        final Plugin owner;
        final Runnable task;
        final boolean repeats;
        volatile Future<?> future;

        Task(Plugin owner, Runnable task, boolean repeats) {
            this.owner = owner;
            this.task = task;
            this.repeats = repeats;
            tasks.put(id, this);
        }

        void run() {
            try {
                task.run();
            } catch (Throwable t) {
                owner.getLogger().log(java.util.logging.Level.WARNING, "Task " + id + " encountered an exception", t);
            } finally {
                if (!repeats) {
                    tasks.remove(id);
                }
            }
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public Runnable getTask() {
            return task;
        }

        @Override
        public void cancel() {
            tasks.remove(id);
            if (future != null) {
                future.cancel(false);
            }
        }
    }

    @Override
    public void cancel(int id) {
        Task t = tasks.get(id);
        if (t != null) {
            t.cancel();
        }
    }

    @Override
    public void cancel(ScheduledTask task) {
        task.cancel();
    }

    @Override
    public int cancel(Plugin plugin) {
        int n = 0;
        for (Task t : tasks.values()) {
            if (t.owner == plugin) {
                t.cancel();
                n++;
            }
        }
        return n;
    }

    @Override
    public ScheduledTask runAsync(Plugin owner, Runnable task) {
        Task t = new Task(owner, task, false);
        // Every async task goes to the network's one shared pool, whereas BungeeCord runs a
        // plugin's tasks on that plugin's own executor.
        t.future = net.pool.submit(t::run);
        return t;
    }

    @Override
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
        Task t = new Task(owner, task, false);
        t.future = net.main.schedule(net.wrap(t::run), delay, unit);
        return t;
    }

    @Override
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
        if (period <= 0) {
            return schedule(owner, task, delay, unit);
        }
        Task t = new Task(owner, task, true);
        t.future = net.main.scheduleAtFixedRate(net.wrap(t::run), delay, period, unit);
        return t;
    }

    @Override
    public Unsafe unsafe() {
        return new Unsafe() {
            @Override
            public ExecutorService getExecutorService(Plugin plugin) {
                // The same shared pool is returned for every plugin, unlike BungeeCord, which
                // returns the executor belonging to the given plugin.
                return net.pool;
            }
        };
    }
}
