// Bukkit API stand-in.
package org.bukkit;

public enum Particle {
    DUST;

    public static class DustOptions {
        final Color color;

        /**
         * Size is dropped here; Bukkit keeps it.
         */
        public DustOptions(Color color, float size) { this.color = color; }
    }
}
