package it.ralrator.utilities.exceptions;

/**
 * Thrown for what is not implemented yet
 */
public class NotImplementedException extends RuntimeException {

	/**
	 * Unchecked, so a method can throw it without declaring it.
	 */
	public NotImplementedException(String message) {
		super(message);
	}

}
