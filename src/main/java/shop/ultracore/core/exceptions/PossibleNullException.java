package shop.ultracore.core.exceptions;

import it.ralrator.utilities.parameter.Parameter;

/**
 * Thrown when a value that must be set is null.
 */
public class PossibleNullException extends RuntimeException {

    public PossibleNullException(String message) {
        super(message);
    }

    /**
     * Stops at the first null, and no arguments throw nothing. Parameter arguments go to the more
     * specific overload below.
     */
    public static void throwIfNull(Object... objects) {
        for (Object object : objects) {
            if (object == null) {
                throw new PossibleNullException("A value is null.");
            }
        }
    }

    /**
     * The message names the key of the first parameter whose value is null.
     */
    public static void throwIfNull(Parameter... parameters) {
        for (Parameter parameter : parameters) {
            // Checks the parameter's value, not the parameter itself.
            if (parameter.getValueObject() == null) {
                throw new PossibleNullException(parameter.getKey() + " is null.");
            }
        }
    }
}
