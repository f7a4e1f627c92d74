// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
