// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit.event;

/** Handlers run in this order, so a later one sees what the earlier ones changed. */
public enum EventPriority {
    NORMAL, HIGHEST
}
