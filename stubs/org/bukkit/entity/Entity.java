// Bukkit API stand-in: stands still at 0 64 0, in a world of its own.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
    private final Location location = new Location(new World(), 0, 64, 0);

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
}
