// The host program of the stand-in server (it stands in for the Minecraft server's start): starts the server,
// loads the plug-in from its plugin.yml, enables it, lets one player join, ticks, and disables it. The console
// prints what the plug-in logged.
package standin;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.plugin.java.JavaPlugin;

public class Host {

    /**
     * Starts the server with the plug-in enabled.
     */
    public static CraftServer start() throws ReflectiveOperationException {
        CraftServer server = new CraftServer();
        Bukkit.setServer(server);
        JavaPlugin plugin = server.getPluginManager().loadPlugin(Host.class.getResourceAsStream("/plugin.yml"));
        server.getPluginManager().enablePlugin(plugin);
        return server;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        CraftServer server = start();
        CraftPlayer player = server.join("Steve");
        server.tick();
        System.out.println(player.getName() + " joined; channel handlers: " + player.getHandle().playerConnection.networkManager.channel.pipeline().names());
        server.getPluginManager().disablePlugin(server.getPluginManager().getPlugin("Core"));
        server.tick();
        System.out.println("Plug-in disabled; channel handlers: " + player.getHandle().playerConnection.networkManager.channel.pipeline().names());
    }
}
