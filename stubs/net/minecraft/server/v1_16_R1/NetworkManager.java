// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. NetworkManager: the "packet_handler" at the server's
// end of a player's netty channel (here an EmbeddedChannel: what the client sends is written inbound, what the
// server sends is read outbound); it keeps the packets that reach the server.
package net.minecraft.server.v1_16_R1;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkManager extends ChannelInboundHandlerAdapter {

    public final EmbeddedChannel channel = new EmbeddedChannel();
    public final List<Object> received = new CopyOnWriteArrayList<>();

    public NetworkManager() {
        channel.pipeline().addLast("packet_handler", this);
    }

    @Override
    public void channelRead(ChannelHandlerContext context, Object packet) {
        // Keeps any object; the server's handler accepts only packets.
        received.add(packet);
    }
}
