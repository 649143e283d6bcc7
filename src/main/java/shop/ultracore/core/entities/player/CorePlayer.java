package shop.ultracore.core.entities.player;

import it.ralrator.utilities.Strings;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * An online player as the core and the plug-ins built on it see it.
 */
public class CorePlayer {

    /**
     * The Bukkit player this object wraps, fixed for the object's life.
     */
    private final Player player;

    public CorePlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }

    /**
     * Sends the message with its & colour codes converted.
     */
    public void sendMessage(String message) {
        this.player.sendMessage(Strings.spigotColorFormatter(message));
    }

    public void openInventory(Inventory inventory) {
        // Opens a Bukkit inventory directly; nothing here adds it to InventoryListener.
        this.player.openInventory(inventory);
    }
}
