package it.ralrator.utilities.parameter;

import static org.junit.jupiter.api.Assertions.*;

import it.ralrator.utilities.parameter.Parameter.Type;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class ParameterTest {

	@Test
	void typesToStringAndClone() {
		assertEquals(Type.INT, Type.fromType(5));
		assertEquals(Type.INT, Type.fromType(int.class));
		assertEquals(Type.STRING, Type.fromType("a"));
		assertEquals(Type.LIST, Type.fromType(new ArrayList<>()));
		// A class object of ArrayList is UNKNOWN, while an instance of it is LIST.
		assertEquals(Type.UNKNOWN, Type.fromType(ArrayList.class));
		assertEquals(Type.ITEMSTACK_ARRAY, Type.fromType(new ItemStack[0]));
		assertEquals(Type.LOCATION, Type.fromType(Location.class));
		// An array of boxed Byte counts as BYTE_ARRAY.
		assertEquals(Type.BYTE_ARRAY, Type.fromType(new Byte[0]));
		// Null gives UNKNOWN rather than throwing.
		assertEquals(Type.UNKNOWN, Type.fromType(null));

		Parameter parameter = new Parameter("amount", 3, "config", Type.INT);
		assertEquals(Type.INT, parameter.getTypeFromClass());
		Parameter clone = parameter.clone();
		assertNotSame(parameter, clone);
		// A clone has no config, though the original has one.
		assertNull(clone.getConfig());
		// Each parameter prints as {name, (TYPE) value}, all inside one pair of brackets.
		assertEquals("[{amount, (INT) 3}, {amount, (INT) 3}]", Parameter.toString(new Parameter[] {parameter, clone}));
	}

}
