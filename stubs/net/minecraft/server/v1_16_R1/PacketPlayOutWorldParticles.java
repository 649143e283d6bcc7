// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayOutWorldParticles: particles shown at a place.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutWorldParticles {

    private double x;
    private double y;
    private double z;
    private float offsetX;
    private float offsetY;
    private float offsetZ;
    private float speed;
    private int count;
    private boolean force;
    private ParticleParam particle;

    public PacketPlayOutWorldParticles(ParticleParam particle, boolean force, double x, double y, double z, float offsetX, float offsetY, float offsetZ, float speed, int count) {
        this.particle = particle;
        this.force = force;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
    }
}
