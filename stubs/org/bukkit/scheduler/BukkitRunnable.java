// Bukkit API stand-in.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;

public abstract class BukkitRunnable implements Runnable {
    private boolean cancelled;

    /**
     * Returns nothing, unlike Bukkit's, which returns a BukkitTask.
     */
    public void runTaskTimer(Object plugin, long delay, long period) {
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            if (!cancelled) run();
            if (!cancelled) runTaskTimer(plugin, period, period);
        }, delay);
    }

    public void cancel() { cancelled = true; }
}
