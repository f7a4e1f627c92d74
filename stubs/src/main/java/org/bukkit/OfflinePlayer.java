// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** A player known by name, online or not. */
public interface OfflinePlayer {
    String getName();

    /** The same UUID for the same name at every start, as on an offline-mode server. */
    default UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }
}
