// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. PacketPlayOutChat: a chat or action bar text sent to a client.
package net.minecraft.server.v1_16_R1;

import java.util.UUID;

public class PacketPlayOutChat {

    public final IChatBaseComponent message;
    public final ChatMessageType type;
    public final UUID sender;

    public PacketPlayOutChat(IChatBaseComponent message, ChatMessageType type, UUID sender) {
        this.message = message;
        this.type = type;
        this.sender = sender;
    }
}
