// Stand-in for the Bukkit API's ItemFactory: makes the meta of an item kind.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {

    ItemMeta getItemMeta(Material material);
}
