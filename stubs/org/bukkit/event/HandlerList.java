// Stand-in for the Bukkit API's HandlerList: events declare one, the stand-in PluginManager keeps the listeners.
package org.bukkit.event;

public class HandlerList {
}
