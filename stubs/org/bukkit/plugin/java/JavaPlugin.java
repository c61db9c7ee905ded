// Stand-in for Bukkit's JavaPlugin: the stand-in Server sets the data folder and enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;

public class JavaPlugin {
    public File dataFolder;

    public File getDataFolder() {
        return dataFolder;
    }

    /** Copies a resource of the plug-in into its data folder, keeping a file that is there unless replace. */
    public void saveResource(String resourcePath, boolean replace) {
        File out = new File(dataFolder, resourcePath);
        out.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/" + resourcePath)) {
            if (replace || !out.exists()) {
                Files.copy(in, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public Command getCommand(String name) {
        return Bukkit.getServer().commands.get(name);
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
