// Stand-in for Bukkit's Player: a name, a display name and the permissions it holds.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final String name;
    public String displayName;
    private final Set<String> permissions = new HashSet<>();

    public Player(String name, String... permissions) {
        super("[" + name + "] ");
        this.name = name;
        displayName = name;
        // Permission names are not case sensitive, as on a server.
        for (String permission : permissions) {
            this.permissions.add(permission.toLowerCase());
        }
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasPermission(String permission) {
        return permissions.contains(permission.toLowerCase());
    }
}
