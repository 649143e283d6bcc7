package shop.ultracore.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.nms.mappings.MappingsDefault;
import shop.ultracore.core.packet.Packets;

class MainTest {

    private static List<String> handlers(CraftPlayer player) {
        return player.getHandle().playerConnection.networkManager.channel.pipeline().names();
    }

    @Test
    void startsOnTheServerAndInjectsPlayersUntilDisabled() throws IllegalAccessException {
        CraftServer server = TestServer.server();
        Main core = Main.getCore();
        assertTrue(core.isEnabled());
        assertEquals("1_16_R1", core.getNMS().getVersion());
        assertEquals("1.16.1", core.getNMS().getRealVersion().getVersionStringDisplay());
        assertInstanceOf(MappingsDefault.class, core.getNMS().getMappings());
        assertNotNull(core.getNMS().getEntities());
        // Every public static handle must be resolved. A lookup that failed on this server version
        // would leave a field null.
        for (Class<?> handles : new Class<?>[] { NMSClasses.class, Packets.class }) {
            for (Field field : handles.getFields()) {
                assertNotNull(field.get(null), field.getName());
            }
        }

        CraftPlayer player = server.join("Starter");
        // The player's handler is inserted ahead of packet_handler in the channel pipeline.
        assertEquals(List.of("Starter", "packet_handler"), handlers(player).subList(0, 2));
        assertEquals(player, core.getPlayerManager().getCorePlayer(player).getPlayer());

        server.getPluginManager().disablePlugin(core);
        // A tick lets the handler removal queued at disable run.
        server.tick();
        assertFalse(handlers(player).contains("Starter"));
        // Enabled again, the plug-in finds the player already online.
        server.getPluginManager().enablePlugin(core);
        assertEquals(List.of("Starter", "packet_handler"), handlers(player).subList(0, 2));
        server.quit(player);
    }
}
