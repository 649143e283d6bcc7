// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class with its plugin.yml description.
package org.bukkit.plugin.java;

import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Map<String, Object> description;
    private boolean enabled;

    public final void init(Map<String, Object> description) {
        this.description = description;
    }

    @Override
    public String getName() {
        return (String) description.get("name");
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    /**
     * The command as this plug-in's plugin.yml declares it, found by its name or one of its aliases (a list or a
     * single string), with its permission, or null.
     */
    @SuppressWarnings("unchecked")
    public PluginCommand getCommand(String name) {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands == null) {
            return null;
        }
        String alias = name.toLowerCase();
        for (Map.Entry<String, Map<String, Object>> entry : commands.entrySet()) {
            Map<String, Object> command = entry.getValue() == null ? Map.of() : entry.getValue();
            Object aliases = command.get("aliases");
            if (entry.getKey().equals(alias) || alias.equals(aliases) || aliases instanceof List<?> list && list.contains(alias)) {
                return new PluginCommand(entry.getKey(), this, (String) command.get("permission"), (String) command.get("permission-message"));
            }
        }
        return null;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
