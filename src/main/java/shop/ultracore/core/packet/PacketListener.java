package shop.ultracore.core.packet;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;

import shop.ultracore.core.entities.player.CorePlayer;

/**
 * Sees each packet of a player before anything else; returning true consumes the packet.
 */
public interface PacketListener {

    boolean onPacketReceived(CorePlayer player, ChannelHandlerContext context, Object packet);

    /**
     * Outgoing packets also come with the promise of the write that would send them.
     */
    boolean onPacketSent(CorePlayer player, ChannelHandlerContext context, Object packet, ChannelPromise channelPromise);
}
