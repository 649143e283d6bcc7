// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. ParticleParam: a kind of particle.
package net.minecraft.server.v1_16_R1;

public interface ParticleParam {
}
