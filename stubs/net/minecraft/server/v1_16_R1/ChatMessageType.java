// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. ChatMessageType: where a chat text is shown.
package net.minecraft.server.v1_16_R1;

public enum ChatMessageType {
    CHAT,
    SYSTEM,
    GAME_INFO
}
