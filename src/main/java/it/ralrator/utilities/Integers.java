package it.ralrator.utilities;

public class Integers {

	/**
	 * Read an {@link Integer} from text
	 * @param text the digits, with an optional sign
	 * @return the number
	 * @throws NumberFormatException if the text is not a number
	 */
	public static int getInteger(String text) {
		// Takes a leading + or -; text beyond the int range throws as well.
		return Integer.parseInt(text);
	}

	/**
	 * Get if a char is a digit
	 * @param c the char
	 * @return if it's a digit
	 */
	public static boolean isInteger(char c) {
		return Character.isDigit(c);
	}

}
