// Stand-in for the server API (see README.md), not the real one: written from this project's calls.
package org.bukkit;

/** Where a player stands; the stand-in has no world, so it holds nothing. */
public class Location {
}
