// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/** An online player; what it is sent and what it hears is printed, a line each. */
public class Player implements CommandSender, OfflinePlayer {
    private final String name;
    private final Location location = new Location();
    private final PrintStream out;
    /** The permissions this player has; the server gives those declared with default: true. */
    public final Set<String> permissions;

    public Player(String name, Set<String> permissions, PrintStream out) {
        this.name = name;
        this.permissions = permissions;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        out.println(name + " hears " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }
}
