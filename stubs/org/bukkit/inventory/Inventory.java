// Stand-in for the Bukkit API's Inventory.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {

    int getSize();

    InventoryType getType();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    ItemStack[] getContents();

    void setContents(ItemStack[] items);

    void clear();
}
