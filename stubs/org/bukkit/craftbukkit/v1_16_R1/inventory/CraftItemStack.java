// Stand-in for CraftBukkit's CraftItemStack: copies between Bukkit items and server items, tags included.
package org.bukkit.craftbukkit.v1_16_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class CraftItemStack {

    public static net.minecraft.server.v1_16_R1.ItemStack asNMSCopy(ItemStack original) {
        // Null throws; CraftBukkit returns an empty item instead.
        net.minecraft.server.v1_16_R1.ItemStack stack = new net.minecraft.server.v1_16_R1.ItemStack(original.getType().name(), original.getAmount());
        if (original.hasItemMeta()) {
            stack.setTag(((CraftMetaItem) original.getItemMeta()).toTag());
        }
        return stack;
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_16_R1.ItemStack original) {
        ItemStack stack = new ItemStack(Material.valueOf(original.getItem()), original.getCount());
        if (original.getTag() != null) {
            stack.setItemMeta(new CraftMetaItem(original.getTag()));
        }
        return stack;
    }
}
