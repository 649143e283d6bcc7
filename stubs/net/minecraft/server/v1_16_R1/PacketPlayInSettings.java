// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayInSettings: the client's settings.
package net.minecraft.server.v1_16_R1;

public class PacketPlayInSettings {

    private int viewDistance;

    public int viewDistance() {
        return viewDistance;
    }
}
