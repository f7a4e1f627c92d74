// Stand-in game server (see README.md), not the real one: it loads the one plug-in on its classpath
// and lets typed lines play its players, doing only the server's part that the plug-ins need.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PrintStream out;
    private final CommandSender console;
    private final JavaPlugin plugin;
    private final Map<String, Object> commands;
    private final Set<String> defaultPermissions = new HashSet<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && server.line(line)) {
        }
        server.stop();
    }

    /** Reads plugin.yml, creates its main class with the data folder pluginsFolder/name, and enables it. */
    @SuppressWarnings("unchecked")
    public Server(File pluginsFolder, PrintStream out) throws IOException, ReflectiveOperationException {
        this.out = out;
        console = message -> out.println("[console] " + message);
        Map<String, Object> description;
        try (InputStream in = Server.class.getResourceAsStream("/plugin.yml")) {
            description = new Yaml().load(in);
        }
        commands = (Map<String, Object>) description.get("commands");
        Map<String, Map<String, Object>> permissions = (Map<String, Map<String, Object>>) description.get("permissions");
        permissions.forEach((name, permission) -> {
            if (Boolean.TRUE.equals(permission.get("default"))) {
                defaultPermissions.add(name);
            }
        });
        Bukkit.players.clear();
        Bukkit.pluginManager = new PluginManager();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
        plugin.onEnable();
    }

    /** Plays one typed line; false once the line is stop. */
    public boolean line(String line) {
        String[] words = line.split(" ", 2);
        try {
            if (line.equals("stop")) {
                return false;
            } else if (line.startsWith("/")) {
                command(console, line, false);
            } else if (words[0].equals("join") && words.length == 2) {
                Bukkit.players.put(words[1], new Player(words[1], new HashSet<>(defaultPermissions), out));
                out.println(words[1] + " joined the game");
            } else if (words[0].equals("quit") && words.length == 2 && Bukkit.players.remove(words[1]) != null) {
                out.println(words[1] + " left the game");
            } else if (line.matches("tab \\S+ /\\S+ .*")) {
                String[] rest = words[1].split(" ", 2);
                command(Bukkit.getPlayer(rest[0]), rest[1], true);
            } else if (words.length == 2 && Bukkit.getPlayer(words[0]) != null) {
                if (words[1].startsWith("/")) {
                    command(Bukkit.getPlayer(words[0]), words[1], false);
                } else {
                    Bukkit.getPluginManager().callEvent(new AsyncPlayerChatEvent(words[1], new HashSet<>(Bukkit.players.values())));
                    out.println("<" + words[0] + "> " + words[1]);
                }
            } else {
                out.println("Not understood (is the player online?): " + line);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace(out);
        }
        return true;
    }

    /** Hands "/name args" to the plug-in's command or, with tab, its tab completion. */
    private void command(CommandSender sender, String text, boolean tab) {
        // A server drops a command's trailing spaces, but a partial line for completion keeps its
        // empty last word.
        String[] words = text.substring(1).split(" ", tab ? -1 : 0);
        String name = words[0].toLowerCase();
        if (!commands.containsKey(name)) {
            out.println("Unknown command: " + words[0]);
            return;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (tab) {
            out.println(plugin.onTabComplete(sender, new Command(name), words[0], args));
        } else {
            plugin.onCommand(sender, new Command(name), words[0], args);
        }
    }

    /** Disables the plug-in while the players are still online. */
    public void stop() {
        plugin.onDisable();
    }
}
