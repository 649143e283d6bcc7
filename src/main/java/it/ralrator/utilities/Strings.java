package it.ralrator.utilities;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Strings {

	/**
	 * Turn the &amp; colour and format codes (0-9, a-f, k-o, r) into the server's § codes
	 * @param text the text, or null
	 * @return the coloured text, null for null
	 */
	public static String spigotColorFormatter(String text) {
		// A missing text is passed on as it is (InventoryUtils logs a missing title and goes on).
		return text == null ? null : text.replaceAll("&([0-9a-fk-orA-FK-OR])", "§$1");
	}

	/**
	 * Fill the format as {@link String#format} does, then turn the colour codes
	 * @param format the format
	 * @param args the arguments
	 * @return the coloured text
	 */
	public static String spigotColorFormatter(String format, Object... args) {
		// A % that starts no valid format specifier throws IllegalFormatException. A single String
		// argument picks the overload above instead.
		return spigotColorFormatter(String.format(format, args));
	}

	/**
	 * Turn a camel case name into snake case: ShopMenu gives shop_menu
	 * @param text the camel case text
	 * @return the snake case text
	 */
	public static String camelToSnakeCase(String text) {
		// Only a lowercase letter or digit followed by a capital is split, so "HTTPServer" gives
		// "httpserver".
		return text.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	/**
	 * Write a {@link Location} as "world;x;y;z;yaw;pitch"
	 * @param location the location
	 * @return the location as text
	 */
	public static String spigotSerializeLocation(Location location) {
		// For example "world;1.5;64.0;-3.0;90.0;0.0". The location must have a world.
		return location.getWorld().getName() + ";" + location.getX() + ";" + location.getY() + ";" + location.getZ() + ";" + location.getYaw() + ";" + location.getPitch();
	}

	/**
	 * Read a {@link Location} written by {@link #spigotSerializeLocation(Location)}
	 * @param text the location as text
	 * @return the location, in the world of that name
	 */
	public static Location spigotDeserializeLocation(String text) {
		String[] parts = text.split(";");
		// Bukkit.getWorld gives null for a world that is not loaded, so the Location can come back
		// without a world.
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
	}

}
