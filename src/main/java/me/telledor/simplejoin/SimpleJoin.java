/*
 * Plugin entry point. onEnable builds the shared configuration holder in static dConfig and
 * registers the join/leave listener plus the executor and tab completer for /simplejoin. The
 * static helpers all read dConfig, so they only work after onEnable has run. formatMsg is the path
 * by which configured messages reach players. It takes the first non-blank entry of a string list
 * and fills placeholders through PlaceholderAPI or two built-in tokens. Where the server version
 * contains "1.16", it also turns #RRGGBB codes into colours, then translates & codes and sends to
 * one player or to everyone online.
 */
package me.telledor.simplejoin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.telledor.simplejoin.Commands.SimpleJoinCMD;
import me.telledor.simplejoin.Events.joinLeave;
import me.telledor.simplejoin.Files.DataManagerConfig;
import me.telledor.simplejoin.TabComplete.simpleJoinTab;
import me.clip.placeholderapi.PlaceholderAPI;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleJoin extends JavaPlugin {

    /**
     * Static so the listener and command can reach it without the plugin instance; it stays null
     * until onEnable assigns it.
     */
    public static DataManagerConfig dConfig;

    @Override
    public void onEnable() {
        // Plugin startup logic
        dConfig = new DataManagerConfig(this);
        // Event Listeners
        Bukkit.getServer().getPluginManager().registerEvents(new joinLeave(this), this);

        // SimpleJoin Command Listeners
        Objects.requireNonNull(this.getCommand("simplejoin")).setExecutor(new SimpleJoinCMD(this));
        // Bukkit's getCommand returns null for a command absent from plugin.yml, so requireNonNull
        // fails startup in that case.
        Objects.requireNonNull(this.getCommand("simplejoin")).setTabCompleter(new simpleJoinTab(this));

        // The leading newlines set the banner apart in the console log; tellConsole translates the
        // & colour codes.
        tellConsole("\n\n &aSimpleJoin Has been Enabled\n");
    }

    @Override
    public void onDisable() {
        // Plugin shutdown logic
        tellConsole("\n\n &cSimpleJoin Has been Disabled\n");
    }

    public static void tellConsole(String msg) {
        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
    }

    /**
     * Bukkit returns false for a missing path, so an absent setting turns its feature off.
     */
    public static boolean getBoolean(String path) {

        return dConfig.getConfig().getBoolean(path);
    }

    /**
     * Null, empty and whitespace-only strings all count as blank.
     */
    public static boolean isBlankString(String string) {
        return string == null || string.trim().isEmpty();
    }


    // Sends the first non-blank message at msgPath, with placeholders and hex colours applied
    public static void formatMsg(Player sender, String msgPath, boolean sendToAll, boolean usePapi) {
        // Matches '#' followed by exactly six hex digits, for example #1a2B3c. It is compiled
        // again on every call.
        final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");

        // Top-level group names only. This needs a joinLeaveGroups section to exist even when
        // msgPath lies elsewhere, since getKeys is called on it directly.
        List<String> arguments = new ArrayList<>(SimpleJoin.dConfig.getConfig().getConfigurationSection("joinLeaveGroups").getKeys(false));// Configured group names
        // With groups vip and admin this gives "vip/admin" for the usage hint.
        String message = StringUtils.join(arguments, "/"); // joins list
        List<String> splitPath = Arrays.asList(msgPath.split("\\."));

        // For a group path, the second segment must name a configured group. With groups vip and
        // admin, "joinLeaveGroups.mod.joinMessage" sends "<vip/admin>" to the sender and nothing
        // else.
        if (splitPath.get(0).equals("joinLeaveGroups") && !arguments.contains(splitPath.get(1))) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /simplejoin join/leave <" + message + ">"));
            return;
        }

        // Bukkit returns an empty list for a missing path, so nothing is sent in that case.
        List<String> msgList = SimpleJoin.dConfig.getConfig().getStringList(msgPath);
        for (String msg : msgList) {

            if (!isBlankString(msg)) {

                // PlaceholderAPI resolves placeholders against the sender, which is the joining or
                // leaving player, not the recipient.
                if (usePapi) {
                    if (sendToAll) {
                        // Resolved once before the recipient loop, so every online player gets the
                        // same text.
                        String msgFormat = PlaceholderAPI.setPlaceholders(sender, msg);
                        // The loop body is the single if/else that follows, with no braces.
                        for (Player pSender : Bukkit.getServer().getOnlinePlayers())
                            if (Bukkit.getVersion().contains("1.16")) {
                                Matcher match = pattern.matcher(msgFormat);
                                while (match.find()) {
                                    String color = msgFormat.substring(match.start(), match.end());
                                    // replace swaps every copy of this code, and the matcher is
                                    // rebuilt because the string has changed. For example,
                                    // "#ff0000Hi" becomes the Bungee colour sequence followed by
                                    // "Hi".
                                    msgFormat = msgFormat.replace(color, net.md_5.bungee.api.ChatColor.of(color) + "");
                                    match = pattern.matcher(msgFormat);
                                }
                                // & codes are translated after hex codes are converted.
                                pSender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                            } else {
                                pSender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                            }

                    } else {
                        // Same steps as above, for the sender only.
                        String msgFormat = PlaceholderAPI.setPlaceholders(sender, msg);
                        if (Bukkit.getVersion().contains("1.16")) {
                            Matcher match = pattern.matcher(msgFormat);
                            while (match.find()) {
                                String color = msgFormat.substring(match.start(), match.end());
                                msgFormat = msgFormat.replace(color, net.md_5.bungee.api.ChatColor.of(color) + "");
                                match = pattern.matcher(msgFormat);
                            }
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                        }
                    }

                }
                else {
                    // Without PlaceholderAPI, only %playerDisplayName% and %playerName% are
                    // filled, both from the sender.
                    if (sendToAll) {

                        for (Player pSender: Bukkit.getServer().getOnlinePlayers()) {
                            // Rebuilt per recipient, but it depends only on the sender, so all
                            // recipients get identical text.
                            String msgFormat = msg.replace("%playerDisplayName%", sender.getDisplayName()).
                                    replace("%playerName%", sender.getName());
                            if (Bukkit.getVersion().contains("1.16")) {
                                Matcher match = pattern.matcher(msgFormat);
                                while (match.find()) {
                                    String color = msgFormat.substring(match.start(), match.end());
                                    msgFormat = msgFormat.replace(color, net.md_5.bungee.api.ChatColor.of(color) + "");
                                    match = pattern.matcher(msgFormat);
                                }
                                pSender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                            } else {
                                pSender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                            }
                        }
                    } else {
                        String msgFormat = msg.replace("%playerDisplayName%", sender.getDisplayName()).replace("%playerName%", sender.getName());
                        if (Bukkit.getVersion().contains("1.16")) {
                            Matcher match = pattern.matcher(msgFormat);
                            while (match.find()) {
                                String color = msgFormat.substring(match.start(), match.end());
                                msgFormat = msgFormat.replace(color, net.md_5.bungee.api.ChatColor.of(color) + "");
                                match = pattern.matcher(msgFormat);
                            }
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msgFormat));
                        }
                    }
                }
                // Stops after the first non-blank entry, so a list of "" and "Welcome" sends just
                // "Welcome".
                break;
            }
        }
    }
}
