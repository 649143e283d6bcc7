// Stand-in for CraftBukkit's CraftInventory: slots of a kind and size, with the title a view of it shows.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import java.util.Arrays;

import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {

    private final InventoryType type;
    private final ItemStack[] items;
    private final String title;

    public CraftInventory(InventoryType type, int size, String title) {
        this.type = type;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Stores the object itself, unlike CraftBukkit's copy; later changes to it show here.
        items[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }

    @Override
    public void setContents(ItemStack[] contents) {
        if (contents.length > items.length) {
            throw new IllegalArgumentException("Invalid inventory size; expected " + items.length + " or less");
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = i < contents.length ? contents[i] : null;
        }
    }

    @Override
    public void clear() {
        Arrays.fill(items, null);
    }
}
