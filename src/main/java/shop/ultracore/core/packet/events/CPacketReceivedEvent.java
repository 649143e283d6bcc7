package shop.ultracore.core.packet.events;

import org.bukkit.event.HandlerList;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * A known packet received from a player, called on the server thread.
 */
public class CPacketReceivedEvent extends CPacketEvent {

    /**
     * Bukkit needs each event class to have its own static HandlerList, returned by both
     * getHandlers and getHandlerList.
     */
    private static final HandlerList HANDLERS = new HandlerList();

    public CPacketReceivedEvent(CPacket packet, CorePlayer player) {
        super(packet, player);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
