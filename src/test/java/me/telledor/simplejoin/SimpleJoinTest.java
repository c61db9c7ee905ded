package me.telledor.simplejoin;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleJoinTest {
    static final String NO_PERMISSION = "§cYou do not have permission to do that";
    /**
     * The vip group's join text as received on 1.16.5, with %s where String.format puts the name a
     * test expects.
     */
    static final String VIP_JOIN = "§x§F§F§A§A§0§0%s §6has joined the game";
    /**
     * A relative path, resolved against the working directory, so the tests must run from the
     * project root.
     */
    static final Path DEFAULT_CONFIG = Paths.get("src/main/resources/config.yml");

    /**
     * JUnit gives each test a fresh folder, so every test starts with no config.yml until edit or
     * the plug-in writes one.
     */
    @TempDir
    File folder;
    Server server;

    /** Writes the default config.yml with each pair of texts replaced. */
    Path edit(String... replacements) throws Exception {
        String text = new String(Files.readAllBytes(DEFAULT_CONFIG));
        // Replacements come in pairs, old text then new, and each pair replaces every occurrence;
        // the count must be even.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Path config = folder.toPath().resolve("plugins/SimpleJoin/config.yml");
        Files.createDirectories(config.getParent());
        return Files.write(config, text.getBytes());
    }

    void start(boolean placeholderApi, String... replacements) throws Exception {
        // Each edit starts again from the bundled file, so the edits of an earlier start in the
        // same test are not kept; with no replacements, a file written earlier stays.
        if (replacements.length > 0) {
            edit(replacements);
        }
        // The constructor enables the plug-in at once, so the config is read here.
        server = new Server(folder, "1.16.5", placeholderApi);
    }

    List<String> run(Player player, String... commandLines) {
        for (String commandLine : commandLines) {
            server.dispatch(player, commandLine);
        }
        // All the player has received since joining, not only the replies to these commands.
        return player.received;
    }

    @Test
    void enableWritesDefaultConfigAndStopDisables() throws Exception {
        start(false);
        server.stop();
        // stop only disables, so the file compared is the copy the plug-in wrote on enable because
        // none was there.
        assertEquals(Files.readAllLines(DEFAULT_CONFIG), Files.readAllLines(folder.toPath().resolve("plugins/SimpleJoin/config.yml")));
        assertEquals(asList("\n\n §aSimpleJoin Has been Enabled\n", "\n\n §cSimpleJoin Has been Disabled\n"), Bukkit.getConsoleSender().received);
    }

    @Test
    void joinSendsTheFirstHeldGroupsMessageToEveryone() throws Exception {
        start(false);
        Player steve = server.join("Steve", "simplejoin.default");
        Player alex = server.join("Alex", "simplejoin.default", "simplejoin.vip");
        // vip comes before default in config.yml, as the completion order in
        // tabCompletesSubcommandsThenGroups shows, and Alex, holding both, gets the vip text; Alex
        // joined after Steve, so he never sees Steve's line.
        assertEquals(asList("§eSteve joined the game", String.format(VIP_JOIN, "Alex")), steve.received);
        assertEquals(asList(String.format(VIP_JOIN, "Alex")), alex.received);
        // Only the enable notice reaches the console: Server.announce would also copy a message
        // left on the event to the console, so the join texts did not travel that way.
        assertEquals(1, Bukkit.getConsoleSender().received.size());
    }

    @Test
    void joinRules() throws Exception {
        // With default join and leave on and the custom join off, the server's own uncoloured line
        // is left in place.
        start(false, "enableDefaultJoinLeave: false", "enableDefaultJoinLeave: true", "customJoinEnabled: true", "customJoinEnabled: false");
        assertEquals(asList("Steve joined the game"), server.join("Steve", "simplejoin.default").received);
        // The default group's list becomes a blank entry followed by two texts, and Steve receives
        // only "§eHi Steve".
        start(false, "- '&e%playerName% joined the game'", "- ' '\n      - '&eHi %playerName%'\n      - '&eAgain'");
        assertEquals(asList("§eHi Steve"), server.join("Steve", "simplejoin.default").received);
        // Alex holds no group permission and gets no join line at all, not even the server's own.
        assertEquals(emptyList(), server.join("Alex").received);
    }

    @Test
    void quitSendsTheLeaveMessageToEveryone() throws Exception {
        start(false);
        Player alex = server.join("Alex");
        server.join("Steve", "simplejoin.default");
        server.quit("Steve");
        assertEquals(asList("§eSteve joined the game", "§eSteve left the game"), alex.received);
    }

    @Test
    void quitRules() throws Exception {
        // All the default group's join texts become blank, so both joins show the server's plain
        // line; with custom leave off, the plain leave line is kept too.
        start(false, "enableDefaultJoinLeave: false", "enableDefaultJoinLeave: true", "customLeaveEnabled: true", "customLeaveEnabled: false", "- '&e%playerName% joined the game'", "- ''\n      - ' '");
        Player alex = server.join("Alex");
        server.join("Steve", "simplejoin.default");
        server.quit("Steve");
        assertEquals(asList("Alex joined the game", "Steve joined the game", "Steve left the game"), alex.received);
    }

    @Test
    void reloadAnswersThenReadsTheEditedConfig() throws Exception {
        start(false);
        Player steve = server.join("Steve", "simplejoin.reload");
        edit("&aSimpleJoin config reloaded", "&aReloaded again", "&e%playerName% joined the game", "&bWelcome %playerName%");
        run(steve, "simplejoin reload");
        server.join("Alex", "simplejoin.default");
        // The reply is still the old text, so it was taken before the reload, while the next join
        // already uses the edited welcome.
        assertEquals(asList("§aSimpleJoin config reloaded", "§bWelcome Alex"), steve.received);
    }

    @Test
    void joinAndLeaveShowAConfiguredGroupsMessageToTheCallerAlone() throws Exception {
        start(false);
        Player alex = server.join("Alex", "simplejoin.reload");
        Player steve = server.join("Steve", "simplejoin.reload", "simplejoin.forceJoin");
        // Set after joining, so only later texts can show Stevie: the vip text uses the display
        // name and the leave text the login name.
        steve.displayName = "Stevie";
        assertEquals(asList(String.format(VIP_JOIN, "Stevie"), "§eSteve left the game", "§cUsage: /simplejoin join/leave <vip/default>"),
                run(steve, "simplejoin join vip", "simplejoin leave default", "simplejoin join", "simplejoin leave nope"));
        // Alex holds reload but not forceJoin.
        assertEquals(asList(NO_PERMISSION), run(alex, "simplejoin leave default"));
    }

    @Test
    void firstJoinNeedsForceFirstJoin() throws Exception {
        start(false);
        Player steve = server.join("Steve", "simplejoin.reload", "simplejoin.forceFirstJoin");
        assertEquals(asList("§dWelcome to the server for the first time, Steve!"), run(steve, "simplejoin firstJoin"));
        // The lower-case "firstjoin" is still taken as the subcommand, since an unknown one gives
        // the usage line, as commandGuards shows.
        assertEquals(asList(NO_PERMISSION), run(server.join("Alex", "simplejoin.reload"), "simplejoin firstjoin"));
    }

    @Test
    void commandGuards() throws Exception {
        start(false, "- 'SimpleJoin", "- '&7Players only'\n  - 'SimpleJoin", "- '&cYou", "- '&4No'\n  - '&cYou");
        server.dispatch(Bukkit.getConsoleSender(), "simplejoin reload");
        // subList(1, 3) skips the enable notice; both list lines reach the console with their '&'
        // codes left as written, while for Alex they are translated.
        assertEquals(asList("&7Players only", "SimpleJoin commands can only be used by players"), Bukkit.getConsoleSender().received.subList(1, 3));
        assertEquals(asList("§4No", NO_PERMISSION), run(server.join("Alex"), "simplejoin reload"));
        assertEquals(asList("§cUsage: /simplejoin reload", "§cUsage: /simplejoin <reload/join/leave/firstJoin>"), run(server.join("Steve", "simplejoin.reload"), "simplejoin", "simplejoin nope"));
    }

    @Test
    void tabCompletesSubcommandsThenGroups() throws Exception {
        start(false);
        Player steve = server.join("Steve");
        assertEquals(asList("join"), server.tabComplete(steve, "simplejoin j"));
        assertEquals(asList("firstJoin"), server.tabComplete(steve, "simplejoin FI"));
        // The trailing space leaves an empty last argument, because split with limit -1 keeps it,
        // so every group is offered in file order.
        assertEquals(asList("vip", "default"), server.tabComplete(steve, "simplejoin leave "));
        // Groups follow only join and leave.
        assertEquals(emptyList(), server.tabComplete(steve, "simplejoin reload "));
    }

    @Test
    void placeholderApiIsLookedForOnceByTheListenerAndOnEachCommand() throws Exception {
        start(true, "&e%playerName% joined", "&e%player_name% joined", "&aSimpleJoin config reloaded", "%player_name% %playerName%");
        Player steve = server.join("Steve", "simplejoin.default", "simplejoin.reload");
        // With the API present the reply fills %player_name% and leaves %playerName% as typed.
        run(steve, "simplejoin reload");
        // getPlugin no longer finds the API, so the next reply fills only %playerName%; the
        // listener looked once at enable and still fills %player_name% for Alex.
        Bukkit.getPluginManager().plugins.remove("PlaceholderAPI");
        run(steve, "simplejoin reload");
        server.join("Alex", "simplejoin.default");
        assertEquals(asList("§eSteve joined the game", "Steve %playerName%", "%player_name% Steve", "§eAlex joined the game"), steve.received);
    }

    @Test
    void hexColoursOnlyOn116AndForEveryRecipient() throws Exception {
        start(true);
        Player steve = server.join("Steve");
        Player alex = server.join("Alex", "simplejoin.vip");
        // With the API present, %playerDisplayName% in the vip text is left unfilled.
        assertEquals(asList(String.format(VIP_JOIN, "%playerDisplayName%")), steve.received);
        assertEquals(steve.received, alex.received);
        // A second server on the same folder reads the config already written there; on 1.15.2 the
        // hex colour stays as written while the '&' code is still translated.
        assertEquals(asList("#FFAA00Steve §6has joined the game"), new Server(folder, "1.15.2", false).join("Steve", "simplejoin.vip").received);
    }
}
