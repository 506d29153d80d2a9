/*
 * Gives each player one of seven colour powers at random on first join and stores it by UUID in a
 * YAML file, then keeps a matching potion effect on them. playerPowers caches the stored power for
 * online players, and applyEffect restores the effect after a respawn or after drinking milk.
 * Taking damage turns on a coloured dust trail for 20 seconds, drawn by a repeating task that
 * drops lingering particle spots under each marked player. White-power players switch their
 * slow-falling effect on and off with a command, and slowfallingEnabled records that choice.
 */
package com.example.tracesmp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class TraceSMP extends JavaPlugin implements Listener {

    /**
     * Filled from playerData on join and read by applyEffect, the particle task and the command.
     */
    private final Map<UUID, String> playerPowers = new HashMap<>();
    /**
     * Held only in memory, so it is empty again after a restart.
     */
    private final Set<UUID> slowfallingEnabled = new HashSet<>();
    private File playerDataFile;
    private FileConfiguration playerData;
    private final Random random = new Random();

    /**
     * The keys are the list of powers: onJoin draws one at random from here, and the same names
     * index EFFECT_MAP and getChatColor.
     */
    private static final Map<String, Color> COLOR_MAP = Map.of(
            "RED", Color.RED,
            "BLUE", Color.BLUE,
            "BLACK", Color.BLACK,
            "WHITE", Color.WHITE,
            "GREEN", Color.LIME,
            "YELLOW", Color.YELLOW,
            "PINK", Color.FUCHSIA
    );

    /**
     * A duration of Integer.MAX_VALUE makes each effect last indefinitely. An amplifier of 1 gives
     * level II for GREEN and YELLOW, and the true/false flags mark each effect ambient with no
     * particles.
     */
    private static final Map<String, PotionEffect> EFFECT_MAP = Map.of(
            "RED", new PotionEffect(PotionEffectType.FIRE_RESISTANCE, Integer.MAX_VALUE, 0, true, false),
            "BLUE", new PotionEffect(PotionEffectType.WATER_BREATHING, Integer.MAX_VALUE, 0, true, false),
            "BLACK", new PotionEffect(PotionEffectType.INVISIBILITY, Integer.MAX_VALUE, 0, true, false),
            "WHITE", new PotionEffect(PotionEffectType.SLOW_FALLING, Integer.MAX_VALUE, 0, true, false),
            "GREEN", new PotionEffect(PotionEffectType.HERO_OF_THE_VILLAGE, Integer.MAX_VALUE, 1, true, false),
            "YELLOW", new PotionEffect(PotionEffectType.SPEED, Integer.MAX_VALUE, 1, true, false),
            "PINK", new PotionEffect(PotionEffectType.REGENERATION, Integer.MAX_VALUE, 0, true, false)
    );

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        // Must run before any join event reads playerData.
        loadPlayerData();
        startParticleTask();
        getLogger().info("TraceSMP enabled!");
    }

    @Override
    public void onDisable() {
        savePlayerData();
        getLogger().info("TraceSMP disabled, data saved.");
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        UUID id = p.getUniqueId();

        // The stored power is keyed by the UUID string, and null means this is the player's first
        // join.
        String power = playerData.getString(id.toString());
        if (power == null) {
            List<String> keys = new ArrayList<>(COLOR_MAP.keySet());
            power = keys.get(random.nextInt(keys.size()));
            playerData.set(id.toString(), power);
            // Written to disk at once, so the new assignment is kept even if the server stops
            // without onDisable.
            savePlayerData();
        }

        playerPowers.put(id, power);
        applyEffect(p);
        p.sendMessage(ChatColor.GRAY + "You're Power Is: " + getChatColor(power) + power);
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {
        Player p = e.getPlayer();
        // Runs 20 ticks (one second) later instead of inside the event itself.
        Bukkit.getScheduler().runTaskLater(this, () -> applyEffect(p), 20L);
    }

    @EventHandler
    public void onMilk(PlayerItemConsumeEvent e) {
        if (e.getItem().getType() == Material.MILK_BUCKET) {
            Player p = e.getPlayer();
            // Drinking milk removes every effect, so the delay lets that happen before the power
            // effect is put back.
            Bukkit.getScheduler().runTaskLater(this, () -> applyEffect(p), 20L);
        }
    }

    private void applyEffect(Player p) {
        String power = playerPowers.get(p.getUniqueId());
        if (power == null) return;

        PotionEffect effect = EFFECT_MAP.get(power);
        if (effect == null) return;

        // Removes every active effect, including ones from other sources, before adding the power
        // effect again.
        p.getActivePotionEffects().forEach(pe -> p.removePotionEffect(pe.getType()));

        // A white-power player only gets slow falling after switching it on with the command.
        // Otherwise they are left with no effect.
        if (power.equals("WHITE")) {
            if (slowfallingEnabled.contains(p.getUniqueId())) {
                p.addPotionEffect(effect);
            }
        } else {
            p.addPotionEffect(effect);
        }
    }

    private final Map<UUID, Boolean> activeTrails = new HashMap<>();
    /**
     * Holds a new token object for each hit, and the delayed task compares identity to see whether
     * a later hit has replaced it.
     */
    private final Map<UUID, Object> lastHits = new HashMap<>();

    @EventHandler
    public void onDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player p)) return;

        // A hit turns the trail on. The latest hit switches it off 400 ticks (20 seconds) later.
        activeTrails.put(p.getUniqueId(), true);
        Object hit = new Object();
        lastHits.put(p.getUniqueId(), hit);

        Bukkit.getScheduler().runTaskLater(this, () -> {
            // For example, with hits at tick 0 and tick 100, the task at tick 400 finds the newer
            // token and does nothing, while the task at tick 500 matches and turns the trail off.
            if (lastHits.get(p.getUniqueId()) == hit) activeTrails.put(p.getUniqueId(), false);
        }, 400L);
    }

    private void startParticleTask() {
        new BukkitRunnable() {
            @Override
            public void run() {
                for (Player p : Bukkit.getOnlinePlayers()) {

                    // Skips players who were never hit or whose trail has expired.
                    if (!activeTrails.getOrDefault(p.getUniqueId(), false)) continue;

                    String power = playerPowers.get(p.getUniqueId());
                    if (power == null) continue;

                    Color color = COLOR_MAP.get(power);
                    if (color == null) continue;

                    // The location is cloned so the spot stays put while the player moves, and it
                    // sits 0.1 blocks below their feet.
                    Location loc = p.getLocation().clone();
                    loc.setY(loc.getY() - 0.1);

                    Particle.DustOptions dust = new Particle.DustOptions(color, 1.5f);

                    // Keeps emitting dust at this fixed spot so the trail lingers behind the player
                    BukkitRunnable drop = new BukkitRunnable() {
                        int age = 0;

                        @Override
                        public void run() {
                            // After cancel() this run still emits its burst, so a spot emits 41
                            // times, 10 ticks apart, and lasts about 400 ticks.
                            if (age >= 40) cancel();

                            // Each burst is 20 particles of size 1.5, spread 0.05, 0.15 and 0.05
                            // blocks on the three axes, with an extra value of 0.
                            loc.getWorld().spawnParticle(Particle.DUST,
                                    loc.getX(), loc.getY(), loc.getZ(),
                                    20,
                                    0.05, 0.15, 0.05,
                                    0,
                                    dust);

                            age++;
                        }
                    };
                    // The outer task starts one spot per trailing player every 10 ticks, so about
                    // 40 spots from one player can overlap at a time.
                    drop.runTaskTimer(TraceSMP.this, 0, 10);
                }
            }
        }.runTaskTimer(this, 0, 10);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returns false for any other command name, which tells Bukkit the command was not
        // handled.
        if (cmd.getName().equalsIgnoreCase("slowfalling")) {
            // A sender that is not a player gets no reply.
            if (!(sender instanceof Player p)) return true;
            String power = playerPowers.get(p.getUniqueId());
            if (!"WHITE".equals(power)) {
                p.sendMessage(ChatColor.RED + "Only white power can use this!");
                return true;
            }

            if (slowfallingEnabled.contains(p.getUniqueId())) {
                slowfallingEnabled.remove(p.getUniqueId());
                // Only slow falling is removed, and the player's other effects stay.
                p.removePotionEffect(PotionEffectType.SLOW_FALLING);
                p.sendMessage(ChatColor.GRAY + "Slow Falling: " + ChatColor.RED + "Disabled");
            } else {
                slowfallingEnabled.add(p.getUniqueId());
                p.addPotionEffect(EFFECT_MAP.get("WHITE"));
                p.sendMessage(ChatColor.GRAY + "Slow Falling: " + ChatColor.GREEN + "Enabled");
            }
            return true;
        }
        return false;
    }

    private void loadPlayerData() {
        // mkdirs creates the plugin's data folder on first run so that createNewFile can succeed.
        playerDataFile = new File(getDataFolder(), "playerdata.yml");
        if (!playerDataFile.exists()) {
            playerDataFile.getParentFile().mkdirs();
            try { playerDataFile.createNewFile(); } catch (IOException e) { e.printStackTrace(); }
        }
        // An empty or newly created file loads as an empty configuration.
        playerData = YamlConfiguration.loadConfiguration(playerDataFile);
    }

    private void savePlayerData() {
        // A failed write is only printed, and the in-memory data stays unchanged.
        try { playerData.save(playerDataFile); } catch (IOException e) { e.printStackTrace(); }
    }

    private String getChatColor(String color) {
        // Upper-casing makes the match ignore case, and any unknown name gets the default code.
        switch (color.toUpperCase()) {
            case "RED": return "§c";
            case "BLUE": return "§9";
            case "BLACK": return "§0";
            case "WHITE": return "§f";
            case "GREEN": return "§a";
            case "YELLOW": return "§e";
            case "PINK": return "§d";
            default: return "§7";
        }
    }
}
