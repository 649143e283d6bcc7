// Stand-in for the Bukkit API's BukkitScheduler: tasks wait for the server's next tick and run on its thread.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private record Task(Plugin plugin, Runnable runnable) {
    }

    private final Queue<Task> tasks = new ConcurrentLinkedQueue<>();

    public void runTask(Plugin plugin, Runnable task) {
        tasks.add(new Task(plugin, task));
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin() == plugin);
    }

    /**
     * Runs the tasks that were waiting when the tick began; those they schedule wait for the next one.
     */
    public void mainThreadHeartbeat() {
        for (int waiting = tasks.size(); waiting > 0; waiting--) {
            Task task = tasks.poll();
            try {
                task.runnable().run();
            } catch (RuntimeException e) {
                System.err.println("Task of " + task.plugin().getName() + " generated an exception");
                e.printStackTrace();
            }
        }
    }
}
