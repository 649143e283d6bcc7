// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. Containers: the kinds of window a client can open.
package net.minecraft.server.v1_16_R1;

public class Containers<T extends Container> {

    public static final Containers<Container> GENERIC_9X1 = new Containers<>("generic_9x1");
    public static final Containers<Container> GENERIC_9X2 = new Containers<>("generic_9x2");
    public static final Containers<Container> GENERIC_9X3 = new Containers<>("generic_9x3");
    public static final Containers<Container> GENERIC_9X4 = new Containers<>("generic_9x4");
    public static final Containers<Container> GENERIC_9X5 = new Containers<>("generic_9x5");
    public static final Containers<Container> GENERIC_9X6 = new Containers<>("generic_9x6");
    public static final Containers<Container> GENERIC_3X3 = new Containers<>("generic_3x3");
    public static final Containers<Container> ANVIL = new Containers<>("anvil");
    public static final Containers<Container> BEACON = new Containers<>("beacon");
    public static final Containers<Container> BREWING_STAND = new Containers<>("brewing_stand");
    public static final Containers<Container> CRAFTING = new Containers<>("crafting");
    public static final Containers<Container> ENCHANTMENT = new Containers<>("enchantment");
    public static final Containers<Container> FURNACE = new Containers<>("furnace");
    public static final Containers<Container> HOPPER = new Containers<>("hopper");
    public static final Containers<Container> LECTERN = new Containers<>("lectern");
    public static final Containers<Container> SHULKER_BOX = new Containers<>("shulker_box");
    public static final Containers<Container> STONECUTTER = new Containers<>("stonecutter");

    private final String key;

    private Containers(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
