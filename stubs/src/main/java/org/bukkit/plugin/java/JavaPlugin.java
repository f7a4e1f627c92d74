// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
    /** Set by the server that loads the plug-in: plugins/<name>/. */
    public File dataFolder;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        return false;
    }

    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }

    public File getDataFolder() {
        return dataFolder;
    }
}
