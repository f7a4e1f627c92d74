package me.oliver276.chatpling;

import standin.PluginTest;

/** Runs the shared jobs on this plug-in, whose choices are kept in memory only. */
public class MainTest extends PluginTest {
}
