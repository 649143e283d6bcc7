// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. IChatBaseComponent: a chat text.
package net.minecraft.server.v1_16_R1;

public interface IChatBaseComponent {

    String getText();
}
