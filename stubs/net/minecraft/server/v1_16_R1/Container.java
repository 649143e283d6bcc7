// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. Container: the window a player has open.
package net.minecraft.server.v1_16_R1;

import org.bukkit.inventory.InventoryView;

public class Container {

    public final int windowId;
    private final InventoryView bukkitView;

    public Container(int windowId, InventoryView bukkitView) {
        this.windowId = windowId;
        this.bukkitView = bukkitView;
    }

    public InventoryView getBukkitView() {
        return bukkitView;
    }
}
