package shop.ultracore.core;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;

import standin.Host;

/**
 * The stand-in server with the plug-in enabled, started once for all tests.
 */
public final class TestServer {

    private TestServer() {
    }

    /**
     * Synchronized so that concurrent callers start the server only once. Later calls reuse the
     * running one.
     */
    public static synchronized CraftServer server() {
        try {
            return Bukkit.getServer() == null ? Host.start() : (CraftServer) Bukkit.getServer();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
