package shop.ultracore.core.entities.player;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

/**
 * Keeps one CorePlayer for each online player. This object registers itself as a listener on creation.
 */
public class PlayerManager implements Listener {

    /**
     * A ConcurrentHashMap, so computeIfAbsent makes at most one CorePlayer for a player, even from
     * several threads.
     */
    private final Map<Player, CorePlayer> corePlayers = new ConcurrentHashMap<>();

    public PlayerManager(Plugin plugin) {
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public CorePlayer getCorePlayer(Player player) {
        // Made on the first request, not when the player joins.
        return this.corePlayers.computeIfAbsent(player, CorePlayer::new);
    }

    /**
     * The CorePlayers of the players online now.
     */
    public List<CorePlayer> getCorePlayers() {
        // Players without a CorePlayer get one here.
        return Bukkit.getOnlinePlayers().stream().map(this::getCorePlayer).collect(Collectors.toList());
    }

    /**
     * Runs last, so the other listeners of the quit still find the player's CorePlayer.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerQuit(PlayerQuitEvent event) {
        // The map is keyed by the Player object, and that entry is dropped here.
        this.corePlayers.remove(event.getPlayer());
    }
}
