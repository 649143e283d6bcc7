/*
 * Contract for per-player network operations: reading a player's ping and Netty Channel, and
 * refreshing the open inventory under a container name, optionally with replacement items and a
 * ContainerType.
 */
package shop.ultracore.core.nms.players;

import io.netty.channel.Channel;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.nms.ContainerType;

public interface Players {
    int getPing(final Player player);
    Channel getChannel(final Player player);
    void updateInventory(final Player player, final String containerName);
    void updateInventory(final Player player, final String containerName, final List<ItemStack> itemStackList);
    void updateInventory(final Player player, final String containerName, final List<ItemStack> itemStackList, final ContainerType containerType);
}
