// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent {
    private final String message;
    private final Set<Player> recipients;

    public AsyncPlayerChatEvent(String message, Set<Player> recipients) {
        this.message = message;
        this.recipients = recipients;
    }

    public String getMessage() {
        return message;
    }

    public Set<Player> getRecipients() {
        return recipients;
    }
}
