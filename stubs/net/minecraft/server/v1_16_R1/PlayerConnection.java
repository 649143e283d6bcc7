// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PlayerConnection: sends packets to the player's client.
package net.minecraft.server.v1_16_R1;

public class PlayerConnection {

    public final NetworkManager networkManager;

    public PlayerConnection(NetworkManager networkManager) {
        this.networkManager = networkManager;
    }

    public void sendPacket(Object packet) {
        networkManager.channel.writeAndFlush(packet);
    }
}
