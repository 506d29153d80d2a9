// Bukkit API stand-in.
package org.bukkit;

import java.util.*;

public class World {
    public final List<String> spawned = new ArrayList<>();

    /**
     * Only records a line; count, offsets and extra are ignored.
     */
    public void spawnParticle(Particle particle, double x, double y, double z, int count,
            double offsetX, double offsetY, double offsetZ, double extra, Particle.DustOptions data) {
        String burst = particle + " " + x + " " + y + " " + z + " " + data.color;
        spawned.add(burst);
        System.out.println(burst);
    }
}
