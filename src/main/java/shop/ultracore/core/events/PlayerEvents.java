package shop.ultracore.core.events;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;

/**
 * Hands players joining and leaving on with their CorePlayer. This object registers itself as a listener on
 * creation.
 */
public class PlayerEvents implements Listener {

    public PlayerEvents() {
        // Needs the core enabled first; getCore() is null before that.
        Bukkit.getPluginManager().registerEvents(this, Main.getCore());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        onPlayerJoin(event, Main.getCore().getPlayerManager().getCorePlayer(event.getPlayer()));
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        // Runs at normal priority, before PlayerManager drops the CorePlayer at MONITOR.
        onPlayerLeave(event, Main.getCore().getPlayerManager().getCorePlayer(event.getPlayer()));
    }

    /**
     * Empty hooks: a subclass overrides them to act on joins and leaves.
     */
    public void onPlayerJoin(PlayerJoinEvent event, CorePlayer player) {
    }

    public void onPlayerLeave(PlayerQuitEvent event, CorePlayer player) {
    }
}
