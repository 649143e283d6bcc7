// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayInSteerVehicle: the client steering a vehicle.
package net.minecraft.server.v1_16_R1;

public class PacketPlayInSteerVehicle {

    private float sideways;
    private float forward;

    public float sideways() {
        return sideways;
    }

    public float forward() {
        return forward;
    }
}
