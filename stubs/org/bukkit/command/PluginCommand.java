// Stand-in for the Bukkit API's PluginCommand: a command a plug-in declares in its plugin.yml.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public class PluginCommand {

    private final String name;
    private final Plugin owner;
    private final String permission;
    private final String permissionMessage;

    public PluginCommand(String name, Plugin owner, String permission, String permissionMessage) {
        this.name = name;
        this.owner = owner;
        this.permission = permission;
        this.permissionMessage = permissionMessage;
    }

    public String getName() {
        return name;
    }

    public Plugin getPlugin() {
        return owner;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * True when the command has no permission or the target holds it; otherwise the target is told.
     */
    public boolean testPermission(CommandSender target) {
        // One node only, unlike Bukkit, which splits it on ';' and passes if any part is held.
        if (permission == null || permission.isEmpty() || target.hasPermission(permission)) {
            return true;
        }
        target.sendMessage(permissionMessage != null ? permissionMessage : "§cYou are not allowed to use /" + name + ".");
        return false;
    }
}
