/*
 * Maps each inventory container kind to the identifier the running server expects. On servers
 * below 1.13 that is a lowercase legacy string. Below 1.17 it is the constant's own name.
 * Otherwise it is the value of a static field read by reflection. The chest rows also carry a slot
 * count, so getFromSize can pick a constant from an inventory size.
 */
package shop.ultracore.core.nms;

import it.ralrator.utilities.Strings;
import it.ralrator.utilities.formatter.Formatter;

import org.bukkit.Bukkit;

import shop.ultracore.core.Main;
import shop.ultracore.core.exceptions.DummyException;

public enum ContainerType {

	GENERIC_3X3 ("dispenser"),
	GENERIC_9X1 ("chest", 9),
	GENERIC_9X2 ("chest", 18),
	GENERIC_9X3 ("chest", 27),
	GENERIC_9X4 ("chest", 36),
	GENERIC_9X5 ("chest", 45),
	GENERIC_9X6 ("chest", 54),
	ANVIL ("anvil"),
	BEACON ("beacon"),
	FURNACE ("furnace"),
	CRAFTING ("crafting_table"),
	ENCHANTMENT ("enchanting_table"),
	/**
	 * Constants without arguments use the no-argument constructor, so HOPPER gets the legacy name
	 * "hopper" and, like all non-chest kinds, an inventory size of 0.
	 */
	HOPPER,
	STONECUTTER,
	LECTERN,
	BREWING_STAND,
	SHULKER_BOX,

	;

	private String legacyName;
	private int inventorySize;

	ContainerType() {
		this.legacyName = this.name().toLowerCase();
	}

	ContainerType(String legacyName) {
		this.legacyName = legacyName;
	}

	ContainerType(String legacyName, int inventorySize) {
		this.legacyName = legacyName;
		this.inventorySize = inventorySize;
	}

	ContainerType(int inventorySize) {
		this.inventorySize = inventorySize;
	}

	public String getLegacyName() {
		return legacyName;
	}

	public int getInventorySize() {
		return inventorySize;
	}

	/**
	 * The scan returns the first constant whose size matches, so 27 gives GENERIC_9X3 and 0 gives
	 * GENERIC_3X3, the first constant left at size 0; any size with no match is logged and yields
	 * null, which callers must check.
	 */
	public static ContainerType getFromSize(int inventorySize) {
		for (ContainerType containerType : ContainerType.values()) {
			if (containerType.getInventorySize() == inventorySize)
				return containerType;
		}
		Bukkit.getConsoleSender().sendMessage(Strings.spigotColorFormatter(Formatter.formatTextDefault("No size found. Slots provided: %", inventorySize)));
		return null;
	}

	public String getName() {
		Version version = Main.getCore().getNMS().getRealVersion();
		if (version.isLegacy()) {
			return this.legacyName;
		} else if (version.isLower("1.17")) {
			return this.name();
		} else {
			try {
				// The field name is built as "Containers$" plus the constant name and read as a
				// static with a null receiver; an access failure prints the trace and is rethrown
				// as DummyException.
				return (String) NMSClasses.NMSCLASSES.getDeclaredField("Containers$" + this.name()).get(null);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new DummyException();
			}
		}
	}
}
