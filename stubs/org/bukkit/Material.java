// Stand-in for the Bukkit API's Material: a few item kinds.
package org.bukkit;

public enum Material {
    /**
     * Only six kinds, unlike Bukkit's full list; valueOf of any other name throws.
     */
    AIR,
    STONE,
    DIAMOND,
    DIAMOND_SWORD,
    ARROW,
    PAPER
}
