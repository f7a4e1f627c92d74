/*
 * Plays a sound to each chat recipient whose name appears in a message. Players choose their own
 * sound, speed and volume, or mute alerts, through commands. The command handlers store these
 * settings in in-memory collections keyed by player name, and the chat listener reads them back,
 * using defaults where a player has no entry. Accepted sound names come from a list built once at
 * enable time, which tab completion filters by prefix.
 */
package me.oliver276.chatpling;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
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
        for (Player p : event.getRecipients()) {
            // The name test is a plain case-sensitive substring check, so a player named "Al" is
            // also alerted by "Also". Muted players and players without the namepling.notify
            // permission are skipped.
            if (message.contains(p.getName())&&!playerMuteList.contains(p.getName())&&p.hasPermission("namepling.notify")) {
                // Default volume when the player has not used smv.
                float volume = 10;
                if (playerVolumeList.containsKey(p.getName()))
                    volume = playerVolumeList.get(p.getName());
                Sound sound = Sound.ENTITY_PLAYER_BURP;
                if (playerSoundList.containsKey(p.getName()))
                    sound = Sound.valueOf(playerSoundList.get(p.getName()));

                // Passed as the pitch argument of playSound; it defaults to 1.
                float speed = 1;
                if (playerSpeedList.containsKey(p.getName()))
                    speed = playerSpeedList.get(p.getName());
                p.playSound(p.getLocation(), sound, volume,speed);
            }
        }
    }
    HashMap<String,String> playerSoundList = new HashMap<String, String>();
    HashMap<String,Float> playerSpeedList = new HashMap<String, Float>();
    HashMap<String,Float> playerVolumeList = new HashMap<String, Float>();
    /**
     * Names of players who turned alerts off with togglenamealert.
     */
    ArrayList<String> playerMuteList = new ArrayList<String>();
    /**
     * Names of all Sound constants, filled in onEnable and used to validate sms and to offer tab
     * completions.
     */
    ArrayList<String> SoundList = new ArrayList<String>();
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        for(Sound s: Sound.values()){
            SoundList.add(s.toString());
        }
    }

    /**
     * The branches compare the command name, so at most one runs. The method always returns true,
     * and senders that are not players get no reply.
     */
    public synchronized boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(cmd.getName().equalsIgnoreCase("smss")) {
            if(!(sender instanceof Player))
                return true;
            Player player = (Player)sender;
            if(args.length == 0) {
                player.sendMessage(ChatColor.RED+"Please set your new sound speed.");
                return true;
            }
            Float f;
            try {
                // For example, "/smss 1.5" stores 1.5 as this player's speed.
                f = Float.valueOf(args[0]);
            }
            catch (NumberFormatException ex) {
                player.sendMessage(ChatColor.RED+"Error in Float conversion - (Was it a number?)");
                return true;
            }
            if(playerSpeedList.containsKey(player.getName()))
                playerSpeedList.remove(player.getName());
            playerSpeedList.put(player.getName(),f);
            player.sendMessage(ChatColor.GREEN+"Set sound alert speed");
        }


        if(cmd.getName().equalsIgnoreCase("sms")){
            if(!(sender instanceof Player))
                return true;
            Player player = (Player)sender;
            if(args.length == 0) {
                player.sendMessage(ChatColor.RED+"Please set your new sound.");
                return true;
            }
            // This is an exact, case-sensitive match against constant names, while tab completion
            // upper-cases what the player typed.
            if(SoundList.contains(args[0])) {
                if (playerSoundList.containsKey(player.getName()))
                    playerSoundList.remove(player.getName());
                playerSoundList.put(player.getName(), args[0]);
                player.sendMessage(ChatColor.GREEN+"Sound alert set.");
            }
            else{
                sender.sendMessage(ChatColor.RED+"Sound not recognised.");
            }
        }

        if(cmd.getName().equalsIgnoreCase("togglenamealert")){
            if(!(sender instanceof Player))
                return true;
            Player player = (Player)sender;
            // Each call flips membership, so alternate calls mute and unmute the player.
            if (playerMuteList.contains(player.getName())) {
                playerMuteList.remove(player.getName());
                player.sendMessage(ChatColor.GREEN+"Toggled on: you will hear your sound.");
            }
            else
            {playerMuteList.add(player.getName());
                player.sendMessage(ChatColor.RED+"Toggled off: you won't hear your sound.");
            }
        }

        // Mirrors smss but stores the playSound volume instead of the speed.
        if(cmd.getName().equalsIgnoreCase("smv")) {
            if(!(sender instanceof Player))
                return true;
            Player player = (Player)sender;
            if(args.length == 0) {
                player.sendMessage(ChatColor.RED+"Please set your new sound volume.");
                return true;
            }
            Float f;
            try {
                f = Float.valueOf(args[0]);
            }
            catch (NumberFormatException ex) {
                player.sendMessage(ChatColor.RED+"Error in Float conversion - (Was it a number?)");
                return true;
            }
            if(playerVolumeList.containsKey(player.getName()))
                playerVolumeList.remove(player.getName());
            playerVolumeList.put(player.getName(),f);
            player.sendMessage(ChatColor.GREEN+"Set sound volume ");
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if(command.getName().equalsIgnoreCase("sms"))
        {
            ArrayList<String> newOnes = new ArrayList<String>();
            // While the first argument is being completed, args holds the partial word. An empty
            // word matches every sound name. For example, "ent" becomes "ENT", which matches every
            // name starting with ENTITY_.
            String start = args[0];
            for(String s: SoundList) {
                if (s.startsWith(start.toUpperCase())) {
                    newOnes.add(s);
                }
            }
            return newOnes;
        }
        // Other commands get no suggestions.
        return new ArrayList<String>();
    }
}
