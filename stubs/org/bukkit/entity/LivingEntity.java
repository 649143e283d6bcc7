// Stand-in for the Bukkit API's LivingEntity.
package org.bukkit.entity;

import org.bukkit.attribute.Attributable;
import org.bukkit.util.Vector;

public interface LivingEntity extends Entity, Attributable {

    @Deprecated
    double getMaxHealth();

    @Deprecated
    void setMaxHealth(double health);

    <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity);
}
