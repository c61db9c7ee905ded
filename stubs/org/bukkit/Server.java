// Stand-in for the Minecraft server, not a real one: it loads the plug-in that plugin.yml names, lets
// players join, quit, run commands and ask for completions, and prints what each sender receives.
package org.bukkit;

import java.io.File;
import java.util.*;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    final String version;
    final CommandSender console = new CommandSender("");
    public final Map<String, Command> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final JavaPlugin plugin;

    /** Enables the plug-in in folder/plugins/NAME, after PlaceholderAPI if placeholderApi. */
    public Server(File folder, String minecraftVersion, boolean placeholderApi) throws Exception {
        version = "Stand-in (MC: " + minecraftVersion + ")";
        Bukkit.server = this;
        if (placeholderApi) {
            pluginManager.plugins.put("PlaceholderAPI", new JavaPlugin());
        }
        Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.dataFolder = new File(folder, "plugins/" + name);
        ((Map<String, Map<String, String>>) description.get("commands")).forEach((command, keys) -> commands.put(command, new Command(keys.get("usage"))));
        pluginManager.plugins.put(name, plugin);
        // No onLoad call comes first, unlike Bukkit, which loads each plug-in before enabling it.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public Player join(String name, String... permissions) throws ReflectiveOperationException {
        Player player = new Player(name, permissions);
        players.put(name, player);
        announce(new PlayerJoinEvent(player, name + " joined the game"));
        return player;
    }

    public void quit(String name) throws ReflectiveOperationException {
        announce(new PlayerQuitEvent(players.get(name), name + " left the game"));
        players.remove(name);
    }

    // The message that the listeners leave on the event goes to everyone.
    private void announce(PlayerEvent event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
        if (event.message != null) {
            players.values().forEach(player -> player.sendMessage(event.message));
            console.sendMessage(event.message);
        }
    }

    /** Runs a command line, given without its slash, for the sender. */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
        } else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage.replace("<command>", words[0]));
        }
    }

    /** The completions for the last argument of a command line. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        Command command = commands.get(words[0].toLowerCase());
        // A command with no tab completer set throws here, while Bukkit falls back to online
        // player names.
        return command.completer.onTabComplete(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Reads the lines that README.md lists from standard input. */
    public static void main(String[] args) throws Exception {
        String minecraftVersion = "1.16.5";
        for (String arg : args) {
            if (arg.startsWith("--version=")) {
                minecraftVersion = arg.substring("--version=".length());
            }
        }
        Server server = new Server(new File("target/server"), minecraftVersion, Arrays.asList(args).contains("--placeholderapi"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            String[] words = line.split(" ", 3);
            if (words[0].equals("join")) {
                server.join(words[1], words.length > 2 ? words[2].split(" ") : new String[0]);
            } else if (words[0].equals("quit")) {
                server.quit(words[1]);
            } else if (words[0].equals("chat")) {
                server.dispatch(server.players.get(words[1]), words[2].substring(1));
            } else if (words[0].equals("tab")) {
                System.out.println(String.join(" ", server.tabComplete(server.players.get(words[1]), words[2].substring(1))));
            } else if (!line.isEmpty()) {
                server.dispatch(server.console, line);
            }
        }
        server.stop();
    }
}
