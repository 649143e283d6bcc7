// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayOutPlayerInfo: a change to the tab list.
package net.minecraft.server.v1_16_R1;

public class PacketPlayOutPlayerInfo {

    public enum EnumPlayerInfoAction {
        ADD_PLAYER,
        UPDATE_GAME_MODE,
        UPDATE_LATENCY,
        UPDATE_DISPLAY_NAME,
        REMOVE_PLAYER
    }
}
