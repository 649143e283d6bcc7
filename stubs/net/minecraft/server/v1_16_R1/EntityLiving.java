// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. EntityLiving: an entity with health and a max health attribute.
package net.minecraft.server.v1_16_R1;

public class EntityLiving extends Entity {

    public double maxHealth = 20;

    public EntityLiving(org.bukkit.World world) {
        super(world);
    }
}
