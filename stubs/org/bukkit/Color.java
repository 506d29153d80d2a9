// Bukkit API stand-in.
package org.bukkit;

/**
 * Bukkit's Color is a class with these as constants, not an enum.
 */
public enum Color {
    RED(0xFF0000), BLUE(0x0000FF), BLACK(0x000000), WHITE(0xFFFFFF), LIME(0x00FF00), YELLOW(0xFFFF00), FUCHSIA(0xFF00FF);

    private final int rgb;

    Color(int rgb) { this.rgb = rgb; }
    @Override public String toString() { return String.format("#%06X", rgb); }
}
