package shop.ultracore.core.items;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.ralrator.utilities.parameter.Parameter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.v1_16_R1.NonNullList;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import shop.ultracore.core.TestServer;

class CoreItemStackTest {

    private static Location location;

    @BeforeAll
    static void start() {
        // Fractional coordinates, a negative z, yaw and pitch, so the round trip is exact on every
        // field.
        location = new Location(TestServer.server().getWorld("world"), 1.5, 2, -3, 90, 10);
    }

    private static Map<String, Parameter.Type> types(Parameter[] parameters) {
        Map<String, Parameter.Type> types = new TreeMap<>();
        for (Parameter parameter : parameters) {
            types.put(parameter.getKey(), parameter.getType());
        }
        return types;
    }

    private static CoreItemStack tagged() {
        // Each setter returns the item, and each key holds a different type.
        return new CoreItemStack(new ItemStack(Material.DIAMOND_SWORD)).setNBT("byte", (byte) 1).setNBT("short", (short) 2)
                .setNBT("int", 3).setNBT("long", 4L).setNBT("float", 5.5f).setNBT("double", 6.5).setNBT("string", "text")
                .setNBT("bytes", new byte[] { 7, 8 }).setNBT("flag", true).setNBT("location", location);
    }

    @Test
    void tagsOfEachTypeAreSetReadListedAndRemoved() {
        CoreItemStack item = tagged();
        assertEquals((byte) 1, item.getNBT("byte", byte.class));
        assertEquals((short) 2, item.getNBT("short", short.class));
        assertEquals(3, item.getNBT("int", int.class));
        assertEquals(4L, item.getNBT("long", long.class));
        assertEquals(5.5f, item.getNBT("float", float.class));
        assertEquals(6.5, item.getNBT("double", double.class));
        assertEquals("text", item.getNBT("string", String.class));
        assertArrayEquals(new byte[] { 7, 8 }, item.getNBT("bytes", byte[].class));
        assertEquals(true, item.getNBT("flag", boolean.class));
        assertEquals(location, item.getNBT("location", Location.class));
        assertNull(item.getNBT("missing", String.class));

        // Booleans are listed as BYTE and locations as STRING, and int values come back as
        // INTEGER.
        Map<String, Parameter.Type> expected = new TreeMap<>(Map.of("byte", Parameter.Type.BYTE, "short", Parameter.Type.SHORT,
                "int", Parameter.Type.INTEGER, "long", Parameter.Type.LONG, "float", Parameter.Type.FLOAT, "double", Parameter.Type.DOUBLE,
                "string", Parameter.Type.STRING, "bytes", Parameter.Type.BYTE_ARRAY, "flag", Parameter.Type.BYTE, "location", Parameter.Type.STRING));
        assertEquals(expected, types(item.getNBTs()));

        // Removing by a Parameter with null as the second argument drops the key whatever its
        // value.
        item.removeNBT("string").removeNBT(new Parameter("int", 0), null);
        assertFalse(item.isSet("string"));
        assertFalse(item.hasKey("int"));
        // The typed check must match the stored type as well as the key.
        assertTrue(item.isSet("long", Parameter.Type.LONG));
        assertTrue(item.clearNBT().getKeys().isEmpty());
    }

    @Test
    void blacklistSkipsAKeyOnlyWhenItsTypeMatchesToo() {
        // string/STRING matches and is skipped. int/INT does not match the stored INTEGER, so int
        // stays listed.
        Map<String, Parameter.Type> listed = types(tagged().getNBTs(new Parameter("string", Parameter.Type.STRING), new Parameter("int", Parameter.Type.INT)));
        assertFalse(listed.containsKey("string"));
        assertEquals(Parameter.Type.INTEGER, listed.get("int"));
    }

    @Test
    void tagsSurviveClonesAndMetaChangesBesideModelDataUnbreakableAndName() {
        CoreItemStack item = tagged().setModelData(42).setUnbreakable(true).setDisplayName("§aBlade");
        assertEquals(42, item.getModelData());
        assertTrue(item.isUnbreakable());
        assertFalse(item.setUnbreakable(false).isUnbreakable());
        assertEquals("§aBlade", item.getDisplayName());
        // Tags survive both the instance clone and the static clone of the Bukkit item.
        assertEquals("text", new CoreItemStack(item.clone()).getNBT("string", String.class));
        CoreItemStack copy = new CoreItemStack(CoreItemStack.clone(item.getItem()));
        assertEquals(types(item.getNBTs()), types(copy.getNBTs()));
        assertEquals("§aBlade", copy.getDisplayName());
    }

    @Test
    void bukkitItemsConvertToServerItemsInPlace() {
        ItemStack sword = tagged().getItem();
        // Null entries keep their position and stay null.
        Object[] converted = CoreItemStack.bukkitItemStackArrayToNMSArray(new ItemStack[] { sword, null });
        assertInstanceOf(net.minecraft.server.v1_16_R1.ItemStack.class, converted[0]);
        assertEquals("text", ((net.minecraft.server.v1_16_R1.ItemStack) converted[0]).getTag().getString("string"));
        assertNull(converted[1]);
        List<Object> list = CoreItemStack.bukkitItemStackListToNMSList(Arrays.asList(new ItemStack(Material.STONE), new ItemStack(Material.DIAMOND), sword));
        NonNullList<?> nonNullList = (NonNullList<?>) CoreItemStack.nmsItemStackListToNonNullList(list);
        // The NonNullList holds the same elements, in the same order, as the plain list.
        assertEquals(list, nonNullList);
    }
}
