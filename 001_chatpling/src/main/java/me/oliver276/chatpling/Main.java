/*
 * A Bukkit plugin that plays a sound to each chat recipient whose name appears in a message, using
 * that player's own sound, volume, pitch and mute settings held in four maps keyed by player name.
 * onEnable registers the chat listener, collects every Sound constant name into SoundList and
 * loads preferences.yml, which is keyed by UUID and stores the name alongside. onDisable writes
 * the maps back into that file under each name's UUID. The commands smss, sms, smv and
 * togglenamealert change the maps. onChat and onCommand are both synchronized on the plugin, so
 * the async chat thread and command handling don't touch the maps at the same time.
 */
package me.oliver276.chatpling;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    @EventHandler(priority = EventPriority.HIGHEST)
    public synchronized void onChat(AsyncPlayerChatEvent event) {
        String message = event.getMessage();
        // The match is a case-sensitive substring test on the raw message, so a recipient named
        // "Bob" is alerted by "Bobby" too, and a sender who is also a recipient is alerted when
        // typing their own name.
        for (Player p : event.getRecipients()) {
            if (message.contains(p.getName())) {
                if (isNameAlertUnmuted(p) && p.hasPermission("chatpling.notify")) {
                    // Each setting falls back to its own default when that player has no entry, so
                    // a player who only set a sound still gets volume 10.0 and speed 1.0.
                    float volume = playerVolumeList.containsKey(p.getName())
                            ? playerVolumeList.get(p.getName())
                            : 10.0f;
                    // Names set through /sms or loaded from preferences.yml are checked against
                    // SoundList, so they match a Sound constant.
                    Sound sound = playerSoundList.containsKey(p.getName())
                            ? Sound.valueOf(playerSoundList.get(p.getName()))
                            : Sound.ENTITY_PLAYER_BURP;
                    // The speed value is passed as the pitch argument of playSound.
                    float speed = playerSpeedList.containsKey(p.getName())
                            ? playerSpeedList.get(p.getName())
                            : 1.0f;
                    p.playSound(p.getLocation(), sound, volume, speed);
                }
            }
        }
    }

    // True unless the player has muted their name alert
    private boolean isNameAlertUnmuted(Player p) {
        // A missing entry counts as unmuted, the same as an entry holding false.
        return !playerMuteList.containsKey(p.getName()) || !playerMuteList.get(p.getName());
    }

    /**
     * Keys are exact, case-sensitive player names as returned by getName, both here and in
     * preferences.yml's name field.
     */
    HashMap<String, String> playerSoundList = new HashMap<>();
    HashMap<String, Float> playerSpeedList = new HashMap<>();
    HashMap<String, Float> playerVolumeList = new HashMap<>();
    HashMap<String, Boolean> playerMuteList = new HashMap<>();
    /**
     * Holds Sound constant names as produced by toString; /sms input and loaded sounds are
     * accepted only if they appear here.
     */
    ArrayList<String> SoundList = new ArrayList<>();

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        // SoundList has to be filled before the file is read, because the sound check in the
        // loading loop uses it.
        for (Sound sound : Sound.values()) {
            SoundList.add(sound.toString());
        }

        File file = new File(getDataFolder() + "/preferences.yml");
        // With no file the maps stay empty and every player gets the defaults; the listener is
        // already registered at this point.
        if (!file.exists()) {
            return;
        }
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        // Each top-level key is a UUID string whose section holds a name plus any of mute, volume,
        // speed and sound; only the fields present are loaded.
        Set<String> players = cfg.getKeys(false);
        for (String uuid : players) {
            String name = cfg.getString(uuid + ".name");
            if (cfg.contains(uuid + ".mute")) {
                playerMuteList.put(name, cfg.getBoolean(uuid + ".mute"));
            }
            if (cfg.contains(uuid + ".volume")) {
                playerVolumeList.put(name, (float) cfg.getDouble(uuid + ".volume"));
            }
            if (cfg.contains(uuid + ".speed")) {
                playerSpeedList.put(name, (float) cfg.getDouble(uuid + ".speed"));
            }
            // A missing sound key gives null, which is not in SoundList, so that player keeps the
            // default sound; a stored name that no longer matches a constant is dropped the same
            // way.
            if (SoundList.contains(cfg.getString(uuid + ".sound"))) {
                playerSoundList.put(name, cfg.getString(uuid + ".sound"));
            }
        }
    }

    @Override
    public void onDisable() {
        File file = new File(getDataFolder() + "/preferences.yml");
        // The existing file is loaded first, so sections for players absent from the maps are kept
        // and set only replaces the fields written below.
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

        // Players offline at disable are saved too, under the UUID of their exact name
        for (String p : playerVolumeList.keySet()) {
            // Each loop looks the name up again and rewrites name under the same UUID, so a player
            // found in several maps ends up with a single section.
            OfflinePlayer player = Bukkit.getOfflinePlayer(p);
            if (player == null) {
                continue;
            }
            UUID uuid = player.getUniqueId();
            cfg.set(uuid + ".volume", playerVolumeList.get(p));
            cfg.set(uuid + ".name", p);
        }
        for (String p : playerSoundList.keySet()) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(p);
            if (player == null) {
                continue;
            }
            UUID uuid = player.getUniqueId();
            cfg.set(uuid + ".sound", playerSoundList.get(p));
            cfg.set(uuid + ".name", p);
        }
        for (String p : playerSpeedList.keySet()) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(p);
            if (player == null) {
                continue;
            }
            UUID uuid = player.getUniqueId();
            cfg.set(uuid + ".speed", playerSpeedList.get(p));
            cfg.set(uuid + ".name", p);
        }
        for (String p : playerMuteList.keySet()) {
            OfflinePlayer player = Bukkit.getOfflinePlayer(p);
            if (player == null) {
                continue;
            }
            UUID uuid = player.getUniqueId();
            cfg.set(uuid + ".mute", playerMuteList.get(p));
            cfg.set(uuid + ".name", p);
        }

        // A failed save is only printed, so the settings changed this session are lost.
        try {
            cfg.save(file);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The four command blocks are checked in turn and at most one name matches; every path
        // returns true, so Bukkit never shows the usage text.
        if (cmd.getName().equalsIgnoreCase("smss")) {
            if (!(sender instanceof Player)) {
                return true;
            }
            Player player = (Player) sender;
            if (args.length == 0) {
                player.sendMessage(ChatColor.RED + "Please set your new sound speed.");
                return true;
            }

            Float f;
            try {
                // For example "/smss 2" stores 2.0f, which onChat then plays as the pitch; text
                // that fails to parse as a float leaves the old value untouched.
                f = Float.valueOf(args[0]);
            } catch (NumberFormatException ex) {
                player.sendMessage(ChatColor.RED + "Error in Float conversion - (Was it a number?)");
                return true;
            }
            if (playerSpeedList.containsKey(player.getName())) {
                playerSpeedList.remove(player.getName());
            }
            playerSpeedList.put(player.getName(), f);
            player.sendMessage(ChatColor.GREEN + "Set sound alert speed");
        }
        if (cmd.getName().equalsIgnoreCase("sms")) {
            if (!(sender instanceof Player)) {
                return true;
            }
            Player player = (Player) sender;
            if (args.length == 0) {
                player.sendMessage(ChatColor.RED + "Please set your new sound.");
                return true;
            }

            // The name must match exactly, so "ENTITY_PLAYER_BURP" is accepted but the same name
            // in lowercase is rejected.
            if (SoundList.contains(args[0])) {
                if (playerSoundList.containsKey(player.getName())) {
                    playerSoundList.remove(player.getName());
                }
                playerSoundList.put(player.getName(), args[0]);
                player.sendMessage(ChatColor.GREEN + "Sound alert set.");
            } else {
                sender.sendMessage(ChatColor.RED + "Sound not recognised.");
            }
        }
        if (cmd.getName().equalsIgnoreCase("togglenamealert")) {
            if (!(sender instanceof Player)) {
                return true;
            }
            Player player = (Player) sender;

            // A player with no entry is treated as unmuted, so their first toggle mutes them.
            if (!playerMuteList.containsKey(player.getName())) {
                playerMuteList.put(player.getName(), false);
            }
            if (playerMuteList.get(player.getName())) {
                playerMuteList.put(player.getName(), false);
                player.sendMessage(ChatColor.GREEN + "Toggled on: you will hear your sound.");
            } else {
                playerMuteList.put(player.getName(), true);
                player.sendMessage(ChatColor.RED + "Toggled off: you won't hear your sound.");
            }

        }
        if (cmd.getName().equalsIgnoreCase("smv")) {
            if (!(sender instanceof Player)) {
                return true;
            }
            Player player = (Player) sender;
            if (args.length == 0) {
                player.sendMessage(ChatColor.RED + "Please set your new sound volume.");
                return true;
            }

            Float f;
            try {
                // For example "/smv 0.5" stores 0.5f, which replaces the default of 10.0 in
                // onChat.
                f = Float.valueOf(args[0]);
            } catch (NumberFormatException ex) {
                player.sendMessage(ChatColor.RED + "Error in Float conversion - (Was it a number?)");
                return true;
            }
            if (playerVolumeList.containsKey(player.getName())) {
                playerVolumeList.remove(player.getName());
            }
            playerVolumeList.put(player.getName(), f);
            player.sendMessage(ChatColor.GREEN + "Set sound volume ");
        }
        return true;
    }

    /**
     * The typed prefix is uppercased before matching, so "entity_p" lists the names starting with
     * "ENTITY_P", and an empty prefix lists every sound; commands other than sms get no
     * suggestions.
     */
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (command.getName().equalsIgnoreCase("sms")) {
            ArrayList<String> newOnes = new ArrayList<String>();
            String start = args[0];
            for (String s : SoundList) {
                if (s.startsWith(start.toUpperCase())) {
                    newOnes.add(s);
                }
            }
            return newOnes;
        } else {
            return new ArrayList<String>();
        }

    }

}
