// Stand-in for a Minecraft server whose console plays the players.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    final PluginManager pluginManager = new PluginManager();
    final BukkitScheduler scheduler = new BukkitScheduler();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Object> description;
    private final JavaPlugin plugin;

    public ConsoleServer(File folder) throws ReflectiveOperationException {
        Bukkit.server = this;
        description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public Player player(String name) { return players.get(name); }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        String command = words[words.length - 1];
        if (command.startsWith("/")) {
            CommandSender sender = words.length > 1 ? player(words[0]) : this;
            String name = command.substring(1);
            if (((Map<?, ?>) description.get("commands")).containsKey(name)) {
                // Bukkit passes the words after the label as args and sends the command's usage
                // message when onCommand returns false; this always passes no args and ignores the
                // result.
                plugin.onCommand(sender, new Command(name), name, new String[0]);
            } else {
                sender.sendMessage("Unknown command");
            }
            return;
        }
        if (words[0].equals("join")) players.put(words[1], new Player(words[1]));
        Player player = words.length > 1 ? player(words[1]) : null;
        switch (words[0]) {
            case "join" -> pluginManager.callEvent(new PlayerJoinEvent(player));
            case "hit" -> pluginManager.callEvent(new EntityDamageEvent(player));
            case "eat" -> {
                Material food = Material.valueOf(words[2]);
                pluginManager.callEvent(new PlayerItemConsumeEvent(player, new ItemStack(food)));
                if (food == Material.MILK_BUCKET) clearEffects(player);
            }
            case "die" -> {
                clearEffects(player);
                pluginManager.callEvent(new PlayerRespawnEvent(player));
            }
            case "tick" -> {
                for (int i = Integer.parseInt(words[1]); i > 0; i--) scheduler.tick();
            }
            case "stop" -> plugin.onDisable();
            default -> System.out.println("Unknown command");
        }
    }

    private static void clearEffects(Player player) {
        player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        ConsoleServer server = new ConsoleServer(new File("."));
        Scanner in = new Scanner(System.in);
        String line;
        do {
            line = in.hasNextLine() ? in.nextLine() : "stop";
            server.run(line);
        } while (!line.equals("stop"));
    }
}
