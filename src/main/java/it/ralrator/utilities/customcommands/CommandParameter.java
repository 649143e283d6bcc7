package it.ralrator.utilities.customcommands;

import it.ralrator.utilities.parameter.Parameter;

/**
 * A word of a command line converted to the {@link Parameter.Type} the command declares for it.
 * The key is null; the value is a String, Boolean, Byte, Short, Integer, Long, Float or Double.
 */
public class CommandParameter extends Parameter {

	/**
	 * @param word the word as typed
	 * @param type the declared {@link Parameter.Type}
	 * @throws IllegalArgumentException when the word does not fit the type
	 * @throws UnsupportedOperationException when the type is not one a word can hold
	 */
	CommandParameter(String word, Type type) {
		// The word is converted in a static method because nothing may run before super.
		super(convert(word, type), type);
	}

	private static Object convert(String word, Type type) {
		return switch (type) {
			case STRING -> word;
			case BOOLEAN -> {
				// Only true or false are accepted, in any case. Anything else throws instead of
				// becoming false.
				if (word.equalsIgnoreCase("true")) {
					yield Boolean.TRUE;
				}
				if (word.equalsIgnoreCase("false")) {
					yield Boolean.FALSE;
				}
				throw new IllegalArgumentException(word);
			}
			// A value out of range also throws: "300" is not a byte.
			case BYTE -> Byte.valueOf(word);
			case SHORT -> Short.valueOf(word);
			case INT, INTEGER -> Integer.valueOf(word);
			case LONG -> Long.valueOf(word);
			case FLOAT -> Float.valueOf(word);
			case DOUBLE -> Double.valueOf(word);
			default -> throw new UnsupportedOperationException("A word cannot hold a " + type);
		};
	}

}
