// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. Entity: an entity's id, world, position, rotation,
// motion and fire; the CraftBukkit entity reads them from here.
package net.minecraft.server.v1_16_R1;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Entity {

    private static final AtomicInteger ENTITY_COUNT = new AtomicInteger();

    public final int id = ENTITY_COUNT.incrementAndGet();
    public UUID uniqueID = UUID.randomUUID();
    public org.bukkit.World world;
    public double locX;
    public double locY;
    public double locZ;
    public float yaw;
    public float pitch;
    public double motX;
    public double motY;
    public double motZ;
    public int fireTicks;

    public Entity(org.bukkit.World world) {
        this.world = world;
    }

    public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
        this.locX = x;
        this.locY = y;
        this.locZ = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }
}
