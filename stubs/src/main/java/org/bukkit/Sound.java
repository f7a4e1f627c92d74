// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit;

public enum Sound {
    BLOCK_ANVIL_LAND,
    BLOCK_NOTE_BLOCK_PLING,
    ENTITY_CAT_AMBIENT,
    ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_PLAYER_BURP,
    ENTITY_PLAYER_LEVELUP,
    UI_BUTTON_CLICK
}
