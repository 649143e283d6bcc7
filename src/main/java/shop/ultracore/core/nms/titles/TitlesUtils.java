package shop.ultracore.core.nms.titles;

import org.bukkit.entity.Player;

import shop.ultracore.core.Main;
import shop.ultracore.core.reflection.ReflectionUtils;

/**
 * Sends titles through the Titles implementation of the running server version, loaded on construction.
 */
public class TitlesUtils {

    /**
     * Static but set only by the constructor, so the send methods throw NullPointerException until
     * a TitlesUtils is built, and each construction replaces it.
     */
    private static Titles titles;

    /**
     * Fails when the running server version has no Titles implementation.
     */
    public TitlesUtils() throws InstantiationException, IllegalAccessException {
        // The version is appended to the name, as in PlayersUtils.
        titles = (Titles) ReflectionUtils.getClass(String.format("shop.ultracore.core.nms.titles.Titles%s", Main.getCore().getNMS().getVersion())).newInstance();
    }

    public static void sendTitle(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime) {
        titles.sendTitle(player, message, fadeIn, fadeOut, showTime);
    }

    public static void sendSubtitle(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime) {
        titles.sendSubtitle(player, message, fadeIn, fadeOut, showTime);
    }

    public static void sendActionbar(final Player player, final String message, final int fadeIn, final int fadeOut, final int showTime) {
        titles.sendActionbar(player, message, fadeIn, fadeOut, showTime);
    }
}
