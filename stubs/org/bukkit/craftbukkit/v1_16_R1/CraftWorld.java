// Stand-in for CraftBukkit's CraftWorld (org.bukkit.craftbukkit.v1_16_R1): a world known by its name.
package org.bukkit.craftbukkit.v1_16_R1;

import org.bukkit.World;

public class CraftWorld implements World {

    private final String name;

    public CraftWorld(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
