package shop.ultracore.core.packet.events;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.packet.CPacket;

/**
 * A known packet of a player, passed on only when no listener cancels the event.
 */
public abstract class CPacketEvent extends Event implements Cancellable {

    /**
     * Packet and player are fixed at construction; only the cancel flag changes.
     */
    private final CPacket packet;
    private final CorePlayer player;
    /**
     * False at first, so the packet goes on unless a handler cancels it.
     */
    private boolean cancelled;

    public CPacketEvent(CPacket packet, CorePlayer player) {
        this.packet = packet;
        this.player = player;
    }

    public CPacket getPacket() {
        return this.packet;
    }

    public CorePlayer getPlayer() {
        return this.player;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
