// Stand-in for Bukkit's CommandSender; as it is, the server console. It prints what it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    /** What this sender has received, oldest first. */
    public final List<String> received = new ArrayList<>();
    private final String prefix;

    public CommandSender(String prefix) {
        this.prefix = prefix;
    }

    public void sendMessage(String message) {
        received.add(message);
        System.out.println(prefix + message);
    }
}
