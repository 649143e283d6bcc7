// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayOutWindowItems: the items of a window.
package net.minecraft.server.v1_16_R1;

import java.util.List;

public class PacketPlayOutWindowItems {

    public final int windowId;
    public final List<ItemStack> items;

    public PacketPlayOutWindowItems(int windowId, List<ItemStack> items) {
        this.windowId = windowId;
        this.items = items;
    }
}
