// Stand-in for Bukkit's static entry point (org.bukkit.Bukkit): it hands on to the stand-in Server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static CommandSender getConsoleSender() {
        return server.console;
    }

    public static String getVersion() {
        return server.version;
    }
}
