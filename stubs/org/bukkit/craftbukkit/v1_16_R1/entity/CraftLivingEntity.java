// Stand-in for CraftBukkit's CraftLivingEntity: max health as an attribute, and projectiles (arrows) launched
// from the entity's position.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import net.minecraft.server.v1_16_R1.EntityLiving;

import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;
import org.bukkit.util.Vector;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {

    public CraftLivingEntity(EntityLiving entity) {
        super(entity);
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) entity;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        // Any attribute gives max health, unlike CraftBukkit's per-attribute instances.
        return new AttributeInstance() {
            @Override
            public double getBaseValue() {
                return getHandle().maxHealth;
            }

            @Override
            public void setBaseValue(double value) {
                getHandle().maxHealth = value;
            }
        };
    }

    @Override
    public double getMaxHealth() {
        return getHandle().maxHealth;
    }

    @Override
    public void setMaxHealth(double health) {
        // Accepts zero or less, which CraftBukkit rejects.
        getHandle().maxHealth = health;
    }

    @Override
    public <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        if (!projectile.isAssignableFrom(Arrow.class)) {
            throw new IllegalArgumentException("Not implemented for " + projectile.getSimpleName());
        }
        net.minecraft.server.v1_16_R1.Entity arrow = new net.minecraft.server.v1_16_R1.Entity(entity.world);
        arrow.setPositionRotation(entity.locX, entity.locY + 1.5, entity.locZ, entity.yaw, entity.pitch);
        CraftArrow launched = new CraftArrow(arrow);
        launched.setVelocity(velocity);
        return projectile.cast(launched);
    }
}
