// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    /** The colour code that a chat client reads in a message. */
    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
