// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.command.*;

public abstract class JavaPlugin {
    private File dataFolder;

    public final void init(File dataFolder) { this.dataFolder = dataFolder; }
    public void onEnable() {}
    public void onDisable() {}
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
    /**
     * Named after the data folder, with no "[Name]" prefix, unlike Bukkit's plugin logger.
     */
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }
    public File getDataFolder() { return dataFolder; }
}
