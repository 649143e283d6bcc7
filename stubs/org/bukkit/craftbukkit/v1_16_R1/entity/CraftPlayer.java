// Stand-in for CraftBukkit's CraftPlayer (org.bukkit.craftbukkit.v1_16_R1.entity): a connected player who receives
// messages (kept in order), holds permissions through operator status, opens and closes inventories (with their
// events) and types commands.
package org.bukkit.craftbukkit.v1_16_R1.entity;

import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.v1_16_R1.Container;
import net.minecraft.server.v1_16_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_16_R1.CraftServer;
import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class CraftPlayer extends CraftLivingEntity implements Player {

    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final CraftServer server;
    private final InventoryView crafting;
    private boolean op;
    private int containerCounter;

    public CraftPlayer(CraftServer server, GameProfile profile, World world) {
        super(new EntityPlayer(world, profile));
        this.server = server;
        this.crafting = new InventoryView(this, new CraftInventory(InventoryType.CRAFTING, 5, "Crafting"), "Crafting");
        getHandle().activeContainer = new Container(0, crafting);
    }

    @Override
    public EntityPlayer getHandle() {
        return (EntityPlayer) entity;
    }

    public GameProfile getProfile() {
        return getHandle().getProfile();
    }

    @Override
    public String getName() {
        return getProfile().getName();
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        this.op = value;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only operators hold any permission, unlike CraftBukkit, where non-operators hold
        // permissions that default to true.
        return op;
    }

    @Override
    public InventoryView getOpenInventory() {
        return getHandle().activeContainer.getBukkitView();
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        InventoryView view = new InventoryView(this, inventory, ((CraftInventory) inventory).getTitle());
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        closeInventory();
        containerCounter = containerCounter % 100 + 1;
        getHandle().activeContainer = new Container(containerCounter, view);
        return view;
    }

    @Override
    public void closeInventory() {
        if (getOpenInventory() != crafting) {
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(getOpenInventory()));
            getHandle().activeContainer = new Container(0, crafting);
        }
    }

    /**
     * A line from the client: one starting with "/" is a command, announced first; other chat is not relayed.
     */
    @Override
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            Bukkit.getPluginManager().callEvent(event);
            if (!event.isCancelled()) {
                server.dispatchCommand(this, event.getMessage().substring(1));
            }
        }
    }
}
