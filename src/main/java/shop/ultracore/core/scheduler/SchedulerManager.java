package shop.ultracore.core.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Schedules the plug-in's tasks on the server's scheduler.
 */
public class SchedulerManager {

    private final Plugin plugin;

    public SchedulerManager(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Runs the task on the server thread at the next tick.
     */
    public void runTask(Runnable task) {
        // Can be called from any thread, netty's included; the task itself runs on the server
        // thread.
        Bukkit.getScheduler().runTask(this.plugin, task);
    }
}
