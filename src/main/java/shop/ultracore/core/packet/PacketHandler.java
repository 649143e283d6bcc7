/*
 * Puts a duplex handler into each player's Netty pipeline, just before "packet_handler", so every
 * packet read or written passes through the registered PacketListeners. Packets that
 * CPacket.fromNMS recognises are also raised as Bukkit events. Players online at construction are
 * injected at once and later ones on join. Handlers come out on quit or when all listeners are
 * unregistered. injectedPlayers records who already has a handler, so a player gets at most one.
 * Listeners run on the channel's thread. Recognised packets are handed to the scheduler's runTask
 * and go on only if their event is not cancelled.
 */
package shop.ultracore.core.packet;

import io.netty.channel.Channel;
import io.netty.channel.ChannelDuplexHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.ChannelPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import shop.ultracore.core.Main;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.events.PlayerEvents;
import shop.ultracore.core.nms.players.PlayersUtils;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;
import shop.ultracore.core.packet.events.CPacketSentEvent;

public class PacketHandler extends PlayerEvents {

    private final List<PacketListener> packetListeners;
    /**
     * Players whose pipeline was given a handler named after them. Membership is checked before
     * injecting and cleared on removal.
     */
    private final List<Player> injectedPlayers;
    private final PlayerManager playerManager;

    public PacketHandler(PlayerManager playerManager) {
        this.playerManager = playerManager;
        // Listeners are read on the Netty threads while the main thread changes them, so each loop
        // walks a snapshot.
        packetListeners = new CopyOnWriteArrayList<>();
        injectedPlayers = new ArrayList<>();
        // Loops over a copy of the core players rather than the manager's own collection.
        List<CorePlayer> onlinePlayers = new ArrayList<>(playerManager.getCorePlayers());
        for (CorePlayer onlinePlayer : onlinePlayers) {
            Player player = onlinePlayer.getPlayer();
            if (injectedPlayers.contains(player)) {
                continue;
            }
            injectPlayer(player);
        }
    }

    /**
     * Duplicates are ignored, so each listener is called once per packet and a single unregister
     * removes it.
     */
    public void registerPacketListener(PacketListener packetListener) {
        if (!packetListeners.contains(packetListener)) {
            packetListeners.add(packetListener);
        }
    }

    public void unregisterPacketListener(PacketListener packetListener) {
        packetListeners.remove(packetListener);
    }

    /**
     * Besides dropping the listeners, this takes every handler out of the pipelines. It walks a
     * copy because the loop removes entries from injectedPlayers.
     */
    public void unregisterAllPacketListeners() {
        packetListeners.clear();
        List<Player> injectedPlayers = new ArrayList<>(this.injectedPlayers);
        for (Player player : injectedPlayers) {
            removePlayer(player);
            this.injectedPlayers.remove(player);
        }
    }

    @Override
    public void onPlayerJoin(PlayerJoinEvent event, CorePlayer player) {
        injectPlayer(player);
    }

    @Override
    public void onPlayerLeave(PlayerQuitEvent event, CorePlayer player) {
        removePlayer(player);
        // Dropped, so the player is injected again on a later join.
        injectedPlayers.remove(player.getPlayer());
    }

    private void removePlayer(CorePlayer player) {
        removePlayer(player.getPlayer());
    }

    /**
     * Removes the handler by the player's name, the same name used when it was added. The removal
     * is submitted to the channel's event loop, so the pipeline change runs on the channel's own
     * thread.
     */
    private void removePlayer(Player player) {
        Channel channel = (Channel) PlayersUtils.getChannel(player);
        channel.eventLoop().submit(() -> channel.pipeline().remove(player.getName()));
    }

    public List<PacketListener> getPacketListeners(){
        return this.packetListeners;
    }

    private void injectPlayer(CorePlayer player) {
        injectPlayer(player.getPlayer());
    }

    /**
     * The anonymous handler captures this Player and looks up its CorePlayer anew for each packet.
     */
    private void injectPlayer(Player player) {
        if (injectedPlayers.contains(player)) {
            return;
        }

        ChannelDuplexHandler channelDuplexHandler = new ChannelDuplexHandler() {
            @Override
            public void channelRead(ChannelHandlerContext context, Object packet) throws Exception {
                CorePlayer corePlayer = playerManager.getCorePlayer(player);
                // A listener returning true consumes the packet
                for (PacketListener packetListener : packetListeners) {
                    // The first listener that returns true stops the loop. The packet is then
                    // neither passed on nor turned into an event.
                    if (packetListener.onPacketReceived(corePlayer, context, packet)) {
                        return;
                    }
                }
                // A null result means the packet type is not recognised, so it goes straight on
                // without an event.
                CPacket cPacket = CPacket.fromNMS(packet);
                if (cPacket != null) {
                    // The read is not passed on now. The task fires the event and forwards the
                    // packet only if the event is not cancelled, so a cancelled packet is dropped.
                    Main.getCore().getSchedulerManager().runTask(() -> {
                        CPacketReceivedEvent event = new CPacketReceivedEvent(cPacket, corePlayer);
                        Bukkit.getPluginManager().callEvent(event);
                        if (!event.isCancelled()) {
                            try {
                                super.channelRead(context, packet);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                } else {
                    super.channelRead(context, packet);
                }
            }

            @Override
            public void write(ChannelHandlerContext context, Object packet, ChannelPromise channelPromise) throws Exception {
                CorePlayer corePlayer = playerManager.getCorePlayer(player);
                // A listener returning true consumes the packet
                for (PacketListener packetListener : packetListeners) {
                    // Same rule as for reads: returning true stops the write. Nothing here
                    // completes channelPromise in that case.
                    if (packetListener.onPacketSent(corePlayer, context, packet, channelPromise)) {
                        return;
                    }
                }
                CPacket cPacket = CPacket.fromNMS(packet);
                if (cPacket != null) {
                    // Cancelling the sent event drops the write and completes channelPromise, so
                    // what waits on it goes on. A write that goes ahead is flushed, as the server's
                    // own flush has already passed.
                    Main.getCore().getSchedulerManager().runTask(() -> {
                        CPacketSentEvent event = new CPacketSentEvent(cPacket, corePlayer);
                        Bukkit.getPluginManager().callEvent(event);
                        if (!event.isCancelled()) {
                            try {
                                super.write(context, packet, channelPromise);
                                super.flush(context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            channelPromise.setSuccess();
                        }
                    });
                } else {
                    // Not flushed here; the server's own flush sends it.
                    super.write(context, packet, channelPromise);
                }
            }

        };

        // The channel comes from PlayersUtils and is cast to a Netty Channel.
        ChannelPipeline channelPipeline = ((Channel) PlayersUtils.getChannel(player)).pipeline();
        // Netty throws IllegalArgumentException when a handler with this name already exists, and
        // NoSuchElementException when "packet_handler" is missing. The first case still records
        // the player as injected. The second returns without recording, so a later join tries
        // again.
        try {
            channelPipeline.addBefore("packet_handler", player.getName(), channelDuplexHandler);
        } catch (IllegalArgumentException e) {
            // Intentionally left Empty.
        } catch (NoSuchElementException e) {
            return;
        }
        injectedPlayers.add(player);
    }
}
