// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayOutOpenWindow: opens a window of a kind with a title.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutOpenWindow {

    public final int windowId;
    public final Containers<?> containers;
    public final IChatBaseComponent title;

    public PacketPlayOutOpenWindow(int windowId, Containers<?> containers, IChatBaseComponent title) {
        this.windowId = windowId;
        this.containers = containers;
        this.title = title;
    }
}
