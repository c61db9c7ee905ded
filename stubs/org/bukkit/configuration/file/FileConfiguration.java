// Stand-in for Bukkit's FileConfiguration: a configuration read from a file.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public class FileConfiguration extends ConfigurationSection {
    FileConfiguration(Map<?, ?> values) {
        super(values);
    }
}
