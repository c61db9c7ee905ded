/*
 * Handles the /simplejoin command. A console sender gets the raw console-response lines, and a
 * player without simplejoin.reload gets the colour-translated no-permission lines. A player with
 * simplejoin.reload reaches a switch on the first argument: reload the configuration, or preview a
 * group's join or leave message or the first-join message. Previews go through
 * SimpleJoin.formatMsg with sendToAll false, so only the issuing player sees them. Join, leave and
 * first-join each also need their own permission.
 */
package me.telledor.simplejoin.Commands;

import java.util.ArrayList;
import java.util.List;

import me.telledor.simplejoin.SimpleJoin;

import net.md_5.bungee.api.ChatColor;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class SimpleJoinCMD implements CommandExecutor {

    SimpleJoin plugin;
    public SimpleJoinCMD(SimpleJoin instance) {
        plugin = instance;
    }

    public boolean hasPapi;
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, String cmdName, String[] args) {
        // Recomputed on every command instead of once, so it follows whether PlaceholderAPI is
        // registered at the time of the call.
        hasPapi = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;
        Player player;

        // Compares the typed label case-insensitively. Any other label reaches return false, which
        // Bukkit treats as a usage failure.
        if (cmdName.equalsIgnoreCase("SimpleJoin")) {
            if (!(sender instanceof Player)) {
                for (String msg : SimpleJoin.dConfig.getConfig().getStringList("console-response")) {
                    sender.sendMessage(msg);
                }
                return true;
            }

            player = (Player) sender;

            // This permission gates every subcommand, including the usage hints.
            if (player.hasPermission("simplejoin.reload")) {

                if (args.length == 0) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /simplejoin reload"));
                    return true;
                }

                // Lower-casing lets the hint's "firstJoin" match case "firstjoin".
                switch (args[0].toLowerCase()) {
                    case "reload":
                        // The confirmation is sent before reloadConfig, so its text comes from the
                        // configuration as it was before the reload.
                        SimpleJoin.formatMsg(player, "reload-message", false, hasPapi);
                        SimpleJoin.dConfig.reloadConfig();
                        break;
                    case "join":
                        if (!player.hasPermission("simplejoin.forceJoin")) {
                            SimpleJoin.formatMsg(player, "no-permission", false, hasPapi);
                            return true;
                        }
                        // Without a group name, join does nothing and still returns true. Given
                        // "/simplejoin join vip", formatMsg reads joinLeaveGroups.vip.joinMessage
                        // and answers with a group usage hint if vip is not configured.
                        if (args.length >=2 )
                        SimpleJoin.formatMsg(player, "joinLeaveGroups." + args[1] +".joinMessage", false, hasPapi);
                        break;

                    // Leave is gated by the same simplejoin.forceJoin permission as join.
                    case "leave":
                        if (!player.hasPermission("simplejoin.forceJoin")) {
                            SimpleJoin.formatMsg(player, "no-permission", false, hasPapi);
                            return true;
                        }
                        if (args.length >=2 )
                            SimpleJoin.formatMsg(player, "joinLeaveGroups." + args[1] +".leaveMessage", false, hasPapi);
                        break;

                    case "firstjoin":
                        if (!player.hasPermission("simplejoin.forceFirstJoin")) {
                            SimpleJoin.formatMsg(player, "no-permission", false, hasPapi);
                            return true;
                        }
                        SimpleJoin.formatMsg(player, "joinLeaveSettings.firstJoin.message", false, hasPapi);
                        break;
                    default:
                        List<String> arguments = new ArrayList<>();// Subcommands shown in the usage hint
                        arguments.add("reload");
                        arguments.add("join");
                        arguments.add("leave");
                        arguments.add("firstJoin");
                        String message = StringUtils.join(arguments, "/"); // joins list
                        // Produces "Usage: /simplejoin <reload/join/leave/firstJoin>" in red.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cUsage: /simplejoin <" + message + ">"));
                        return true;
                }
                // Returning true stops Bukkit from printing the command's own usage text.
                return true;
            }
            else {
                for (String msg : SimpleJoin.dConfig.getConfig().getStringList("no-permission")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
                }
                return true;
            }
        }
        return false;
    }
}
