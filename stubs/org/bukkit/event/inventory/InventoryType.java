// Stand-in for the Bukkit API's InventoryType: kinds of inventory and their default sizes.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST(27),
    DISPENSER(9),
    DROPPER(9),
    FURNACE(3),
    WORKBENCH(10),
    CRAFTING(5),
    ENCHANTING(2),
    BREWING(5),
    ANVIL(3),
    BEACON(1),
    HOPPER(5),
    SHULKER_BOX(27),
    LECTERN(1),
    STONECUTTER(2);

    private final int size;

    InventoryType(int defaultSize) {
        this.size = defaultSize;
    }

    public int getDefaultSize() {
        return size;
    }
}
