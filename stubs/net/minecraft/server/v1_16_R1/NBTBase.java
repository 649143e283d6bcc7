// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. NBTBase: one NBT value and its type id
// (1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte array, 8 string, 10 compound).
package net.minecraft.server.v1_16_R1;

public class NBTBase {

    private final byte typeId;
    final Object value;

    NBTBase(int typeId, Object value) {
        this.typeId = (byte) typeId;
        this.value = value;
    }

    public byte getTypeId() {
        return typeId;
    }

    public NBTBase clone() {
        return value instanceof byte[] bytes ? new NBTBase(typeId, bytes.clone()) : this;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
