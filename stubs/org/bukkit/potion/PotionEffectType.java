// Bukkit API stand-in.
package org.bukkit.potion;

/**
 * Bukkit's is not an enum.
 */
public enum PotionEffectType {
    FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, SLOW_FALLING, HERO_OF_THE_VILLAGE, SPEED, REGENERATION
}
