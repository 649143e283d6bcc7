/*
 * Shows titles, subtitles and action bars by building v1_16_R1 server packets and writing them
 * straight to the player's connection. Every message goes through Strings.spigotColorFormatter
 * first and is then wrapped in a ChatMessage component. Titles and subtitles share one helper that
 * sends the text packet and then a timing packet. The action bar is a single GAME_INFO chat
 * packet. The player is cast to CraftPlayer, so any other Player implementation throws
 * ClassCastException.
 */
package shop.ultracore.core.nms.titles;

import it.ralrator.utilities.Strings;

import net.minecraft.server.v1_16_R1.ChatMessage;
import net.minecraft.server.v1_16_R1.ChatMessageType;
import net.minecraft.server.v1_16_R1.IChatBaseComponent;
import net.minecraft.server.v1_16_R1.PacketPlayOutChat;
import net.minecraft.server.v1_16_R1.PacketPlayOutTitle;

import org.bukkit.craftbukkit.v1_16_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Titles1_16_R1 implements Titles {

    @Override
    public void sendTitle(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime) {
        sendPacketPlayOutTitle(player, message, fadeIn, fadeOut, showTime, PacketPlayOutTitle.EnumTitleAction.TITLE);
    }

    @Override
    public void sendSubtitle(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime) {
        sendPacketPlayOutTitle(player, message, fadeIn, fadeOut, showTime, PacketPlayOutTitle.EnumTitleAction.SUBTITLE);

    }

    @Override
    public void sendActionbar(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime) {
        IChatBaseComponent chatTitle = new ChatMessage(Strings.spigotColorFormatter(message));
        // The player's own UUID is passed as the sender of the chat packet.
        PacketPlayOutChat bar = new PacketPlayOutChat(chatTitle, ChatMessageType.GAME_INFO, player.getUniqueId());
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(bar);

    }

    /**
     * Sends two packets in order: the text with its title action, then the fade and show timings.
     */
    private void sendPacketPlayOutTitle(Player player, String message, int fadeIn, int fadeOut, int showTime, PacketPlayOutTitle.EnumTitleAction titleAction) {
        IChatBaseComponent chatTitle = new ChatMessage(Strings.spigotColorFormatter(message));
        PacketPlayOutTitle title = new PacketPlayOutTitle(titleAction, chatTitle);
        // The timing constructor takes fadeIn, showTime, fadeOut, so the last two arguments are
        // swapped relative to this method's parameter order. For example, fadeIn 10, fadeOut 20,
        // showTime 70 is sent as (10, 70, 20).
        PacketPlayOutTitle length = new PacketPlayOutTitle(fadeIn, showTime, fadeOut);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(title);
        ((CraftPlayer)player).getHandle().playerConnection.sendPacket(length);
    }
}
