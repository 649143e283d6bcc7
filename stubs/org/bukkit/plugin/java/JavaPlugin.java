// Stand-in for the Bukkit API's JavaPlugin: a plug-in's main class with its plugin.yml description.
package org.bukkit.plugin.java;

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
     * The command as this plug-in's plugin.yml declares it, with its permission, or null.
     */
    @SuppressWarnings("unchecked")
    public PluginCommand getCommand(String name) {
        Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
        if (commands == null || !commands.containsKey(name.toLowerCase())) {
            return null;
        }
        Map<String, Object> command = commands.get(name.toLowerCase());
        return command == null ? new PluginCommand(name, this, null, null)
                : new PluginCommand(name, this, (String) command.get("permission"), (String) command.get("permission-message"));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
