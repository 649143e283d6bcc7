// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayInTransaction: a packet whose content no caller reads.
package net.minecraft.server.v1_16_R1;

public class PacketPlayInTransaction {
}
