/*
 * Calls methods on a CraftBukkit player object by reflection, through the class handle held in
 * NMSClasses.CraftPlayer, so callers can pass the player as a plain Object. Each working helper
 * first checks that the argument is an instance of that class. It then looks up the declared
 * method by name, invokes it on the player and casts the result. The deprecated helpers do no work
 * and throw IllegalAccessError, which sends callers to the Player class.
 */
package shop.ultracore.core.nms.players;

import com.mojang.authlib.GameProfile;

import java.lang.reflect.InvocationTargetException;

import org.bukkit.Location;

import shop.ultracore.core.nms.NMSClasses;

public class CraftPlayerUtils {

    public CraftPlayerUtils() {
    }

    /**
     * Returns whatever the player's getProfile method returns, cast to GameProfile; an unexpected
     * type fails with ClassCastException.
     */
    public static GameProfile getGameProfile(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        return (GameProfile) NMSClasses.CraftPlayer.getDeclaredMethod("getProfile").invoke(craftPlayer);
    }

    /**
     * invoke yields an Object, so the (int) cast unboxes an Integer; a null result would throw
     * NullPointerException.
     */
    public static int getEntityId(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        return (int) NMSClasses.CraftPlayer.getDeclaredMethod("getEntityId").invoke(craftPlayer);
    }

    public static String getName(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        return (String) NMSClasses.CraftPlayer.getDeclaredMethod("getName").invoke(craftPlayer);
    }

    /**
     * Throws IllegalAccessError for any argument. Since that is an Error, it does not need to be
     * declared and is not caught by handlers for the listed exceptions.
     */
    @Deprecated
    public static void getLocation(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    /**
     * Invokes the teleport overload that takes only a Location, passing loc unchanged.
     */
    public static void teleport(final Object craftPlayer, final Location loc)
            throws InvocationTargetException, IllegalAccessException {
        makeSureIsCraftPlayer(craftPlayer);
        NMSClasses.CraftPlayer.getDeclaredMethod("teleport", Location.class).invoke(craftPlayer, loc);
    }

    /**
     * Like the other deprecated stubs, it throws before the argument is looked at, so health is
     * never used.
     */
    @Deprecated
    public static void setHealth(final Object craftPlayer, final double health)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    @Deprecated
    public static void getHealth(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    @Deprecated
    public static void getFoodLevel(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    @Deprecated
    public static void setFoodLevel(final Object craftPlayer, final int foodLevel)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    @Deprecated
    public static void getSaturation(final Object craftPlayer)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    @Deprecated
    public static void setSaturation(final Object craftPlayer, final float saturation)
            throws InvocationTargetException, IllegalAccessException {
        throw new IllegalAccessError("Use the Player class instead for this method.");
    }

    /**
     * Guard run before every reflective call. A wrong type fails here with
     * IllegalArgumentException naming the passed class, instead of failing later inside invoke.
     */
    private static void makeSureIsCraftPlayer(final Object craftPlayer) {
        if (!NMSClasses.CraftPlayer.isInstance(craftPlayer)) {
            throw new IllegalArgumentException("CraftPlayer expected but " + craftPlayer.getClass().getCanonicalName()
                    + " has been passed.");
        }
    }

}
