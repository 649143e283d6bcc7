package shop.ultracore.core.Inventories;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.plugin.Plugin;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;

/**
 * Delivers the server's inventory events to the custom inventories they concern, matched by each one's check type.
 * A custom inventory is known here once it has been opened, until a tick after a close finds nobody with it open.
 * This object registers itself as a listener on creation.
 */
public class InventoryListener implements Listener {

    private final Plugin plugin;
    private final PlayerManager playerManager;
    private final Set<Inventory> inventories = new HashSet<>();

    public InventoryListener(Plugin plugin, PlayerManager playerManager) {
        this.plugin = plugin;
        this.playerManager = playerManager;
        // Because of this registration, a second instance would handle every event again.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public void addInventory(Inventory inventory) {
        this.inventories.add(inventory);
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        for (Inventory inventory : getInventories(event)) {
            inventory.onInventoryOpen(getCorePlayer(event.getPlayer()), inventory, event);
        }
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        for (Inventory inventory : getInventories(event)) {
            inventory.onInventoryClick(getCorePlayer(event.getWhoClicked()), inventory, event);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent event) {
        for (Inventory inventory : getInventories(event)) {
            inventory.onInventoryDrag(getCorePlayer(event.getWhoClicked()), inventory, event);
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        for (Inventory inventory : getInventories(event)) {
            // The inventory is still known while its close handler runs; its removal waits a tick.
            inventory.onInventoryClose(getCorePlayer(event.getPlayer()), inventory, event);
            // A tick later, once a window opened in its place is shown, it is dropped if nobody, the closing player included, has it open.
            Bukkit.getScheduler().runTask(this.plugin, () -> {
                // Compared by identity with the top inventory of each online player.
                if (Bukkit.getOnlinePlayers().stream().noneMatch(player -> player.getOpenInventory().getTopInventory() == inventory.getInventory())) {
                    this.inventories.remove(inventory);
                }
            });
        }
    }

    /**
     * INSTANCE matches the inventory object itself, NAME the title of the view.
     */
    private List<Inventory> getInventories(InventoryEvent event) {
        // The matches are copied into a new list, so a handler may add inventories without
        // disturbing the loop.
        return this.inventories.stream().filter(inventory -> inventory.getCheckType() == Inventory.CheckType.INSTANCE
                ? inventory.getInventory() == event.getInventory()
                : inventory.getContainerName().equals(event.getView().getTitle())).toList();
    }

    private CorePlayer getCorePlayer(HumanEntity player) {
        // The CorePlayer is created on first use, so every player in an event has one.
        return this.playerManager.getCorePlayer((Player) player);
    }
}
