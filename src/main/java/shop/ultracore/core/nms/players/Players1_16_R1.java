package shop.ultracore.core.nms.players;

import io.netty.channel.Channel;

import java.util.List;

import net.minecraft.server.v1_16_R1.ChatMessage;
import net.minecraft.server.v1_16_R1.Containers;
import net.minecraft.server.v1_16_R1.EntityPlayer;
import net.minecraft.server.v1_16_R1.PacketPlayOutOpenWindow;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.nms.ContainerType;

/**
 * Player operations bound to the v1_16_R1 server classes.
 */
public class Players1_16_R1 implements Players {

    @Override
    public int getPing(final Player player) {
        // The cast requires a player backed by CraftPlayer; any other Player throws
        // ClassCastException.
        return ((CraftPlayer) player).getHandle().ping;
    }

    @Override
    public Channel getChannel(final Player player) {
        return ((CraftPlayer) player).getHandle().playerConnection.networkManager.channel;
    }

    @Override
    public void updateInventory(final Player player, final String containerName) {
        // A null list leaves the window's contents as they are.
        updateInventory(player, containerName, null);
    }

    /**
     * The window kind follows the kind of the open inventory, and the size of a chest.
     */
    @Override
    public void updateInventory(final Player player, final String containerName, final List<ItemStack> itemStackList) {
        Inventory top = player.getOpenInventory().getTopInventory();
        updateInventory(player, containerName, itemStackList, switch (top.getType()) {
            case DISPENSER, DROPPER -> ContainerType.GENERIC_3X3;
            case WORKBENCH -> ContainerType.CRAFTING;
            case ENCHANTING -> ContainerType.ENCHANTMENT;
            case BREWING -> ContainerType.BREWING_STAND;
            // These types share their name with a ContainerType constant, so valueOf finds it; a
            // type added here without one throws IllegalArgumentException.
            case ANVIL, BEACON, FURNACE, HOPPER, STONECUTTER, LECTERN, SHULKER_BOX -> ContainerType.valueOf(top.getType().name());
            // Every type not named above, chests included, goes by the inventory's size.
            default -> ContainerType.getFromSize(top.getSize());
        });
    }

    /**
     * Reopens the player's window with the new title and sends its items again.
     */
    @Override
    public void updateInventory(final Player player, final String containerName, final List<ItemStack> itemStackList, final ContainerType containerType) {
        EntityPlayer entityPlayer = ((CraftPlayer) player).getHandle();
        if (itemStackList != null) {
            // Set before the packets so that the items sent at the end are the new ones.
            player.getOpenInventory().getTopInventory().setContents(itemStackList.toArray(new ItemStack[0]));
        }
        try {
            // The constant is read from Containers' static fields by the name ContainerType gives;
            // a name with no such field prints and throws DummyException.
            Containers<?> containers = (Containers<?>) Containers.class.getField(containerType.getName()).get(null);
            // Reusing the active window id makes the client retitle the window it has open rather
            // than open another.
            entityPlayer.playerConnection.sendPacket(new PacketPlayOutOpenWindow(entityPlayer.activeContainer.windowId, containers, new ChatMessage(containerName)));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            throw new DummyException();
        }
        // Sent after the open packet, so the reopened window shows the items.
        entityPlayer.updateInventory(entityPlayer.activeContainer);
    }
}
