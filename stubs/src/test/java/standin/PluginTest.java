/*
 * Plays typed lines through Server against the plug-in's Main and compares what is printed with
 * the expected text. Each test calls start, which builds a new Server on a temporary folder and
 * joins Alice and Bob. play then resets the shared buffer, feeds its lines, and returns only what
 * they printed. Player prints "[name] message" for messages and "name hears ..." for sounds, and
 * Server prints "<name> text" after the chat event, so a sound line comes before its chat line.
 */
package standin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs that both plug-ins share, played through the stand-in server and the plug-in's own Main
 * on the test classpath; each plug-in's MainTest runs them.
 */
public abstract class PluginTest {
    /**
     * What Bob hears when he has set nothing: burp, volume 10, pitch 1.
     */
    private static final String DEFAULT_ALERT = "Bob hears ENTITY_PLAYER_BURP volume 10.0 pitch 1.0\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * One buffer for every Server this test starts, so a restart within a test writes to the same
     * place.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected Server server;

    /** Starts the server with Alice and Bob online. */
    protected void start() throws Exception {
        server = new Server(folder.getRoot(), new PrintStream(output, true, StandardCharsets.UTF_8));
        // The join lines are discarded by the reset at the next play.
        play("join Alice", "join Bob");
    }

    /** Plays the lines and returns what they printed. */
    protected String play(String... lines) {
        output.reset();
        for (String line : lines) {
            server.line(line);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    @Test
    public void alertWithDefaultsIsHeardOnlyByThePlayerNamed() throws Exception {
        start();
        assertEquals(DEFAULT_ALERT + "<Alice> hi Bob\n", play("Alice hi Bob"));
    }

    @Test
    public void smsSetsTheSound() throws Exception {
        start();
        assertEquals("[Bob] \u00a7aSound alert set.\n", play("Bob /sms ENTITY_CAT_AMBIENT"));
        // Cutting at the first "<" keeps the sound line and drops the chat echo.
        assertEquals("Bob hears ENTITY_CAT_AMBIENT volume 10.0 pitch 1.0\n", play("Alice Bob").split("<")[0]);
    }

    @Test
    public void smvSetsTheVolume() throws Exception {
        start();
        play("Bob /smv 0.5");
        assertEquals("Bob hears ENTITY_PLAYER_BURP volume 0.5 pitch 1.0\n", play("Alice Bob").split("<")[0]);
    }

    @Test
    public void smssSetsThePitch() throws Exception {
        start();
        play("Bob /smss 2");
        assertEquals("Bob hears ENTITY_PLAYER_BURP volume 10.0 pitch 2.0\n", play("Alice Bob").split("<")[0]);
    }

    @Test
    public void togglenamealertMutesThenUnmutes() throws Exception {
        start();
        assertEquals("[Bob] \u00a7cToggled off: you won't hear your sound.\n<Alice> Bob\n",
                play("Bob /togglenamealert", "Alice Bob"));
        assertEquals("[Bob] \u00a7aToggled on: you will hear your sound.\n" + DEFAULT_ALERT + "<Alice> Bob\n",
                play("Bob /togglenamealert", "Alice Bob"));
    }

    @Test
    public void smsCompletesSoundNamesFromAnyCasePrefix() throws Exception {
        start();
        assertEquals("[ENTITY_PLAYER_BURP, ENTITY_PLAYER_LEVELUP]\n", play("tab Bob /sms entity_pl"));
        // The stub Sound has seven constants, so an empty prefix lists all of them: six commas,
        // seven pieces.
        assertEquals(7, play("tab Bob /sms ").split(",").length);
        assertEquals("[]\n", play("tab Bob /smv 1"));
    }

    @Test
    public void badArgumentsAreRefusedAndLeaveTheDefaults() throws Exception {
        start();
        // The lower-case sound name is refused, even though tab completion ignores case.
        assertEquals("[Bob] \u00a7cPlease set your new sound.\n"
                + "[Bob] \u00a7cPlease set your new sound volume.\n"
                + "[Bob] \u00a7cPlease set your new sound speed.\n"
                + "[Bob] \u00a7cSound not recognised.\n"
                + "[Bob] \u00a7cError in Float conversion - (Was it a number?)\n"
                + "[Bob] \u00a7cError in Float conversion - (Was it a number?)\n",
                play("Bob /sms", "Bob /smv", "Bob /smss", "Bob /sms entity_cat_ambient", "Bob /smv loud", "Bob /smss x"));
        assertEquals(DEFAULT_ALERT + "<Alice> Bob\n", play("Alice Bob"));
    }

    @Test
    public void consoleCommandsAreIgnoredWithoutReply() throws Exception {
        start();
        // Console commands print nothing at all, not even an error.
        assertEquals("", play("/sms ENTITY_CAT_AMBIENT", "/smv 1", "/smss 1", "/togglenamealert"));
        assertEquals(DEFAULT_ALERT + "<Alice> Bob\n", play("Alice Bob"));
    }

    @Test
    public void noAlertWithoutThePermissionOrTheExactName() throws Exception {
        start();
        // Alerts need Bob's exact name as a word: the lower-case and upper-case forms and "Bo"
        // give nothing.
        assertEquals("<Alice> bob BOB Bo\n", play("Alice bob BOB Bo"));
        // The permission set is live, so clearing it takes effect at once.
        Bukkit.getPlayer("Bob").permissions.clear();
        assertEquals("<Alice> hi Bob\n", play("Alice hi Bob"));
    }
}
