// Stand-in for the Bukkit API's InventoryClickEvent: a click on one slot of the open view.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryInteractEvent {

    private final int slot;

    public InventoryClickEvent(InventoryView view, int slot) {
        super(view);
        this.slot = slot;
    }

    public int getSlot() {
        return slot;
    }
}
