// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public interface Entity {

    Location getLocation();

    boolean teleport(Location location);

    int getEntityId();

    UUID getUniqueId();

    int getFireTicks();

    void setFireTicks(int ticks);

    Vector getVelocity();

    void setVelocity(Vector velocity);
}
