// Stand-in for the Bukkit API's Event; the stand-in PluginManager keeps the listeners itself.
package org.bukkit.event;

public abstract class Event {

    /**
     * Gives null; in Bukkit this is abstract and each event returns its own list.
     */
    public HandlerList getHandlers() {
        return null;
    }
}
