// Stand-in for CraftBukkit's CraftServer (package org.bukkit.craftbukkit.v1_16_R1, as the plug-in reads it):
// one world, the players online, plug-ins, events and a scheduler that runs at each tick.
package org.bukkit.craftbukkit.v1_16_R1;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftMetaItem;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class CraftServer implements Server {

    private final World world = new CraftWorld("world");
    private final List<CraftPlayer> players = new CopyOnWriteArrayList<>();
    private final CraftConsoleCommandSender console = new CraftConsoleCommandSender();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.16.1)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.16.1-R0.1-SNAPSHOT";
    }

    @Override
    public CraftConsoleCommandSender getConsoleSender() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A snapshot, unlike CraftBukkit's live read-only view: later joins and quits do not show
        // in it.
        return List.copyOf(players);
    }

    @Override
    public World getWorld(String name) {
        // Exact, case-sensitive match, unlike CraftBukkit, which looks the name up lower-cased.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public ItemFactory getItemFactory() {
        return material -> material == Material.AIR ? null : new CraftMetaItem(null);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new CraftInventory(InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        return new CraftInventory(type, type.getDefaultSize(), title);
    }

    /**
     * No command of the server's own: the sender is told the command is unknown.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        // Plug-in commands never run here, unlike CraftBukkit, which dispatches them through its
        // command map.
        sender.sendMessage("Unknown command: " + commandLine.split(" ")[0]);
        return false;
    }

    /**
     * A line typed at the console.
     */
    public void dispatchServerCommand(String commandLine) {
        ServerCommandEvent event = new ServerCommandEvent(console, commandLine);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            dispatchCommand(console, event.getCommand());
        }
    }

    /**
     * A client logs in: the player is placed in the world and the join is announced.
     */
    public CraftPlayer join(String name) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        CraftPlayer player = new CraftPlayer(this, new GameProfile(id, name), world);
        players.add(player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(CraftPlayer player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player);
        player.getHandle().playerConnection.networkManager.channel.runPendingTasks();
    }

    /**
     * One server tick: the scheduled tasks, then the work waiting on the players' channels, which are flushed.
     */
    public void tick() {
        scheduler.mainThreadHeartbeat();
        for (CraftPlayer player : players) {
            player.getHandle().playerConnection.networkManager.channel.runPendingTasks();
            player.getHandle().playerConnection.networkManager.channel.flush();
        }
    }
}
