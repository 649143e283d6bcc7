package it.ralrator.utilities.customcommands;

import it.ralrator.utilities.parameter.Parameter;

/**
 * A command: its name and aliases, the usage text, the {@link Parameter.Type} of each word that
 * follows it, and its subcommands. A subclass declares them through the constructor.
 */
public abstract class Command {

	/**
	 * One instance is shared by every command and returned for a blank line.
	 */
	private static final String[] NO_WORDS = new String[0];

	private final String name;
	private final String[] aliases;
	private final String syntaxMessage;
	private final Parameter.Type[] parameterTypes;
	private final SubCommand[] subCommands;

	/**
	 * @param name the word that runs the command
	 * @param aliases other words that run it (an empty array for none)
	 * @param syntaxMessage the usage text sent on a syntax error
	 * @param parameterTypes the {@link Parameter.Type} of each word after the command's, in order
	 * (an empty array for none)
	 * @param subCommands the {@link SubCommand}s, matched on the word after the command's
	 */
	protected Command(String name, String[] aliases, String syntaxMessage, Parameter.Type[] parameterTypes, SubCommand... subCommands) {
		this.name = name;
		this.aliases = aliases;
		this.syntaxMessage = syntaxMessage;
		this.parameterTypes = parameterTypes;
		this.subCommands = subCommands;
	}

	/**
	 * Check whether a word is the command's name or one of its aliases, ignoring case
	 * @param word {@link String}
	 * @return true if the word runs this command
	 */
	public boolean isCommand(String word) {
		if (this.name.equalsIgnoreCase(word)) {
			return true;
		}
		// aliases must not be null; an empty array means none.
		for (String alias : this.aliases) {
			if (alias.equalsIgnoreCase(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Check whether the command holds subcommands
	 * @return true if it holds at least one
	 */
	public boolean hasSubCommands() {
		return this.subCommands.length > 0;
	}

	/**
	 * Get the subcommands
	 * @return subCommands {@link SubCommand}[]
	 */
	public SubCommand[] getSubCommands() {
		return this.subCommands;
	}

	/**
	 * Get the usage text sent on a syntax error
	 * @return syntaxMessage {@link String}
	 */
	public String getSyntaxMessage() {
		return this.syntaxMessage;
	}

	/**
	 * Check the words of a line against the declared parameter types. Words are separated by
	 * whitespace; leading, trailing and repeated whitespace is ignored.
	 * @param line what follows the command's words {@link String}
	 * @return null if there is one word a declared type and each fits its type, otherwise what is
	 * wrong (the first word that does not fit, the first missing word, or too many words)
	 */
	public String isSyntaxCorrect(String line) {
		String[] words = words(line);
		for (int i = 0; i < this.parameterTypes.length; i++) {
			String typeName = this.parameterTypes[i].name().toLowerCase();
			// The numbers in these messages count from 1, as the user sees the words.
			if (i >= words.length) {
				return "Word " + (i + 1) + " is missing (" + typeName + ")";
			}
			try {
				// Built only as a check. NumberFormatException is an IllegalArgumentException, so
				// bad numbers land here. An UnsupportedOperationException is not caught.
				new CommandParameter(words[i], this.parameterTypes[i]);
			} catch (IllegalArgumentException e) {
				return "Word " + (i + 1) + " \"" + words[i] + "\" is not a valid " + typeName;
			}
		}
		// Checked after the loop, so a bad or missing word is reported before a surplus.
		if (words.length > this.parameterTypes.length) {
			return "Too many words: " + this.parameterTypes.length + " expected, " + words.length + " given";
		}
		return null;
	}

	/**
	 * Get the words of a line, each converted to its declared type. The line must be one that
	 * {@link #isSyntaxCorrect(String)} accepts.
	 * @param line what follows the command's words {@link String}
	 * @return parameters {@link CommandParameter}[], one a word
	 */
	public CommandParameter[] getParameters(String line) {
		String[] words = words(line);
		CommandParameter[] parameters = new CommandParameter[words.length];
		for (int i = 0; i < words.length; i++) {
			// Relies on that check: a word past the declared types would index past
			// parameterTypes.
			parameters[i] = new CommandParameter(words[i], this.parameterTypes[i]);
		}
		return parameters;
	}

	private static String[] words(String line) {
		String trimmed = line.trim();
		// Trimming first stops split from giving an empty first word, and a blank line gives no
		// words instead of one empty word: "  5   abc " gives ["5", "abc"].
		return trimmed.isEmpty() ? NO_WORDS : trimmed.split("\\s+");
	}

}
