package shop.ultracore.core.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.embedded.EmbeddedChannel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_16_R1.NetworkManager;
import net.minecraft.server.v1_16_R1.PacketPlayInFlying;
import net.minecraft.server.v1_16_R1.PacketPlayInWindowClick;
import net.minecraft.server.v1_16_R1.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.Main;
import shop.ultracore.core.TestServer;
import shop.ultracore.core.entities.player.CorePlayer;
import shop.ultracore.core.nms.titles.TitlesUtils;
import shop.ultracore.core.packet.events.CPacketEvent;
import shop.ultracore.core.packet.events.CPacketReceivedEvent;

class PacketHandlerTest {

    /**
     * Static because the listener is registered once for the whole class and writes here; each
     * test clears it before running.
     */
    private static final List<CPacketEvent> EVENTS = new ArrayList<>();
    private static boolean cancel;

    private CraftServer server;
    private CraftPlayer player;
    private NetworkManager network;
    private EmbeddedChannel channel;

    public static class EventListener implements Listener {
        @EventHandler
        public void onPacket(CPacketEvent event) {
            EVENTS.add(event);
            event.setCancelled(cancel);
        }
    }

    @BeforeAll
    static void listen() {
        // Registered once for the class; registering again in each test would add another handler,
        // and each event would be counted more than once.
        TestServer.server().getPluginManager().registerEvents(new EventListener(), Main.getCore());
    }

    @BeforeEach
    void join() {
        server = TestServer.server();
        player = server.join("Packets");
        network = player.getHandle().playerConnection.networkManager;
        channel = network.channel;
        EVENTS.clear();
        cancel = false;
    }

    @AfterEach
    void quit() {
        // A test may already have made the player quit.
        if (server.getOnlinePlayers().contains(player)) {
            server.quit(player);
        }
    }

    @Test
    void knownPacketsRaiseCancellableEventsAtTheNextTick() {
        PacketPlayInWindowClick click = new PacketPlayInWindowClick();
        channel.writeInbound(click);
        // A known inbound packet is held back until the next tick rather than passed at once.
        assertTrue(network.received.isEmpty());
        server.tick();
        assertEquals(List.of(click), network.received);
        assertEquals("PacketPlayInWindowClick", EVENTS.get(0).getPacket().getName());
        assertSame(player, EVENTS.get(0).getPlayer().getPlayer());

        TitlesUtils.sendActionbar(player, "&cHot", 0, 0, 0);
        // Nothing goes out until the scheduler runs the event's task.
        assertNull(channel.readOutbound());
        // The event's task alone sends it, with no later flush of the channel.
        server.getScheduler().mainThreadHeartbeat();
        assertEquals("§cHot", ((PacketPlayOutChat) channel.readOutbound()).message.getText());
        assertSame(click.getClass(), EVENTS.get(0).getPacket().getPacket().getClass());
        assertEquals("PacketPlayOutChat", EVENTS.get(1).getPacket().getName());

        // Every event is now cancelled. The new click and the action bar still raise events, 2 + 2
        // = 4, but neither passes, so received stays at 1 and nothing goes out.
        cancel = true;
        channel.writeInbound(new PacketPlayInWindowClick());
        TitlesUtils.sendActionbar(player, "&cCold", 0, 0, 0);
        server.tick();
        assertEquals(4, EVENTS.size());
        assertEquals(1, network.received.size());
        assertNull(channel.readOutbound());
    }

    @Test
    void movementPacketsAreKnownByTheirBaseClass() {
        // An anonymous subclass, so the event has to name the packet by its base class.
        channel.writeInbound(new PacketPlayInFlying() {
        });
        server.tick();
        assertInstanceOf(CPacketReceivedEvent.class, EVENTS.get(0));
        assertEquals("PacketPlayInFlying", EVENTS.get(0).getPacket().getName());
    }

    @Test
    void listenersConsumePacketsAndUnknownPacketsPassAtOnce() {
        PacketHandler handler = Main.getCore().getPacketHandler();
        PacketListener consumer = new PacketListener() {
            @Override
            public boolean onPacketReceived(CorePlayer corePlayer, ChannelHandlerContext context, Object packet) {
                return true;
            }

            @Override
            public boolean onPacketSent(CorePlayer corePlayer, ChannelHandlerContext context, Object packet, ChannelPromise promise) {
                return true;
            }
        };
        handler.registerPacketListener(consumer);
        channel.writeInbound(new PacketPlayInWindowClick());
        TitlesUtils.sendActionbar(player, "eaten", 0, 0, 0);
        server.tick();
        handler.unregisterPacketListener(consumer);
        // Listeners returning true consume both packets before any event is raised.
        assertTrue(network.received.isEmpty());
        assertNull(channel.readOutbound());
        assertTrue(EVENTS.isEmpty());

        // A String is no known packet, so it passes at once, without a tick, and raises no event.
        channel.writeInbound("unknown");
        assertEquals(List.of("unknown"), network.received);
        assertTrue(EVENTS.isEmpty());
    }

    @Test
    void aListenerMayUnregisterItselfOnAPacket() {
        PacketHandler handler = Main.getCore().getPacketHandler();
        handler.registerPacketListener(new PacketListener() {
            @Override
            public boolean onPacketReceived(CorePlayer corePlayer, ChannelHandlerContext context, Object packet) {
                // Unregistering from within the callback must not disturb the loop over listeners,
                // and the packet still passes.
                handler.unregisterPacketListener(this);
                return false;
            }

            @Override
            public boolean onPacketSent(CorePlayer corePlayer, ChannelHandlerContext context, Object packet, ChannelPromise promise) {
                return false;
            }
        });
        channel.writeInbound("unknown");
        assertEquals(List.of("unknown"), network.received);
        assertTrue(handler.getPacketListeners().isEmpty());
    }

    @Test
    void aPlayerWhoQuitsLosesTheHandler() {
        // The handler sits in the pipeline under the player's name.
        assertTrue(channel.pipeline().names().contains("Packets"));
        server.quit(player);
        assertFalse(channel.pipeline().names().contains("Packets"));
    }
}
