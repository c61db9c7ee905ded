package me.telledor.simplejoin.Files;

import java.io.File;

import me.telledor.simplejoin.SimpleJoin;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DataManagerConfig {

    private final File configFile;
    private FileConfiguration config;

    public DataManagerConfig(SimpleJoin plugin) {
        configFile = new File(plugin.getDataFolder(), "config.yml");
        // An existing config.yml is kept, edits and all.
        if (!configFile.exists()) {
            plugin.saveResource("config.yml", false);
        }
        reloadConfig();
    }

    public FileConfiguration getConfig() {
        return config;
    }

    // Reads config.yml from disk again. No defaults are laid under it: a missing setting stays missing.
    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }
}
