// Bukkit API stand-in: runs tasks on the stand-in server's ticks.
package org.bukkit.scheduler;

import java.util.*;

public class BukkitScheduler {
    private final Map<Long, List<Runnable>> due = new HashMap<>();
    private long currentTick;

    /**
     * Returns nothing, unlike Bukkit's, which returns a BukkitTask.
     */
    public void runTaskLater(Object plugin, Runnable task, long delay) {
        due.computeIfAbsent(currentTick + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    }

    public void tick() {
        List<Runnable> tasks = due.remove(++currentTick);
        if (tasks != null) tasks.forEach(Runnable::run);
    }
}
