package me.telledor.simplejoin.Events;

import java.util.Objects;

import me.telledor.simplejoin.SimpleJoin;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class joinLeave implements Listener {

    SimpleJoin plugin;

    public joinLeave(SimpleJoin instance) {
        plugin = instance;
    }

    /**
     * Looked up once, when the listener is built in onEnable, unlike the command, which checks on
     * each use.
     */
    public boolean hasPapi = Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null;

    @EventHandler
    public boolean onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        //If default joins disabled, null the message so it doesn't send
        if (!SimpleJoin.getBoolean("joinLeaveSettings.enableDefaultJoinLeave")) {
            // This runs before the custom check, so turning custom joins off does not bring back
            // the default message.
            event.setJoinMessage(null);
        }

        // If custom joins are disabled return
        if (!SimpleJoin.getBoolean("joinLeaveSettings.customJoinEnabled")) {
            return false;
        }

        // The first group in config order whose simplejoin.<group> permission the player holds
        // wins. A player with none of them gets no custom message.
        for (String key : Objects.requireNonNull(SimpleJoin.dConfig.getConfig().getConfigurationSection("joinLeaveGroups")).getKeys(false)) {
            if (player.hasPermission("simplejoin." + key) ){
                // Broadcast to every online player.
                SimpleJoin.formatMsg(player,"joinLeaveGroups." + key + ".joinMessage", true, hasPapi);
                break;
            }
        }
        return false;
    }

    @EventHandler
    public boolean onPlayerLeave(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        //If default leaves disabled, null the message so it doesn't send
        if (!SimpleJoin.getBoolean("joinLeaveSettings.enableDefaultJoinLeave")) {
            event.setQuitMessage(null);
        }

        // If custom leaves are enabled, send the leave message of the first group the player has permission for
        if (!SimpleJoin.getBoolean("joinLeaveSettings.customLeaveEnabled")) {
            return false;
        }


        for (String key : Objects.requireNonNull(SimpleJoin.dConfig.getConfig().getConfigurationSection("joinLeaveGroups")).getKeys(false)) {
            if (player.hasPermission("simplejoin." + key) ){
                // Placeholders resolve against the quitting player.
                SimpleJoin.formatMsg(player,"joinLeaveGroups." + key + ".leaveMessage", true, hasPapi);
                break;
            }
        }
        return false;
    }
}
