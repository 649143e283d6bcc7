package it.ralrator.utilities.arrays;

import java.util.Arrays;

public class ArrayUtilities {

	/**
	 * Get if an array contains an element
	 * @param array the array
	 * @param element the element, compared with equals
	 * @return if the array contains the element
	 */
	public static <T> boolean arrayContains(T[] array, T element) {
		// The array is wrapped, not copied. A null element matches a null entry.
		return Arrays.asList(array).contains(element);
	}

}
