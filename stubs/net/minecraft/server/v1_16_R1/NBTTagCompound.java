// Stand-in for the Minecraft server class net.minecraft.server.v1_16_R1. NBTTagCompound: named NBT values. Numbers read back
// whatever numeric type they were stored as, a missing key reads as 0, "" or an empty array, booleans are bytes.
package net.minecraft.server.v1_16_R1;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {

    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public NBTTagCompound() {
        super(10, null);
    }

    public Set<String> getKeys() {
        return map.keySet();
    }

    public boolean hasKey(String key) {
        return map.containsKey(key);
    }

    public NBTBase get(String key) {
        return map.get(key);
    }

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public void setByte(String key, byte value) {
        set(key, new NBTBase(1, value));
    }

    public void setShort(String key, short value) {
        set(key, new NBTBase(2, value));
    }

    public void setInt(String key, int value) {
        set(key, new NBTBase(3, value));
    }

    public void setLong(String key, long value) {
        set(key, new NBTBase(4, value));
    }

    public void setFloat(String key, float value) {
        set(key, new NBTBase(5, value));
    }

    public void setDouble(String key, double value) {
        set(key, new NBTBase(6, value));
    }

    public void setByteArray(String key, byte[] value) {
        set(key, new NBTBase(7, value));
    }

    public void setString(String key, String value) {
        set(key, new NBTBase(8, value));
    }

    public void setBoolean(String key, boolean value) {
        setByte(key, (byte) (value ? 1 : 0));
    }

    private Number number(String key) {
        NBTBase base = map.get(key);
        return base != null && base.value instanceof Number number ? number : 0;
    }

    public byte getByte(String key) {
        return number(key).byteValue();
    }

    public short getShort(String key) {
        return number(key).shortValue();
    }

    public int getInt(String key) {
        return number(key).intValue();
    }

    public long getLong(String key) {
        return number(key).longValue();
    }

    public float getFloat(String key) {
        return number(key).floatValue();
    }

    public double getDouble(String key) {
        return number(key).doubleValue();
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public byte[] getByteArray(String key) {
        NBTBase base = map.get(key);
        return base != null && base.value instanceof byte[] bytes ? bytes : new byte[0];
    }

    public String getString(String key) {
        NBTBase base = map.get(key);
        return base != null && base.getTypeId() == 8 ? (String) base.value : "";
    }

    public NBTTagCompound getCompound(String key) {
        return map.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
    }

    @Override
    public NBTTagCompound clone() {
        NBTTagCompound clone = new NBTTagCompound();
        map.forEach((key, value) -> clone.map.put(key, value.clone()));
        return clone;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
