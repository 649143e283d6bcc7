// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayInFlying: the client's position and look.
package net.minecraft.server.v1_16_R1;

public class PacketPlayInFlying {

    protected double x;
    protected double y;
    protected double z;
    protected float yaw;
    protected float pitch;
    protected boolean hasLook;
}
