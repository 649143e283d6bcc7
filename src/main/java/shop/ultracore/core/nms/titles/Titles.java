package shop.ultracore.core.nms.titles;

import org.bukkit.entity.Player;

/**
 * Version-specific title sending; each server version supplies its own implementation.
 */
public interface Titles {

    /**
     * All three methods take the times in the order fadeIn, fadeOut, showTime.
     */
    void sendTitle(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime);

    void sendSubtitle(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime);

    void sendActionbar(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime);
}
