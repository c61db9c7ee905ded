/*
 * Completes arguments of the plug-in's command. The first argument offers the four subcommand
 * names, and the second argument after join or leave offers the group keys under joinLeaveGroups,
 * read from the config as it stands. Only the options that start with the last typed argument are
 * kept, case aside.
 */
package me.telledor.simplejoin.TabComplete;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.telledor.simplejoin.SimpleJoin;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;

public class simpleJoinTab implements TabCompleter {

    SimpleJoin plugin;
    public simpleJoinTab(SimpleJoin instance) {
        plugin = instance;
    }

    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String alias, String[] args) {
        List<String> options = new ArrayList<>();
        if (args.length == 1) {
            options.addAll(Arrays.asList("reload", "join", "leave", "firstJoin"));
        } else if (args.length == 2 && (args[0].equalsIgnoreCase("join") || args[0].equalsIgnoreCase("leave"))) {
            // The groups of the config as it stands now.
            options.addAll(SimpleJoin.dConfig.getConfig().getConfigurationSection("joinLeaveGroups").getKeys(false));
        }
        // Only the entries that begin with what has been typed, case aside.
        List<String> matches = new ArrayList<>();
        for (String option : options) {
            // For "simplejoin FI" the last argument is "FI", so only firstJoin is kept; a trailing
            // space makes the last argument empty, and every option starts with that.
            if (option.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                matches.add(option);
            }
        }
        return matches;
    }
}
