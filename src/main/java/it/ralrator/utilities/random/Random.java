package it.ralrator.utilities.random;

import it.ralrator.utilities.arrays.ArrayUtilities;

import java.awt.Color;
import java.security.SecureRandom;
import java.util.List;

public class Random {

	/**
	 * The RANDOM instance
	 */
	public static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * String: Uppercase chars
	 */
	private static final String STRING_UPPERCASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * String: Lowercase chars
	 */
	private static final String STRING_LOWERCASE = STRING_UPPERCASE.toLowerCase();

	/**
	 * String: Uppercase and lowercase chars
	 */
	private static final String STRING_UPPERCASE_AND_LOWERCASE = STRING_UPPERCASE + STRING_LOWERCASE;

	/**
	 * String: Numbers
	 */
	private static final String NUMBERS = "1234567890";

	/**
	 * String: uppercase, lowercase and numbers
	 */
	private static final String STRING_UPPERCASE_LOWERCASE_AND_NUMBERS = STRING_UPPERCASE_AND_LOWERCASE + NUMBERS;

	/**
	 * String: uppercase and numbers
	 */
	private static final String STRING_UPPERCASE_AND_NUMBERS = STRING_UPPERCASE + NUMBERS;

	/**
	 * String: lowercase and numbers
	 */
	private static final String STRING_LOWERCASE_AND_NUMBERS = STRING_LOWERCASE + NUMBERS;

	/**
	 * Get a random {@link Color}
	 * @param array {@link Color}[] with the colors that may be returned
	 * @return Color {@link Color}, or null if the array is empty
	 */
	public static Color randomColor(Color[] array) {
		Color color = null;
		while (true) {
			// Repeats until the drawn color is in the array. Case 12 draws from the array itself, so
			// colors other than the twelve below are returned too, and an empty array gives null.
			if (color == null || !ArrayUtilities.arrayContains(array, color)) {
				// Both bounds are included, so all thirteen cases 0 to 12 can be drawn.
				switch (randomInt(0, 12)) {
					case 0:
						color = Color.BLACK;
						break;
					case 1:
						color = Color.WHITE;
						break;
					case 2:
						color = Color.BLUE;
						break;
					case 3:
						color = Color.GREEN;
						break;
					case 4:
						color = Color.RED;
						break;
					case 5:
						color = Color.CYAN;
						break;
					case 6:
						color = Color.DARK_GRAY;
						break;
					case 7:
						color = Color.GRAY;
						break;
					case 8:
						color = Color.YELLOW;
						break;
					case 9:
						color = Color.MAGENTA;
						break;
					case 10:
						color = Color.PINK;
						break;
					case 11:
						color = Color.ORANGE;
						break;
					case 12:
						color = (Color) randomChoice((Object[]) array);
						if (color == null) {
							return null;
						}
						break;
				}
			} else {
				return color;
			}
		}
	}

	/**
	 * Get a random {@link Integer}
	 * @param start {@link Integer} included
	 * @param end {@link Integer} included
	 * @return number {@link Integer}
	 */
	public static int randomInt(int start, int end) {
		return randomInts(start, end, 1)[0];
	}

	/**
	 * Get random {@link Integer}[]
	 * @param start {@link Integer} included
	 * @param end {@link Integer} included
	 * @param amount of {@link Integer}s
	 * @return number {@link Integer}[]
	 */
	public static int[] randomInts(int start, int end, int amount) {
		// A negative amount throws NegativeArraySizeException; zero returns an empty array, and
		// then randomInt would fail on index 0.
		int[] results = new int[amount];
		for (int i = 0; i < amount; i++) {
			// The stream's upper bound is exclusive, hence end + 1; for end equal to
			// Integer.MAX_VALUE this overflows and the call throws. Start must not exceed end.
			results[i] = RANDOM.ints(start, end + 1).limit(1).findFirst().getAsInt();
		}
		return results;
	}

	/**
	 * Get a random {@link Double}
	 * @param start {@link Double} included
	 * @param end {@link Double} not included, unless is equal to start
	 * @return number {@link Double}
	 */
	public static double randomDouble(double start, double end) {
		return randomDouble(start, end, 1)[0];
	}

	/**
	 * Get random {@link Double}[]
	 * @param start {@link Double} included
	 * @param end {@link Double} not included, unless is equal to start
	 * @param amount of {@link Double}s
	 * @return array {@link Double}s
	 */
	public static double[] randomDouble(double start, double end, int amount) {
		double[] results = new double[amount];
		for (int i = 0; i < amount; i++) {
			// nextDouble is in [0, 1), so the result lies in [start, end); with start 2 and end 5
			// a draw of 0.5 gives 3.5.
			results[i] = start + (end - start) * RANDOM.nextDouble();
		}
		return results;
	}

	/**
	 * Get a random object in a list
	 * @param list list
	 * @return object {@link Object}
	 */
	public static Object randomChoice(List<?> list) {
		// A null list throws here, before the null check of the array version.
		return randomChoice(list.toArray(new Object[0]));
	}

	/**
	 * Get a random object in an array
	 * @param array array
	 * @return object {@link Object}, or null if the array is null or empty
	 */
	public static Object randomChoice(Object... array) {
		if (array == null || array.length == 0) {
			return null;
		}
		// Both bounds of randomInt are inclusive, so length - 1 keeps the index inside the array.
		return array[randomInt(0, array.length - 1)];
	}
	
	/**
	 * Get a random {@link Boolean}
	 * @return b {@link Boolean}
	 */
	public static boolean randomBoolean() {
		return RANDOM.nextBoolean();
	}

	/**
	 * Get a random string with provided length
	 * @param length length of the string
	 * @param letters with uppercase, use both uppercase and lowercase letters
	 * @param numbers include numbers
	 * @param uppercase use uppercase letters
	 * @return random {@link String}
	 */
	public static String randomString(int length, boolean letters, boolean numbers, boolean uppercase) {
		String SALTCHARS = "";
		// Lowercase letters are only added together with uppercase; with letters true but
		// uppercase false the set is lowercase only, the same as with letters false.
		if (letters && uppercase) {
			if (numbers) {
				SALTCHARS += STRING_UPPERCASE_LOWERCASE_AND_NUMBERS;
			} else {
				SALTCHARS += STRING_UPPERCASE_AND_LOWERCASE;
			}
		} else {
			if (uppercase) {
				if (numbers) {
					SALTCHARS += STRING_UPPERCASE_AND_NUMBERS;
				} else {
					SALTCHARS += STRING_UPPERCASE;
				}
			} else {
				if (numbers) {
					SALTCHARS += STRING_LOWERCASE_AND_NUMBERS;
				} else {
					SALTCHARS += STRING_LOWERCASE;
				}
			}
		}
		StringBuilder salt = new StringBuilder();
		// A length of zero or less returns an empty string.
		while (salt.length() < length) {
			// nextFloat is below 1, so the index stays under the set's length; for example 0.5
			// with 62 characters gives index 31.
			int index = (int) (RANDOM.nextFloat() * SALTCHARS.length());
			salt.append(SALTCHARS.charAt(index));
		}
		return salt.toString();
	}

}
