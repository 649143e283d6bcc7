// Stand-in for CraftBukkit's CraftEntity (org.bukkit.craftbukkit.v1_16_R1.entity): the Bukkit face of a server
// entity, reading and moving the server entity it wraps.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.util.Vector;

public class CraftEntity implements Entity {

    protected final net.minecraft.server.v1_16_R1.Entity entity;

    public CraftEntity(net.minecraft.server.v1_16_R1.Entity entity) {
        this.entity = entity;
    }

    public net.minecraft.server.v1_16_R1.Entity getHandle() {
        return entity;
    }

    @Override
    public Location getLocation() {
        return new Location(entity.world, entity.locX, entity.locY, entity.locZ, entity.yaw, entity.pitch);
    }

    @Override
    public boolean teleport(Location location) {
        entity.world = location.getWorld();
        entity.setPositionRotation(location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
        return true;
    }

    @Override
    public int getEntityId() {
        return entity.id;
    }

    @Override
    public UUID getUniqueId() {
        return entity.uniqueID;
    }

    @Override
    public int getFireTicks() {
        return entity.fireTicks;
    }

    @Override
    public void setFireTicks(int ticks) {
        entity.fireTicks = ticks;
    }

    @Override
    public Vector getVelocity() {
        return new Vector(entity.motX, entity.motY, entity.motZ);
    }

    @Override
    public void setVelocity(Vector velocity) {
        entity.motX = velocity.getX();
        entity.motY = velocity.getY();
        entity.motZ = velocity.getZ();
    }
}
