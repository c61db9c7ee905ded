// Stand-in for Bukkit's Command and PluginCommand: a command declared in plugin.yml.
package org.bukkit.command;

public class Command {
    public final String usage;
    public CommandExecutor executor;
    public TabCompleter completer;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
