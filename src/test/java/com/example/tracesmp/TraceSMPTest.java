/*
 * Drives the plugin through ConsoleServer console lines and checks what players are told, which
 * potion effects they hold and which particles their world records. Each test starts from a
 * playerdata.yml that sets Rob as RED and Wes as WHITE. It then builds a server on that folder and
 * joins both players, so Rob has already been told his power before any test body runs. Time
 * passes only through "tick" lines, and each tick runs the scheduler once.
 */
package com.example.tracesmp;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class TraceSMPTest {
    @TempDir
    File dir;
    ConsoleServer server;

    @BeforeEach
    void startWithRobRedAndWesWhite() throws Exception {
        File data = new File(dir, "plugins/TraceSMP/playerdata.yml");
        data.getParentFile().mkdirs();
        // The keys are the UUIDs the stub Player derives from a name, so these entries match the
        // players joined below.
        Files.writeString(data.toPath(), new Player("Rob").getUniqueId() + ": RED\n" + new Player("Wes").getUniqueId() + ": WHITE");
        server = new ConsoleServer(dir);
        run("join Rob", "join Wes");
    }

    private void run(String... lines) throws Exception {
        for (String line : lines) server.run(line);
    }

    private String effects(String name) {
        return server.player(name).getActivePotionEffects().toString();
    }

    /**
     * Checks that the power is absent for 19 ticks after the line and back on the 20th.
     */
    private void assertRobsPowerBackTwentyTicksAfter(String line) throws Exception {
        run(line, "tick 19");
        assertEquals("[]", effects("Rob"));
        run("tick 1");
        assertEquals("[FIRE_RESISTANCE 1]", effects("Rob"));
    }

    @Test
    void joinTellsThePowerAndSavesANewOneAtOnce() throws Exception {
        assertEquals(List.of("§7You're Power Is: §cRED"), server.player("Rob").messages);
        assertEquals("[FIRE_RESISTANCE 1]", effects("Rob"));
        run("join Steve");
        List<String> told = server.player("Steve").messages;
        assertTrue(told.get(0).matches("§7You're Power Is: §.(RED|BLUE|BLACK|WHITE|GREEN|YELLOW|PINK)"));
        // A fresh server on the same folder, with no stop line first, shows that Steve's power was
        // written when he joined.
        server = new ConsoleServer(dir);
        run("join Steve");
        assertEquals(told, server.player("Steve").messages);
    }

    @Test
    void respawnPutsThePowerBack() throws Exception {
        assertRobsPowerBackTwentyTicksAfter("die Rob");
    }

    @Test
    void milkPutsThePowerBackAndBreadDoesNot() throws Exception {
        assertRobsPowerBackTwentyTicksAfter("eat Rob MILK_BUCKET");
        server.player("Rob").removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
        run("eat Rob BREAD", "tick 20");
        assertEquals("[]", effects("Rob"));
    }

    @Test
    void hitLeavesATrailInThePowersColourForFourHundredTicks() throws Exception {
        // A damaged entity that is not a player must pass through the listeners without an
        // exception, since callEvent would rethrow one.
        Bukkit.getPluginManager().callEvent(new EntityDamageEvent(new Entity()));
        List<String> spawned = server.player("Rob").getWorld().spawned;
        run("hit Rob", "tick 2");
        // Rob stands at 0 64 0, so the burst sits at y 63.9 and is coloured RED's #FF0000.
        assertEquals(List.of("DUST 0.0 63.9 0.0 #FF0000"), spawned);
        run("tick 800");
        spawned.clear();
        run("tick 20");
        assertEquals(List.of(), spawned);
    }

    @Test
    void onlyAWhitePlayerTogglesSlowFalling() throws Exception {
        assertEquals("[]", effects("Wes"));
        run("Wes /slowfalling", "die Wes", "tick 20");
        assertEquals("[SLOW_FALLING 1]", effects("Wes"));
        run("Wes /slowfalling", "Rob /slowfalling", "/slowfalling");
        assertEquals("[]", effects("Wes"));
        // Index 0 holds the join message.
        assertEquals(List.of("§7Slow Falling: §aEnabled", "§7Slow Falling: §cDisabled"), server.player("Wes").messages.subList(1, 3));
        assertEquals("§cOnly white power can use this!", server.player("Rob").messages.get(1));
        assertEquals(List.of(), server.messages);
    }
}
