package me.oliver276.chatpling;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.PluginTest;

/**
 * Runs the shared jobs on this plug-in, and its own: the choices kept in preferences.yml, also for
 * a player who has gone offline before the stop.
 */
public class MainTest extends PluginTest {
    @Test
    public void choicesAreSavedAtStopAndLoadedAtTheNextStart() throws Exception {
        start();
        play("Bob /sms ENTITY_CAT_AMBIENT", "Bob /smv 0.5", "Bob /smss 2");
        server.stop();
        start();
        assertEquals("Bob hears ENTITY_CAT_AMBIENT volume 0.5 pitch 2.0\n", play("Alice Bob").split("<")[0]);
        play("Bob /togglenamealert");
        server.stop();
        start();
        assertEquals("<Alice> Bob\n", play("Alice Bob"));
        play("Bob /togglenamealert", "quit Bob");
        server.stop();
        start();
        assertEquals("Bob hears ENTITY_CAT_AMBIENT volume 0.5 pitch 2.0\n", play("Alice Bob").split("<")[0]);
    }
}
