package shop.ultracore.core.packet;

import java.lang.reflect.Field;

import me.wavelength.betterreflection.BetterReflectionClass;

/**
 * A server packet of one of the classes Packets resolved, with the name of that class's handle in Packets.
 */
public class CPacket {

    private final String name;
    private final Object packet;

    /**
     * Only fromNMS builds a CPacket.
     */
    private CPacket(String name, Object packet) {
        this.name = name;
        this.packet = packet;
    }

    /**
     * @return The CPacket of a packet of a class that Packets resolved, subclasses included, or null for any other
     */
    public static CPacket fromNMS(Object packet) {
        // getFields returns fields in no set order, so a packet matching two handles may get
        // either name.
        for (Field field : Packets.class.getFields()) {
            try {
                // Fields that do not hold a BetterReflectionClass, null ones included, are
                // skipped.
                if (field.get(null) instanceof BetterReflectionClass clasz && clasz.getClasz().isInstance(packet)) {
                    return new CPacket(field.getName(), packet);
                }
            } catch (IllegalAccessException e) {
                // An unreadable field is printed and the search goes on.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @return The name of the packet's handle in Packets, such as PacketPlayInFlying
     */
    public String getName() {
        return this.name;
    }

    public Object getPacket() {
        return this.packet;
    }
}
