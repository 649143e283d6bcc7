package shop.ultracore.core.nms.players;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;
import shop.ultracore.core.reflection.ReflectionUtils;

/**
 * Player operations through the Players implementation of the running server version, loaded on first use.
 */
public class PlayersUtils {

    /**
     * A failure here fails the class's initialization, so PlayersUtils stays unusable for the rest
     * of the run.
     */
    private static final Players PLAYERS = loadPlayers();

    private static Players loadPlayers() {
        try {
            // The version is appended to the name: a version of 1_16_R1 loads Players1_16_R1. A
            // missing class prints and throws DummyException.
            return (Players) ReflectionUtils.getClass(String.format("shop.ultracore.core.nms.players.Players%s", Main.getCore().getNMS().getVersion())).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            throw new DummyException();
        }
    }

    /**
     * @return The player's netty Channel
     */
    public static Object getChannel(final Player player) {
        return PLAYERS.getChannel(player);
    }

    /**
     * The player's open window gets the title, and the contents when they are not null.
     */
    public static void updateInventory(final Player player, final String title, final List<ItemStack> contents) {
        PLAYERS.updateInventory(player, title, contents);
    }
}
