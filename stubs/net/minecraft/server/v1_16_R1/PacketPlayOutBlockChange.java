// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayOutBlockChange: a block shown changed.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutBlockChange {

    public Object block;
}
