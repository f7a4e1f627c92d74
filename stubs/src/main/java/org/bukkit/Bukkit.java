// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    /** The online players by name, and the plug-in manager: both set by the stand-in server. */
    public static final Map<String, Player> players = new LinkedHashMap<>();
    public static PluginManager pluginManager = new PluginManager();

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The online player of that name, else null. */
    public static Player getPlayer(String name) {
        return players.get(name);
    }

    /** The player of exactly that name, online or not: its UUID comes from the name alone. */
    public static OfflinePlayer getOfflinePlayer(String name) {
        return () -> name;
    }
}
