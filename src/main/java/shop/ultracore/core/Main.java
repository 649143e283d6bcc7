package shop.ultracore.core;

import org.bukkit.plugin.java.JavaPlugin;

import shop.ultracore.core.Inventories.InventoryListener;
import shop.ultracore.core.entities.player.PlayerManager;
import shop.ultracore.core.nms.NMS;
import shop.ultracore.core.nms.NMSClasses;
import shop.ultracore.core.packet.PacketHandler;
import shop.ultracore.core.packet.Packets;
import shop.ultracore.core.scheduler.SchedulerManager;

/**
 * The plug-in the server loads: detects the server version, resolves the reflection handles and sets the player,
 * packet and inventory parts going for the plug-ins that build on it.
 */
public class Main extends JavaPlugin {

    /**
     * Set at the start of onEnable and null before it; other classes reach the core through it.
     */
    private static Main core;

    private NMS nms;
    private SchedulerManager schedulerManager;
    private PlayerManager playerManager;
    private PacketHandler packetHandler;
    private InventoryListener inventoryListener;

    @Override
    public void onEnable() {
        // Set first, because NMSClasses.initialize reads the NMS through getCore().
        core = this;
        this.schedulerManager = new SchedulerManager(this);
        try {
            this.nms = new NMS();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // An unsupported server version disables the plug-in; the reason is already logged.
        if (!this.nms.loadNMS()) {
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // Must follow loadNMS, because the handles are resolved for the version it found.
        NMSClasses.initialize();
        Packets.initialize();
        // The PlayerManager comes before the parts that are given it.
        this.playerManager = new PlayerManager(this);
        this.packetHandler = new PacketHandler(this.playerManager);
        this.inventoryListener = new InventoryListener(this, this.playerManager);
    }

    /**
     * Takes the packet handlers out of the players' channels.
     */
    @Override
    public void onDisable() {
        // Null when onEnable stopped early, so there is nothing to take out.
        if (this.packetHandler != null) {
            this.packetHandler.unregisterAllPacketListeners();
        }
    }

    public static Main getCore() {
        return core;
    }

    public String getPluginPrefix() {
        // The & codes stay as they are, for spigotColorFormatter to convert.
        return "&8[&b" + getName() + "&8] ";
    }

    public NMS getNMS() {
        return this.nms;
    }

    public SchedulerManager getSchedulerManager() {
        return this.schedulerManager;
    }

    public PlayerManager getPlayerManager() {
        return this.playerManager;
    }

    public PacketHandler getPacketHandler() {
        return this.packetHandler;
    }

    public InventoryListener getInventoryListener() {
        return this.inventoryListener;
    }
}
