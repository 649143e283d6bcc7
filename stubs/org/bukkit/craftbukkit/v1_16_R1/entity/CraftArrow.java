// Stand-in for CraftBukkit's CraftArrow.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import org.bukkit.entity.Arrow;

public class CraftArrow extends CraftEntity implements Arrow {

    public CraftArrow(net.minecraft.server.v1_16_R1.Entity entity) {
        super(entity);
    }
}
