// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. EntityPlayer: a connected player, with its
// profile, connection, ping and the window it has open.
package net.minecraft.server.v1_16_R1;

import com.mojang.authlib.GameProfile;

import org.bukkit.craftbukkit.v1_16_R1.inventory.CraftItemStack;

public class EntityPlayer extends EntityLiving {

    private final GameProfile profile;
    public final PlayerConnection playerConnection;
    public int ping;
    public Container activeContainer;

    public EntityPlayer(org.bukkit.World world, GameProfile profile) {
        super(world);
        this.profile = profile;
        this.uniqueID = profile.getId();
        this.playerConnection = new PlayerConnection(new NetworkManager());
    }

    public GameProfile getProfile() {
        return profile;
    }

    /**
     * Sends the container's items to the client.
     */
    public void updateInventory(Container container) {
        // This stub sends only the top inventory, while the server also sends the player's own
        // slots.
        org.bukkit.inventory.ItemStack[] contents = container.getBukkitView().getTopInventory().getContents();
        NonNullList<ItemStack> items = NonNullList.a(contents.length, new ItemStack("AIR", 0));
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                items.set(i, CraftItemStack.asNMSCopy(contents[i]));
            }
        }
        playerConnection.sendPacket(new PacketPlayOutWindowItems(container.windowId, items));
    }
}
